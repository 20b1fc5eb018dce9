/*
 * Drives SplashActivity under Robolectric through its start paths: the protocol dialog with agree
 * or disagree, the permission request with code 1001, the splash ad and the hand-off to GameMain.
 * Tests read results from three places: the int counters in the RecordAd shared preferences, the
 * messages logged under the AdReqUtils tag, and the intents and permission requests that
 * Robolectric's shadows record. Time moves only when the paused main looper is idled. Each delay
 * the tests assert, such as 3000 ms after the permission answer or 10000 ms offline, is checked by
 * idling to 100 ms before it and then past it. Shared preferences and added asset paths carry
 * state between activity builds within one test.
 */
package com.callevex.manager.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.callevex.Fixtures;
import com.game.main.GameMain;
import com.huawei.hms.ads.splash.SplashView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Order matters: tests compare this list for equality with the array the activity requested,
     * and pass it back in onRequestPermissionsResult.
     */
    private static final String[] PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Fixtures.reset();
    }

    @Test
    public void firstStartAgreeShowsAdThenOpensGame() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // getLatestDialog returns the last dialog shown in the process, so the protocol dialog is
        // found without a handle to it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id("protocol_agree")).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(PERMS), Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        idle(Duration.ZERO);
        assertEquals(0, count("Splash_req"));   // nothing loads until the permissions are answered
        // Robolectric does not answer the permission prompt, so the test delivers the result
        // itself, with the same request code the activity is expected to use.
        a.onRequestPermissionsResult(1001, PERMS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle(Duration.ZERO);
        assertEquals(1, count("Splash_req"));
        assertEquals(1, count("Splash_ready"));
        assertEquals(1, count("Splash_show"));
        // The SplashView is found by walking the decor view; clicking it must raise Splash_click
        // and write the click log.
        find(a.getWindow().getDecorView()).performClick();
        assertEquals(1, count("Splash_click"));
        assertTrue(logs().containsAll(Arrays.asList("record splash request first",
                "record splash show first", "record splash onclick first")));
        // The permission request was recorded as a started activity, so it is consumed here and
        // later calls see only what the timer starts.
        shadowOf(a).getNextStartedActivity();   // the permission prompt
        // At 2900 ms nothing has started; the next 100 ms reaches 3000 ms, when GameMain must
        // start and the splash finish.
        idle(Duration.ofMillis(2900));
        assertNull(shadowOf(a).getNextStartedActivity());
        idle(Duration.ofMillis(100));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GameMain.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());

        // The recorded intent is replayed into a new GameMain to check that the game side makes
        // one banner request.
        GameMain game = Robolectric.buildActivity(GameMain.class, next).setup().get();
        idle(Duration.ZERO);
        assertEquals(1, count("Banner_req"));
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }

    @Test
    public void dialogSkippedOnceAgreedOrWhenIsprotocolIs1() throws Exception {
        // agree, then deny the permissions: the ad still loads
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(id("protocol_agree")).performClick();
        a.onRequestPermissionsResult(1001, PERMS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle(Duration.ZERO);
        assertEquals(1, count("Splash_req"));

        // A second launch after agreeing shows no new dialog, since the latest dialog is still the
        // first one, yet it asks for the permissions again.
        Dialog first = ShadowDialog.getLatestDialog();
        a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(first, ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList(PERMS), Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));

        // With the stored agreement cleared, only configure.json from the added asset path, with
        // isprotocol 1, keeps the dialog away; the agreement is then written as true.
        app.getSharedPreferences("protocol", Context.MODE_PRIVATE).edit().clear().commit();
        isprotocol1();
        a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(first, ShadowDialog.getLatestDialog());
        assertTrue(app.getSharedPreferences("protocol", Context.MODE_PRIVATE).getBoolean("isAgreeProtocol", false));
        assertEquals(Arrays.asList(PERMS), Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void disagreeClosesTheSplashAndOpensNothing() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(id("protocol_disagree")).performClick();
        // Twenty seconds is past the 3 s and 10 s delays of the other tests, so anything started
        // late would still be seen.
        idle(Duration.ofSeconds(20));
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getLastRequestedPermission());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, count("Splash_req"));
    }

    @Test
    public void offlineTheTimeoutOpensGameWhileFocused() {
        // With no active network the ad cannot load, so only the timeout can open the game.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(app).grantPermissions(PERMS);
        agree();
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        // The window is given focus, the state in which the test expects the timeout to open the
        // game.
        c.windowFocusChanged(true);
        SplashActivity a = c.get();
        // The failure is counted by 9900 ms, but the game opens only at 10000 ms.
        idle(Duration.ofMillis(9900));
        assertEquals(1, count("Splash_fail"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        idle(Duration.ofMillis(100));
        assertEquals(GameMain.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void otherTypeOnlyClosesAndRecordsUnknown() {
        shadowOf(app).grantPermissions(PERMS);
        agree();
        // A type extra of 1 logs its requests as unknown and closes within 3 s without starting
        // anything.
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class).putExtra("type", 1)).setup().get();
        idle(Duration.ofSeconds(3));
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(logs().containsAll(Arrays.asList("record splash request unknown", "record splash show unknown")));
    }

    private void agree() {
        app.getSharedPreferences("protocol", Context.MODE_PRIVATE).edit().putBoolean("isAgreeProtocol", true).commit();
    }

    /** Adds an asset-only apk whose configure.json says isprotocol 1; later asset paths win. */
    private void isprotocol1() throws Exception {
        File apk = tmp.newFile("protocol1.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/configure.json"));
            zip.write("{\"isprotocol\":1,\"huawei\":{\"spsid\":\"splash-1\"}}".getBytes("UTF-8"));
        }
        // addAssetPath is hidden from the public SDK, so it is called by reflection on the
        // application's AssetManager.
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(app.getAssets(), apk.getPath());
    }

    private int id(String name) {
        // Resolves the id by name at run time; getIdentifier gives 0 when no such name exists.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private int count(String key) {
        // Counters never written read as 0, which is how tests assert that nothing was requested.
        return app.getSharedPreferences("RecordAd", Context.MODE_PRIVATE).getInt(key, 0);
    }

    private static List<String> logs() {
        // Keeps only the message text of each AdReqUtils entry, in logging order.
        return ShadowLog.getLogsForTag("AdReqUtils").stream().map(l -> l.msg).toList();
    }

    private static void idle(Duration d) {
        // The main looper is paused, so posted and delayed tasks run only as this moves its clock
        // forward by d.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private static View find(View v) {
        // Depth-first search that returns the first SplashView in the tree, or null when there is
        // none.
        if (v instanceof SplashView) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }
}
