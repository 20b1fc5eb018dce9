// Stand-in for HUAWEI Ads (an ad service, not rebuilt); it reaches no ad server.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdRuntime;

public class NativeAdLoader {
    private final Builder b;

    NativeAdLoader(Builder b) {
        this.b = b;
    }

    // Creative type is the number after the last '-' of the slot id, else 103.
    private int type() {
        int dash = b.slotId == null ? -1 : b.slotId.lastIndexOf('-');
        try {
            return dash < 0 ? 103 : Integer.parseInt(b.slotId.substring(dash + 1));
        } catch (NumberFormatException e) {
            return 103;
        }
    }

    public void loadAd(AdParam param) {
        final AdListener l = b.adListener != null ? b.adListener : new AdListener();
        final NativeAd.NativeAdLoadedListener loaded = b.loaded;
        AdRuntime.post(new Runnable() {
            @Override
            public void run() {
                // Only a missing network fails the load in this stub, and every other request
                // yields an ad, while HUAWEI Ads can also fail when no ad is returned.
                if (!AdRuntime.online(b.context)) {
                    l.onAdFailed(2);
                    return;
                }
                if (loaded != null) {
                    loaded.onNativeAdLoaded(new NativeAd(type(), l));
                }
                l.onAdLoaded();
            }
        });
    }

    public static class Builder {
        final Context context;
        final String slotId;
        NativeAd.NativeAdLoadedListener loaded;
        AdListener adListener;

        public Builder(Context context, String slotId) {
            this.context = context;
            this.slotId = slotId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener l) {
            loaded = l;
            return this;
        }

        public Builder setAdListener(AdListener l) {
            adListener = l;
            return this;
        }

        /**
         * The configuration is ignored in this stub, so choices position, video options and
         * multi-image requests change nothing, whereas HUAWEI Ads applies them to the ads it
         * loads.
         */
        public Builder setNativeAdOptions(NativeAdConfiguration config) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
