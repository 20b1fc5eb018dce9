// Stand-in for HUAWEI Ads (an ad service, not rebuilt); it reaches no ad server.
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
