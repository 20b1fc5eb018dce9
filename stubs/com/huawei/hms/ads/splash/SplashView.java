// Stand-in for HUAWEI Ads (an ad service, not rebuilt); it reaches no ad server.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdRuntime;

public class SplashView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashAdDisplayListener display = new SplashAdDisplayListener();
    private Runnable dismiss;
    private int sloganResId;

    public SplashView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                display.onAdClick();
            }
        });
    }

    public void setAdDisplayListener(SplashAdDisplayListener l) {
        display = l != null ? l : new SplashAdDisplayListener();
    }

    public void setSloganResId(int resId) {
        sloganResId = resId;
    }

    /**
     * The logo, media name and audio focus settings are ignored in this stub, while HUAWEI Ads
     * uses them when it shows the splash screen.
     */
    public void setLogoResId(int resId) {}

    public void setMediaNameResId(int resId) {}

    public void setAudioFocusType(int type) {}

    public void load(String adId, int orientation, AdParam param, final SplashAdLoadListener l) {
        AdRuntime.post(new Runnable() {
            @Override
            public void run() {
                if (!AdRuntime.online(getContext())) {
                    l.onAdFailedToLoad(2);
                    return;
                }
                if (sloganResId != 0) {
                    setBackgroundResource(sloganResId);
                }
                l.onAdLoaded();
                display.onAdShowed();
                dismiss = new Runnable() {
                    @Override
                    public void run() {
                        dismiss = null;
                        l.onAdDismissed();
                    }
                };
                // In this stub the splash always ends after a fixed 3000 ms, whereas in HUAWEI Ads
                // the shown ad sets how long it stays.
                handler.postDelayed(dismiss, 3000);
            }
        });
    }

    public void destroyView() {
        if (dismiss != null) {
            handler.removeCallbacks(dismiss);
            dismiss = null;
        }
    }

    public void pauseView() {}

    public void resumeView() {}

    public abstract static class SplashAdLoadListener {
        public void onAdFailedToLoad(int errorCode) {}
        public void onAdLoaded() {}
        public void onAdDismissed() {}
    }
}
