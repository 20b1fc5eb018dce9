// Stand-in for HUAWEI Ads (an ad service, not rebuilt); it reaches no ad server.
package com.huawei.hms.ads.splash;

public class SplashAdDisplayListener {
    public void onAdClick() {}
    public void onAdShowed() {}
}
