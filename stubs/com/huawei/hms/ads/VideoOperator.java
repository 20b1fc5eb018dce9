// Stand-in for HUAWEI Ads (an ad service, not rebuilt); it reaches no ad server.
package com.huawei.hms.ads;

public class VideoOperator {
    private final boolean hasVideo;

    public VideoOperator(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    // No video ever plays here, so the listener is never called.
    public void setVideoLifecycleListener(VideoLifecycleListener listener) {}

    public abstract static class VideoLifecycleListener {
        public void onVideoStart() {}
        public void onVideoPlay() {}
        public void onVideoEnd() {}
    }
}
