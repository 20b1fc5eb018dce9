/*
 * Shows a full-screen overlay of promoted apps in a grid from CrossDialogAdapter, closed by a
 * dismiss image or by a handled item click. Each show first removes any overlay from this
 * instance, then inflates and attaches a new one, sizing the list by orientation. One instance per
 * activity is kept statically, and its adapter, once built, is reused across shows.
 */
package com.callevex.cross;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.callevex.util.Utils;
import com.xy.httpreq.HttpjsonUtils;

public class SpotsCrossView {
    private Activity activity;
    public static SpotsCrossView spotsCrossView;
    private View Crossview;
    private CrossDialogAdapter adapter;
    private CustemRecyclerView custemRecyclerView;
    Handler handler = new Handler();

    public SpotsCrossView(Activity activity) {
        this.activity = activity;
    }

    /**
     * Calls with the same activity return the same instance. Another activity (e.g. one recreated
     * on rotation) gets a new instance.
     */
    public static SpotsCrossView getInstance(Activity activity) {
        if (spotsCrossView == null || spotsCrossView.activity != activity) {
            spotsCrossView = new SpotsCrossView(activity);
        }
        return spotsCrossView;
    }

    /**
     * Converts dp to pixels, rounding half up, e.g. 310 dp at density 2.0 gives 620 + 0.5 = 620.5,
     * truncated to 620.
     */
    public static int dip2px(Context c, float dpValue) {
        final float scale = c.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void showSpotsCross() {
        // Removes an overlay shown earlier so repeated calls leave only one; unlike the banner,
        // the adapter is kept.
        closeSpotsCross();
        // With missing or empty play data nothing is left on screen.
        if (HttpjsonUtils.getInstance().getDataPlay() == null || HttpjsonUtils.getInstance().getDataPlay().length() < 1) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        Crossview = activity.getLayoutInflater().inflate(Utils.getLayoutId(activity, "view_spotscross"), null);
        activity.addContentView(Crossview, layoutParams);
        LinearLayout linearLayout = Crossview.findViewById(Utils.getfindId(activity, "view_spotscross_lay"));
        custemRecyclerView = Crossview.findViewById(Utils.getfindId(activity, "view_spotscross_ry"));
        // The cast requires the list's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) custemRecyclerView.getLayoutParams();
        // Landscape clears the margins and fixes the height at 310 dp; portrait adds only a 50 dp
        // top margin and keeps the layout's height. At density 3 these come to 930 px and 150 px.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams1.setMargins(0, 0, 0, 0);
            layoutParams1.height = dip2px(activity, 310);
        } else {
            layoutParams1.setMargins(0, dip2px(activity, 50), 0, 0);
        }
        ImageView dismiss = Crossview.findViewById(Utils.getfindId(activity, "view_spotscross_dismss"));

        RecyclerView.LayoutManager layoutManager = new AutoScrollLayoutManager(activity, 3);
        custemRecyclerView.setLayoutManager(layoutManager);
        // The adapter survives close, so reopened overlays keep the same shuffled order.
        if (adapter == null) {
            adapter = new CrossDialogAdapter(activity, "spot");
        }
        custemRecyclerView.setAdapter(adapter);

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSpotsCross();
            }
        });
        // Swallow clicks on the dialog background
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Starts the drift toward the adapter's endless end 200 ms after showing, on the thread
        // that created this instance.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                custemRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE);
            }
        }, 200);
        if (adapter != null) {
            // Tapping a handled item closes the overlay.
            adapter.setOnItemclick(new CrossDialogAdapter.OnItemclick() {
                @Override
                public void Click() {
                    closeSpotsCross();
                }
            });
        }
    }

    /**
     * Detaches the overlay if one is attached; the adapter and instance remain for the next show.
     */
    public void closeSpotsCross() {
        if (Crossview != null) {
            ((ViewGroup) Crossview.getParent()).removeView(Crossview);
            Crossview = null;
        }
    }

}
