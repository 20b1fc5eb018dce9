// Stand-in for HUAWEI Ads (an ad service, not rebuilt); it reaches no ad server.
package com.huawei.hms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AppDownloadButton extends Button {
    private AppDownloadButtonStyle style;

    public AppDownloadButton(Context context) {
        super(context);
    }

    public AppDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppDownloadButtonStyle(AppDownloadButtonStyle style) {
        this.style = style;
    }

    public void refreshAppStatus() {
        if (style != null) {
            style.normalStyle.applyTo(this);
        }
    }
}
