// Stand-in for HUAWEI Ads (an ad service, not rebuilt); it reaches no ad server.
package com.huawei.hms.ads.nativead;

import android.graphics.drawable.Drawable;

public class MediaContent {
    final Drawable image;

    MediaContent(Drawable image) {
        this.image = image;
    }
}
