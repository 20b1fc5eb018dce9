// Stand-in for HUAWEI Ads (an ad service, not rebuilt); it reaches no ad server.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private final Context context;
    private AdListener listener = new AdListener();
    private boolean loaded;
    private String adId;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener l) {
        listener = l != null ? l : new AdListener();
    }

    public void loadAd(AdParam param) {
        Log.i("HiAd", "loadAd " + adId);
        loaded = false;
        AdRuntime.post(new Runnable() {
            @Override
            public void run() {
                // Loading succeeds here exactly when the device is online; the real InterstitialAd
                // fetches an ad from the server.
                loaded = AdRuntime.online(context);
                if (loaded) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailed(2);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        if (loaded) {
            listener.onAdOpened();
        }
    }
}
