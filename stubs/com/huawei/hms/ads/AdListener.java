// Stand-in for HUAWEI Ads (an ad service, not rebuilt); it reaches no ad server.
package com.huawei.hms.ads;

public class AdListener {
    public void onAdLoaded() {}
    public void onAdFailed(int errorCode) {}
    public void onAdOpened() {}
    public void onAdClicked() {}
    public void onAdLeave() {}
    public void onAdClosed() {}
    public void onAdImpression() {}
}
