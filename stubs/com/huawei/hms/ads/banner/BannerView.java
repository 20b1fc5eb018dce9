// Stand-in for HUAWEI Ads (an ad service, not rebuilt); it reaches no ad server.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdRuntime;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {
    private AdListener listener = new AdListener();
    private String adId;

    public BannerView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
    }

    public void setAdListener(AdListener l) {
        listener = l != null ? l : new AdListener();
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Size and refresh interval are ignored in this stub, where the real BannerView uses them for
     * its requests.
     */
    public void setBannerAdSize(BannerAdSize size) {}

    public void setBannerRefresh(long seconds) {}

    // A destroyed banner reports nothing more.
    public void destroy() {
        listener = new AdListener();
    }

    public void loadAd(AdParam param) {
        Log.i("HiAd", "loadAd " + adId);
        AdRuntime.post(new Runnable() {
            @Override
            public void run() {
                if (!AdRuntime.online(getContext())) {
                    listener.onAdFailed(2);
                    return;
                }
                // A fixed text view stands in for the served banner.
                removeAllViews();
                TextView text = new TextView(getContext());
                text.setText("Test ad");
                addView(text);
                listener.onAdLoaded();
                listener.onAdImpression();
            }
        });
    }
}
