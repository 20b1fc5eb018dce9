/*
 * A grid layout manager whose smoothScrollToPosition ignores the RecyclerView and state and starts
 * the shared slow scroller from LinearScrollLayoutManager, so grid and list rows drift at the same
 * speed per inch.
 */
package com.callevex.cross;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A GridLayoutManager whose smooth scroll drifts slowly, like LinearScrollLayoutManager.
 */
public class AutoScrollLayoutManager extends GridLayoutManager {
    private Context context;

    public AutoScrollLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        startSmoothScroll(LinearScrollLayoutManager.slowScroller(context, position));
    }
}
