/*
 * Shows a full-screen exit prompt over the activity, with a promotion grid from
 * CrossDialogAdapter. A confirm image closes the prompt and calls the caller's exit callback, and
 * a dismiss image only closes it. With no play data the callback runs at once instead, so the
 * caller exits without a prompt. The isshow flag blocks stacking while the prompt is shown, and
 * closeExitCross clears it; one instance per activity is kept statically.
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
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.callevex.util.Utils;
import com.xy.httpreq.HttpjsonUtils;

public class ExitCrossView {
    private Activity activity;
    public static ExitCrossView exitCrossView;
    private View Crossview;
    private CrossDialogAdapter adapter;
    private CustemRecyclerView custemRecyclerView;
    Handler handler = new Handler();
    boolean isshow;

    public ExitCrossView(Activity activity) {
        this.activity = activity;
    }

    /**
     * Calls with the same activity return the same instance. Another activity (e.g. one recreated
     * on rotation) gets a new instance.
     */
    public static ExitCrossView getInstance(Activity activity) {
        if (exitCrossView == null || exitCrossView.activity != activity) {
            exitCrossView = new ExitCrossView(activity);
        }
        return exitCrossView;
    }

    public static int dip2px(Context c, float dpValue) {
        final float scale = c.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void showExitCross(final OnExitClick onExitClick) {
        // Missing or empty play data skips the prompt and calls exit directly, even if a prompt is
        // already showing.
        if (HttpjsonUtils.getInstance().getDataPlay() == null || HttpjsonUtils.getInstance().getDataPlay().length() < 1) {
            if (onExitClick != null) {
                onExitClick.exit();
            }
            return;
        }
        // A second call while shown is ignored along with its callback, so the first call's
        // callback stays wired to the confirm image.
        if (isshow) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        Crossview = activity.getLayoutInflater().inflate(Utils.getLayoutId(activity, "view_exitcross"), null);
        activity.addContentView(Crossview, layoutParams);
        // Only closeExitCross resets this flag.
        isshow = true;
        LinearLayout linearLayout = Crossview.findViewById(Utils.getfindId(activity, "view_exitcross_lay"));
        custemRecyclerView = Crossview.findViewById(Utils.getfindId(activity, "view_exitcross_ry"));
        ImageView imageView = Crossview.findViewById(Utils.getfindId(activity, "view_exitcross_sure"));
        ImageView dismiss = Crossview.findViewById(Utils.getfindId(activity, "view_exitcross_dismsss"));
        RecyclerView.LayoutManager layoutManager = new AutoScrollLayoutManager(activity, 3);
        custemRecyclerView.setLayoutManager(layoutManager);
        // Close never clears the adapter, so reopening in the same activity reuses it with the
        // same shuffled order.
        if (adapter == null) {
            adapter = new CrossDialogAdapter(activity, "exit");
        }
        custemRecyclerView.setAdapter(adapter);

        // Closes the prompt before calling exit; with a null callback the click only closes it.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeExitCross();
                if (onExitClick != null) {
                    onExitClick.exit();
                }
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeExitCross();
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
            // Tapping a handled item closes the prompt without calling exit.
            adapter.setOnItemclick(new CrossDialogAdapter.OnItemclick() {
                @Override
                public void Click() {
                    closeExitCross();
                }
            });
        }
    }

    /**
     * Detaches the view only when one is attached, but always clears the flag so the next show can
     * proceed.
     */
    public void closeExitCross() {
        if (Crossview != null) {
            ((ViewGroup) Crossview.getParent()).removeView(Crossview);
            Crossview = null;
        }
        isshow = false;
    }

    public interface OnExitClick {
        void exit();
    }
}
