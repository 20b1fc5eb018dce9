/*
 * Shows an 80 dp promotion strip pinned to the bottom of an activity's content, filled by a
 * horizontally scrolling CrossDialogAdapter built from the play data in HttpjsonUtils. One
 * instance per activity is kept in a static field. showBannerCross first tears down any strip this
 * instance shows, then inflates, attaches and wires a new one; closeBannerCross detaches it.
 * Shortly after showing, a posted task starts the list scrolling toward the adapter's endless end.
 */
package com.callevex.cross;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callevex.util.Utils;
import com.xy.httpreq.HttpjsonUtils;

public class BannerCrossView {
    private Activity activity;
    public static BannerCrossView bannerCrossView;
    private View Crossview = null;
    private CrossDialogAdapter adapter;
    private CustemRecyclerView custemRecyclerView;
    Handler handler = new Handler();

    public BannerCrossView(Activity activity) {
        this.activity = activity;
    }

    /**
     * The static instance is reused only while it belongs to the same activity; any other activity
     * replaces it.
     */
    public static BannerCrossView getInstance(Activity activity) {
        if (bannerCrossView == null || bannerCrossView.activity != activity) {
            bannerCrossView = new BannerCrossView(activity);
        }
        return bannerCrossView;
    }

    /**
     * Converts dp to pixels, rounding half up, e.g. 80 dp at density 2.75 gives 220 + 0.5 = 220.5,
     * truncated to 220.
     */
    public static int dip2px(Context c, float dpValue) {
        final float scale = c.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void showBannerCross() {
        // Closing first keeps repeated calls from stacking strips; it also drops the adapter, so
        // the null check below builds a fresh, reshuffled one.
        closeBannerCross();
        // With missing or empty play data nothing is shown, but the close above has already
        // removed any earlier strip.
        if (HttpjsonUtils.getInstance().getDataPlay() == null || HttpjsonUtils.getInstance().getDataPlay().length() < 1) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(activity, 80));
        layoutParams.gravity = Gravity.BOTTOM;
        Crossview = activity.getLayoutInflater().inflate(Utils.getLayoutId(activity, "view_bannercross"), null);
        // addContentView layers the strip over the existing content instead of replacing it.
        activity.addContentView(Crossview, layoutParams);
        RelativeLayout relativeLayout = Crossview.findViewById(Utils.getfindId(activity, "view_bannercross_lay"));
        custemRecyclerView = Crossview.findViewById(Utils.getfindId(activity, "view_bannercross_ry"));
        ImageView dismiss = Crossview.findViewById(Utils.getfindId(activity, "view_bannercross_dismss"));
        LinearLayoutManager manager = new LinearScrollLayoutManager(activity);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        custemRecyclerView.setLayoutManager(manager);
        if (adapter == null) {
            adapter = new CrossDialogAdapter(activity, "banner");
        }
        custemRecyclerView.setAdapter(adapter);

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBannerCross();
            }
        });
        // Swallow clicks on the banner background
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Scrolling toward Integer.MAX_VALUE, the adapter's item count, makes the strip drift
        // continuously; this runs 200 ms after show on the thread that created this instance.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                custemRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE);
            }
        }, 200);
        // The banner's item-click hook does nothing, so tapping an item leaves the strip on
        // screen, unlike the exit and spot views.
        adapter.setOnItemclick(new CrossDialogAdapter.OnItemclick() {
            @Override
            public void Click() {

            }
        });
    }

    /**
     * Removes the view only when one is attached, but clears the adapter in every case.
     */
    public void closeBannerCross() {
        if (Crossview != null) {
            ((ViewGroup) Crossview.getParent()).removeView(Crossview);
            Crossview = null;
        }
        adapter = null;
    }
}
