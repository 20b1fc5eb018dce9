/*
 * Tests the cross-promotion rows: image urls built from baseUrl plus uri, stale image loads
 * dropped when a holder is rebound, and what tapping a row starts depending on install state. A
 * local HttpServer on a free port serves images where they matter.
 */
package com.callevex.cross;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevex.Fixtures;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class CrossDialogAdapterTest {
    /**
     * PNG and PNG_2X2 are the image bodies the server sends; the rebind test tells them apart only
     * by decoded bitmap width, expecting 2 for PNG_2X2.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private static final byte[] PNG_2X2 = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAYAAABytg0kAAAAEElEQVR4nGNgYGD4D8UQBgAd9AP9yOH2qAAAAABJRU5ErkJggg==");
    private Activity activity;
    private ShadowPackageManager pm;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        Fixtures.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The shadow package manager lets tests install packages and launcher activities, which
        // decide each row's label and tap outcome.
        pm = shadowOf(activity.getPackageManager());
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    private ViewGroup showRows() {
        BannerCrossView.getInstance(activity).showBannerCross();
        return activity.findViewById(com.callevex.util.Utils.getfindId(activity, "view_bannercross_ry"));
    }

    /**
     * Each row is a group whose first child is the image and whose second child, read in tapBoth,
     * is the label text.
     */
    private ImageView image(ViewGroup rows, int i) {
        return (ImageView) ((ViewGroup) rows.getChildAt(i)).getChildAt(0);
    }

    /** Taps rows 0 and 1 (the two entries) and gives "label outcome" for each. */
    private Set<String> tapBoth(ViewGroup rows) {
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the tap guard
            image(rows, i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes intents off the queue, so each pass sees only what its
            // own tap started, or null.
            Intent started = shadowOf(activity).getNextStartedActivity();
            String outcome = started == null ? "none"
                    : started.getData() != null ? started.getData().toString() : started.getComponent().flattenToString();
            seen.add(((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(1)).getText() + " " + outcome);
        }
        return seen;
    }

    @Test
    public void rowImagesComeFromBaseUrlPlusUri() throws Exception {
        // Filled on the server's thread, hence a concurrent set.
        Set<String> asked = new ConcurrentSkipListSet<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            asked.add(path);
            boolean known = path.equals("/img/a.png") || path.equals("/img/b.png");
            // Paths other than the two images get 404 with no body, so a wrongly joined url would
            // leave its row without a drawable.
            ex.sendResponseHeaders(known ? 200 : 404, known ? PNG.length : -1);
            if (known) ex.getResponseBody().write(PNG);
            ex.close();
        });
        server.start();
        Fixtures.crossData("http://127.0.0.1:" + server.getAddress().getPort() + "/img/", true, true, true);
        ViewGroup rows = showRows();
        assertEquals(6, rows.getChildCount());
        for (int i = 0; i < 6; i++) {
            // Polls up to 5 s of real time per row, idling the main looper so callbacks posted
            // from the download thread reach the image.
            for (long end = System.currentTimeMillis() + 5000;
                 image(rows, i).getDrawable() == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("row " + i + " image", image(rows, i).getDrawable());
        }
        // The set removes repeats, so this checks which paths were asked, not how often: only
        // baseUrl joined with each uri.
        assertEquals(new HashSet<>(Arrays.asList("/img/a.png", "/img/b.png")), asked);
    }

    @Test
    public void lateImageOfAnEarlierBindIsNotShown() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A pool executor lets the second request be served while the first still sleeps.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            asked.add(ex.getRequestURI().getPath());
            try {
                if (asked.size() == 1) Thread.sleep(300); // the first image comes last
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // The first path asked gets PNG and any other gets PNG_2X2, so the bitmap width at the
            // end tells which response reached the image.
            byte[] png = asked.get(0).equals(ex.getRequestURI().getPath()) ? PNG : PNG_2X2;
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
        });
        server.start();
        Fixtures.crossData("http://127.0.0.1:" + server.getAddress().getPort() + "/", true, true, true);
        // The adapter is driven by hand: one holder is bound to position 0, then rebound to
        // position 1 once request 0 has reached the server and is still sleeping.
        CrossDialogAdapter adapter = new CrossDialogAdapter(activity, "banner");
        CrossDialogAdapter.CrossViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        while (asked.isEmpty()) Thread.sleep(10);
        adapter.onBindViewHolder(holder, 1);
        ImageView image = (ImageView) ((ViewGroup) holder.itemView).getChildAt(0);
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Width 2 means the holder shows position 1's image, so the late response for position 0
        // did not overwrite it.
        assertEquals(2, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void rowTapsOpenLinkOrDownloadWithLabelByInstallState() throws Exception {
        // Image loading is not under test here, so the baseUrl need not serve anything.
        Fixtures.crossData("http://127.0.0.1:9/", true, true, true);
        PackageInfo a = new PackageInfo();
        a.packageName = "com.example.a";
        // Only com.example.a is installed, so its row should open its link, while com.example.b's
        // row offers the store page built from its package name.
        pm.installPackage(a);
        ShadowLog.clear();
        assertEquals(new HashSet<>(Arrays.asList("点击打开 a://open", "点击下载 market://details?id=com.example.b")),
                tapBoth(showRows()));
        String extend = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdReqUtils")) {
            // Keeps the last "extend " log; substring(7) drops that prefix to leave the JSON,
            // which here belongs to entry 2 with location banner and the app's versionCode.
            if (item.msg.startsWith("extend ")) extend = item.msg.substring(7);
        }
        JSONObject record = new JSONObject(extend);
        assertEquals("2", record.getString("adid"));
        assertEquals("" + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode,
                record.getString("gameVersion"));
        assertEquals("banner", record.getString("location"));
        assertEquals("g2", record.getString("targetUniqueGame"));
    }

    @Test
    public void installedAppIsLaunchedAndUninstalledLinkIsNotOpened() {
        Fixtures.crossData("http://127.0.0.1:9/", true, true, true);
        ComponentName main = new ComponentName("com.example.b", "com.example.b.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        assertEquals(new HashSet<>(Arrays.asList("点击打开 com.example.b/com.example.b.Main", "点击下载 none")), tapBoth(showRows()));
    }
}
