/*
 * A linear layout manager whose smooth scrolls crawl: smoothScrollToPosition builds a scroller
 * through the static slowScroller, which AutoScrollLayoutManager also uses, and starts it toward
 * the requested position.
 */
package com.callevex.cross;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager whose smooth scroll drifts slowly, so the cross rows move on their own.
 */
public class LinearScrollLayoutManager extends LinearLayoutManager {
    /**
     * Milliseconds a scroll takes per inch.
     */
    static final float MILLISECONDS_PER_INCH = 20000f;
    /**
     * Kept from the constructor because slowScroller needs a Context to build each new scroller.
     */
    private Context context;

    public LinearScrollLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        startSmoothScroll(slowScroller(context, position));
    }

    static LinearSmoothScroller slowScroller(Context context, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(context) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel. At densityDpi 480 this is 20000 / 480 ≈ 41.7 ms, about
                // 24 pixels a second, so the speed stays at one inch per 20 s on every density.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        return scroller;
    }
}
