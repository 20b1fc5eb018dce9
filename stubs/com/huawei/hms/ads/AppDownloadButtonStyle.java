// Stand-in for HUAWEI Ads (an ad service, not rebuilt); it reaches no ad server.
package com.huawei.hms.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class AppDownloadButtonStyle {
    protected Style normalStyle = new Style();
    protected Style processingStyle = new Style();

    public AppDownloadButtonStyle(Context context) {}

    public static class Style {
        private Integer textColor;
        private Drawable background;

        public void setTextColor(int color) {
            textColor = color;
        }

        public void setBackground(Drawable drawable) {
            background = drawable;
        }

        void applyTo(TextView view) {
            if (textColor != null) {
                view.setTextColor(textColor);
            }
            if (background != null) {
                view.setBackground(background);
            }
        }
    }
}
