/*
 * Tests the ad classes HuaweiSdk, HuaweiNatSdk, HuaweiCrossSdk and NativeLoader in a plain
 * activity. It covers where banners and native overlays are put, the 500 ms banner guard, what a
 * recreated activity gets, and when cross views take over. Results are read from the window's
 * views, from the RecordAd counts in SharedPreferences, and from log lines under the HiAd and
 * AdReqUtils tags; Fixtures.reset clears static state first.
 */
package com.callevex.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.callevex.Fixtures;
import com.callevex.manager.huawei.NativeLoader;
import com.callevex.util.Utils;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.NativeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HuaweiVariantsTest {
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        Fixtures.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh container for each test; showBanner attaches it to the window's decor view and
        // closeBanner detaches it.
        container = new FrameLayout(activity);
    }

    @Test
    public void huaweiSdkShowsBannerOnWindowAndInterstitial() {
        HuaweiSdk sdk = HuaweiSdk.getInstance();
        sdk.init(activity);
        sdk.showBanner(container);
        idle();
        // The banner container hangs on the decor view, not the content view, and holds a
        // BannerView with one child.
        assertSame(decor(), container.getParent());
        BannerView banner = (BannerView) container.getChildAt(0);
        assertEquals(1, banner.getChildCount());
        banner.performClick();
        // Closing detaches the container from the window and empties it.
        sdk.closeBanner(container);
        assertNull(container.getParent());
        assertEquals(0, container.getChildCount());

        sdk.showSpot(container);
        idle();
        // Both the banner and the interstitial logged a load.
        assertTrue(logged("HiAd", "loadAd banner-1") && logged("HiAd", "loadAd inter-2"));
        // Each listed action is counted exactly once; "ready" has no second word, so it is only
        // counted, not sent.
        assertRecords("Banner", "banner", "req request", "ready", "show show", "click onclick");
        assertRecords("Spot", "spot", "req request", "ready", "show show");
    }

    @Test
    public void bannerWithin500msIsDropped() throws Exception {
        HuaweiSdk sdk = HuaweiSdk.getInstance();
        sdk.init(activity);
        sdk.showBanner(container);
        FrameLayout second = new FrameLayout(activity);
        // A second banner within 500 ms is dropped, so its container never reaches the window.
        sdk.showBanner(second);
        assertNull(second.getParent());
        sdk.closeBanner(container);
        Thread.sleep(520); // System.currentTimeMillis is real time under Robolectric
        sdk.showBanner(container);
        assertSame(decor(), container.getParent());
        // Two requests in all, so the dropped call made none.
        assertEquals(2, count("Banner_req"));
    }

    @Test
    public void reinitWithRecreatedActivityShowsAdsThere() throws Exception {
        HuaweiNatSdk sdk = HuaweiNatSdk.getInstance();
        sdk.init(activity);
        sdk.showBanner(container);
        sdk.showSpot(container);
        idle();
        // A new activity and a second init: the ads must land in this activity's window, which
        // decor() and overlay() now read.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.init(activity);
        Thread.sleep(520); // past the 500 ms banner guard
        sdk.showBanner(container);
        sdk.showSpot(container);
        idle();
        assertSame(decor(), container.getParent());
        assertEquals(id("native_medium_view"), overlay().getChildAt(0).getId());
    }

    @Test
    public void huaweiNatSdkShowsBannerAndNativeOverlay() {
        HuaweiNatSdk sdk = HuaweiNatSdk.getInstance();
        sdk.init(activity);
        sdk.showBanner(container);
        // The banner container is attached at once, before the looper runs.
        assertSame(decor(), container.getParent());
        sdk.showSpot(container);
        idle(); // nativeid "native-3": medium template
        assertEquals(id("native_medium_view"), overlay().getChildAt(0).getId());
        // SpotNat actions are sent to AdReqUtils under nativespot.
        assertRecords("SpotNat", "nativespot", "req request", "ready", "show show");
    }

    @Test
    public void creativeTypeChoosesTemplate() {
        NativeLoader loader = new NativeLoader(activity);
        // Each id suffix paired with the template view the overlay must hold for it.
        String[][] cases = {{"102", "native_image_only_view"}, {"6", "native_medium_view"},
                {"7", "native_small_view"}, {"108", "native_three_images"}, {"106", "native_app_download_button_view"}};
        for (String[] c : cases) {
            loader.load("native-" + c[0]);
            idle();
            // The overlay holds exactly one template view, the one chosen for this suffix.
            assertEquals(c[0], 1, overlay().getChildCount());
            assertEquals(c[0], id(c[1]), overlay().getChildAt(0).getId());
        }
        // This suffix maps to no template: nothing is added and no show is counted, leaving the
        // count at the five shows above.
        loader.load("native-5");
        idle();
        assertEquals(0, content().getChildCount());
        assertEquals(5, count("SpotNat_show"));
    }

    @Test
    public void nativeOverlayRemovedByCloseClickFailureAndNewSpot() {
        HuaweiNatSdk sdk = HuaweiNatSdk.getInstance();
        sdk.init(activity);
        sdk.showSpot(container);
        idle();
        // A second spot replaces the first overlay rather than stacking, so the content view keeps
        // one child.
        sdk.showSpot(container);
        idle();
        assertEquals(1, content().getChildCount());
        // The close button, a click on the ad's title and a failed load each take the overlay
        // away.
        overlay().findViewById(id("ad_close")).performClick();
        assertEquals(0, content().getChildCount());

        sdk.showSpot(container);
        idle();
        ((NativeView) overlay().getChildAt(0)).getTitleView().performClick();
        assertEquals(0, content().getChildCount());
        // A click on the ad is counted once and sent as onclick.
        assertRecords("SpotNat", "nativespot", "click onclick");

        offline();
        sdk.showSpot(container);
        // Offline, the overlay is put up at once and taken away when the failure arrives on the
        // looper, counting one fail.
        assertEquals(1, content().getChildCount());
        idle();
        assertEquals(0, content().getChildCount());
        assertEquals(1, count("SpotNat_fail"));
    }

    /**
     * With mainSwitch on and data present, banner and spot calls show the cross strip and grid
     * instead, and the container stays off the window.
     */
    @Test
    public void huaweiCrossSdkShowsCrossViewsWhenSwitchOnWithData() {
        Fixtures.crossData("http://127.0.0.1:9/", true, false, false);
        HuaweiCrossSdk sdk = HuaweiCrossSdk.getInstance();
        sdk.init(activity);
        sdk.showBanner(container);
        assertTrue(shown("view_bannercross_lay"));
        assertNull(container.getParent());
        sdk.closeBanner(container);
        assertFalse(shown("view_bannercross_lay"));
        sdk.showSpot(container);
        assertTrue(shown("view_spotscross_lay"));
    }

    @Test
    public void huaweiCrossSdkUsesHuaweiWhenSwitchOffOrDataEmpty() {
        Fixtures.crossData("http://127.0.0.1:9/", false, false, false);
        HuaweiCrossSdk sdk = HuaweiCrossSdk.getInstance();
        sdk.init(activity);
        sdk.showBanner(container);
        sdk.showSpot(container);
        idle();
        // Switch off: the container gets a real BannerView and the interstitial is shown, with no
        // cross view anywhere.
        assertTrue(container.getChildAt(0) instanceof BannerView);
        assertTrue(logged("HiAd", "loadAd inter-1"));
        assertEquals(1, count("Spot_show"));
        assertFalse(shown("view_bannercross_lay") || shown("view_spotscross_lay"));

        // mainSwitch is on but the dataPlay list is empty: after a new init the banner still goes
        // to a BannerView on the decor view.
        activity.getSharedPreferences("httpjson", Context.MODE_PRIVATE).edit()
                .putString("data", "{\"dataPlay\":[],\"crossSwitch\":{\"mainSwitch\":true}}").commit();
        sdk.init(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        FrameLayout other = new FrameLayout(activity);
        sdk.showBanner(other);
        assertTrue(other.getChildAt(0) instanceof BannerView);
        assertSame(decor(), other.getParent());
    }

    @Test
    public void failedBannerShowsCrossBannerOnlyWhenBannerPlayOn() {
        offline(); // off through HuaweiNatSdk, on through HuaweiSdk: one BannerLoader, two 500 ms clocks
        Fixtures.crossData("http://127.0.0.1:9/", false, false, false);
        HuaweiNatSdk.getInstance().init(activity);
        HuaweiNatSdk.getInstance().showBanner(container);
        idle();
        // bannerPlay off: the failed banner leaves its BannerView empty and no cross strip
        // appears.
        assertFalse(shown("view_bannercross_lay"));
        assertEquals(0, ((ViewGroup) container.getChildAt(0)).getChildCount());

        Fixtures.crossData("http://127.0.0.1:9/", false, true, false);
        FrameLayout other = new FrameLayout(activity);
        HuaweiSdk.getInstance().init(activity);
        HuaweiSdk.getInstance().showBanner(other);
        idle();
        // bannerPlay on: the failure brings up the cross strip and the new container stays off the
        // window.
        assertTrue(shown("view_bannercross_lay"));
        assertNull(other.getParent());
        // Both failures are counted, one from each variant.
        assertEquals(2, count("Banner_fail"));
    }

    @Test
    public void failedInterstitialShowsCrossSpotsOnlyWhenMorePlayOn() {
        offline();
        Fixtures.crossData("http://127.0.0.1:9/", false, false, false);
        HuaweiSdk sdk = HuaweiSdk.getInstance();
        sdk.init(activity);
        sdk.showSpot(container);
        idle();
        // With morePlay off, a failed interstitial brings up no cross grid; once it is turned on,
        // the next failure shows it.
        assertFalse(shown("view_spotscross_lay"));
        Fixtures.crossData("http://127.0.0.1:9/", false, false, true);
        sdk.showSpot(container);
        idle();
        assertTrue(shown("view_spotscross_lay"));
        assertEquals(2, count("Spot_fail"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void offline() {
        // With no active network the loads that follow fail, as the fail counts show.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private ViewGroup decor() {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /** NativeLoader's full-screen overlay, the only child of the content view here. */
    private ViewGroup overlay() {
        return (ViewGroup) content().getChildAt(0);
    }

    private int id(String name) {
        return Utils.getfindId(activity, name);
    }

    private boolean shown(String name) {
        View v = decor().findViewById(id(name));
        // The view must be found under the decor view, and it and all its ancestors must be
        // visible.
        return v != null && v.isShown();
    }

    /**
     * Reads RecordAd's counters, keyed as RecordAd.record builds them, e.g. Banner_req.
     */
    private int count(String key) {
        return activity.getSharedPreferences("RecordAd", Context.MODE_PRIVATE).getInt(key, 0);
    }

    private static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) return true;
        }
        return false;
    }

    /** Each "action [reqAction]": counted once by RecordAd and, with a second word, sent to AdReqUtils. */
    private void assertRecords(String type, String reqType, String... actions) {
        for (String a : actions) {
            String[] p = a.split(" ");
            assertEquals(type + "_" + p[0], 1, count(type + "_" + p[0]));
            // A second word must appear in an AdReqUtils log as "record <reqType> <word> unknown".
            if (p.length > 1) assertTrue(a, logged("AdReqUtils", "record " + reqType + " " + p[1] + " unknown"));
        }
    }
}
