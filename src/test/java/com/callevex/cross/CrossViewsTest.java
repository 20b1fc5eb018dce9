/*
 * Checks the three cross overlays in a plain activity, with cross data whose switches are all on.
 * The banner strip, spots grid and exit dialog must each show once however often asked, close by
 * their own buttons, react to a row tap as their tests expect, and stay away without data. It also
 * checks that overlays follow a recreated activity and that lifting a finger restarts the slow
 * scroll.
 */
package com.callevex.cross;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callevex.Fixtures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CrossViewsTest {
    private Activity activity;
    private ViewGroup content;
    private boolean exited;
    /**
     * Sets exited, so tests can see whether showExitCross called back.
     */
    private final ExitCrossView.OnExitClick onExit = () -> exited = true;

    @Before
    public void setUp() throws Exception {
        Fixtures.reset();
        Fixtures.crossData("http://127.0.0.1:9/", true, true, true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
    }

    private View find(String name) {
        return content.findViewById(com.callevex.util.Utils.getfindId(activity, name));
    }

    /**
     * Counts direct children of the content view with that id, so a second overlay added on top
     * would show as 2, not 1.
     */
    private int shown(String name) {
        int n = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getId() == com.callevex.util.Utils.getfindId(activity, name)) n++;
        }
        return n;
    }

    /**
     * Advances the main looper's clock by ms and runs what falls due, so delays such as the tap
     * guard pass without real waiting.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Taps the image of the first row in the named list.
     */
    private void tapRow(String list) {
        idle(600); // past the 500 ms tap guard
        ((ViewGroup) ((ViewGroup) find(list)).getChildAt(0)).getChildAt(0).performClick();
        idle(0);
    }

    /**
     * Empties the stored cross data, which the show calls that follow then treat as nothing to
     * show.
     */
    private void noData() {
        activity.getSharedPreferences("httpjson", 0).edit().clear().commit();
    }

    @Test
    public void bannerStripAtBottomReplacedAndClosed() {
        BannerCrossView banner = BannerCrossView.getInstance(activity);
        banner.showBannerCross();
        banner.showBannerCross();
        assertEquals(1, shown("view_bannercross_lay"));
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) find("view_bannercross_lay").getLayoutParams();
        // The strip is 80 dp high and pinned to the bottom of the content view.
        assertEquals(BannerCrossView.dip2px(activity, 80), lp.height);
        assertEquals(Gravity.BOTTOM, lp.gravity);
        assertEquals(6, ((ViewGroup) find("view_bannercross_ry")).getChildCount());
        // A row tap leaves the banner strip up, unlike the spots grid and exit dialog below.
        tapRow("view_bannercross_ry");
        assertEquals(1, shown("view_bannercross_lay"));
        find("view_bannercross_dismss").performClick();
        assertEquals(0, shown("view_bannercross_lay"));
        banner.showBannerCross();
        banner.closeBannerCross();
        assertEquals(0, shown("view_bannercross_lay"));
        noData();
        banner.showBannerCross();
        assertEquals(0, shown("view_bannercross_lay"));
    }

    @Test
    public void spotsGridPortraitClosedByButtonAndRow() {
        SpotsCrossView spots = SpotsCrossView.getInstance(activity);
        spots.showSpotsCross();
        spots.showSpotsCross();
        assertEquals(1, shown("view_spotscross_lay"));
        RecyclerView list = (RecyclerView) find("view_spotscross_ry");
        // Portrait: three columns, with the height wrapping its content and a 50 dp margin from
        // the top.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) list.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, lp.height);
        assertEquals(SpotsCrossView.dip2px(activity, 50), lp.topMargin);
        find("view_spotscross_dismss").performClick();
        assertEquals(0, shown("view_spotscross_lay"));
        spots.showSpotsCross();
        tapRow("view_spotscross_ry");
        assertEquals(0, shown("view_spotscross_lay"));
        noData();
        spots.showSpotsCross();
        assertEquals(0, shown("view_spotscross_lay"));
    }

    @Test
    @Config(qualifiers = "land")
    public void spotsGridLandscapeIs310dpWithoutMargin() {
        SpotsCrossView.getInstance(activity).showSpotsCross();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) find("view_spotscross_ry").getLayoutParams();
        // Landscape swaps the wrap height and top margin for a fixed 310 dp and no margin.
        assertEquals(SpotsCrossView.dip2px(activity, 310), lp.height);
        assertEquals(0, lp.topMargin);
    }

    @Test
    public void exitDialogConfirmDismissAndRow() {
        ExitCrossView exit = ExitCrossView.getInstance(activity);
        exit.showExitCross(onExit);
        exit.showExitCross(onExit);
        assertEquals(1, shown("view_exitcross_lay"));
        // Dismiss and row taps close the dialog without calling the exit callback; only the sure
        // button closes it and calls back.
        find("view_exitcross_dismsss").performClick();
        assertEquals(0, shown("view_exitcross_lay"));
        exit.showExitCross(onExit);
        tapRow("view_exitcross_ry");
        assertEquals(0, shown("view_exitcross_lay"));
        assertFalse(exited);
        exit.showExitCross(onExit);
        find("view_exitcross_sure").performClick();
        assertEquals(0, shown("view_exitcross_lay"));
        assertTrue(exited);
        exited = false;
        // Without data the exit dialog is skipped and the callback runs at once.
        noData();
        exit.showExitCross(onExit);
        assertTrue(exited);
        assertEquals(0, shown("view_exitcross_lay"));
    }

    @Test
    public void recreatedActivityGetsTheOverlays() {
        BannerCrossView.getInstance(activity).showBannerCross();
        SpotsCrossView.getInstance(activity).showSpotsCross();
        ExitCrossView.getInstance(activity).showExitCross(onExit);
        // Each overlay is asked for again with a new activity, and the counts are then taken in
        // that new content view.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        BannerCrossView.getInstance(activity).showBannerCross();
        SpotsCrossView.getInstance(activity).showSpotsCross();
        ExitCrossView.getInstance(activity).showExitCross(onExit);
        // A product of non-negative counts is 1 only when each count is 1, so a missing or doubled
        // overlay fails it.
        assertEquals(1, shown("view_bannercross_lay") * shown("view_spotscross_lay") * shown("view_exitcross_lay"));
    }

    @Test
    public void liftedFingerRestartsScrollAfter500ms() {
        BannerCrossView.getInstance(activity).showBannerCross();
        RecyclerView list = (RecyclerView) find("view_bannercross_ry");
        RecyclerView.LayoutManager lm = list.getLayoutManager();
        // After 1 s the list is already smooth-scrolling toward position Integer.MAX_VALUE.
        idle(1000);
        RecyclerView.SmoothScroller first = lm.getSmoothScroller();
        assertEquals(Integer.MAX_VALUE, first.getTargetPosition());
        lift(list);
        // 499 ms after the lift the same scroller is still set; at 500 ms a new one toward the
        // same target replaces it.
        idle(499);
        assertSame(first, lm.getSmoothScroller());
        idle(1);
        RecyclerView.SmoothScroller second = lm.getSmoothScroller();
        assertNotSame(first, second);
        assertEquals(Integer.MAX_VALUE, second.getTargetPosition());
        lift(list); // a quick second lift restarts too
        idle(500);
        assertNotSame(second, lm.getSmoothScroller());
    }

    private static void lift(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        // Sends only an ACTION_UP at the current uptime at (1, 1), with no preceding down event.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
