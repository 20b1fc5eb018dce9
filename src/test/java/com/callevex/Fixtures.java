package com.callevex;

import android.content.Context;

import com.callevex.cross.BannerCrossView;
import com.callevex.cross.ExitCrossView;
import com.callevex.cross.SpotsCrossView;
import com.callevex.manager.HuaweiCrossSdk;
import com.callevex.manager.HuaweiNatSdk;
import com.callevex.manager.HuaweiSdk;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Shared test set-up: the module's singletons and click clocks outlive a test, so each test starts
 * from none (click clocks long ago); cross data is what the cross-promotion server last sent.
 */
public class Fixtures {

    public static void reset() throws Exception {
        for (Class<?> c : new Class<?>[]{HuaweiSdk.class, HuaweiNatSdk.class, HuaweiCrossSdk.class,
                BannerCrossView.class, SpotsCrossView.class, ExitCrossView.class,
                com.xy.utils.Utils.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, f.getType() == long.class ? (Object) (Long.MIN_VALUE / 2) : null);
                }
            }
        }
    }

    /** Two entries: id 1 of detailType "100", id 2 of detailType "1"; images under baseUrl. */
    public static void crossData(String baseUrl, boolean mainSwitch, boolean bannerPlay, boolean morePlay) {
        String json = "{\"baseUrl\":\"" + baseUrl + "\",\"dataPlay\":["
                + "{\"id\":1,\"uri\":\"a.png\",\"targetUniqueGame\":\"g1\",\"jumpData\":{\"pkgName\":\"com.example.a\",\"detailType\":\"100\",\"link\":\"a://open\"}},"
                + "{\"id\":2,\"uri\":\"b.png\",\"targetUniqueGame\":\"g2\",\"jumpData\":{\"pkgName\":\"com.example.b\",\"detailType\":\"1\",\"link\":\"\"}}],"
                + "\"crossSwitch\":{\"mainSwitch\":" + mainSwitch + ",\"bannerPlay\":" + bannerPlay + ",\"morePlay\":" + morePlay + "}}";
        RuntimeEnvironment.getApplication().getSharedPreferences("httpjson", Context.MODE_PRIVATE)
                .edit().putString("data", json).commit();
    }
}
