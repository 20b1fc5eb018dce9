// Stand-in for HUAWEI Ads (an ad service, not rebuilt); it reaches no ad server.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import com.huawei.hms.ads.AppDownloadButton;

public class NativeView extends FrameLayout {
    private final OnClickListener click = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ad != null && ad.listener != null) {
                ad.listener.onAdClicked();
            }
        }
    };
    private View title, source, action;
    private MediaView media;
    private NativeAd ad;

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(click);
    }

    private <T extends View> T watch(T view) {
        if (view != null) {
            view.setOnClickListener(click);
        }
        return view;
    }

    public void setTitleView(View v) {
        title = watch(v);
    }

    public void setMediaView(MediaView v) {
        media = watch(v);
    }

    public void setAdSourceView(View v) {
        source = watch(v);
    }

    public void setCallToActionView(View v) {
        action = watch(v);
    }

    public View getTitleView() {
        return title;
    }

    public MediaView getMediaView() {
        return media;
    }

    public View getAdSourceView() {
        return source;
    }

    public View getCallToActionView() {
        return action;
    }

    public void setNativeAd(NativeAd nativeAd) {
        ad = nativeAd;
    }

    /**
     * The button is ignored here and the result only tells whether an ad was set, while HUAWEI Ads
     * binds the button to the ad's app download.
     */
    public boolean register(AppDownloadButton button) {
        return ad != null;
    }
}
