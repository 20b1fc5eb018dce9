// Stand-in for HUAWEI Ads (an ad service, not rebuilt); it reaches no ad server.
package com.huawei.hms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.VideoOperator;
import java.util.Arrays;
import java.util.List;

public class NativeAd {
    private final int type;
    private final List<Image> images = Arrays.asList(new Image(new ColorDrawable(0xFF1E88E5)),
            new Image(new ColorDrawable(0xFF43A047)), new Image(new ColorDrawable(0xFFFB8C00)));
    AdListener listener;

    NativeAd(int type, AdListener listener) {
        this.type = type;
        this.listener = listener;
    }

    public int getCreativeType() {
        return type;
    }

    public String getTitle() {
        // Title, source, call to action and the three solid-colour images are fixed here, where
        // the real NativeAd returns what the server sent.
        return "Test native ad";
    }

    public String getAdSource() {
        return "Test ads";
    }

    public String getCallToAction() {
        return "Open";
    }

    public MediaContent getMediaContent() {
        return new MediaContent(images.get(0).getDrawable());
    }

    public VideoOperator getVideoOperator() {
        return new VideoOperator(type == 103 || type == 106);
    }

    public List<Image> getImages() {
        return images;
    }

    public void destroy() {
        listener = null;
    }

    // There is no dislike UI here, so the listener is never called.
    public void setDislikeAdListener(DislikeAdListener l) {}

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
