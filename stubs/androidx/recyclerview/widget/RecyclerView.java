// Stand-in for androidx RecyclerView, not served by any registry here: lays the first rows out in a LinearLayout.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * This stub extends LinearLayout, while the real RecyclerView extends ViewGroup and lays out its
 * children through the LayoutManager.
 */
public class RecyclerView extends LinearLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private LayoutManager layoutManager;
    private Adapter<ViewHolder> adapter;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        bindRows();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter<?> adapter) {
        this.adapter = (Adapter<ViewHolder>) adapter;
        bindRows();
    }

    private void bindRows() {
        if (layoutManager == null || adapter == null) {
            return;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            setOrientation(((LinearLayoutManager) layoutManager).getOrientation());
        }
        removeAllViews();
        // Only the first six items are created and bound, once each and with view type 0; the real
        // RecyclerView asks getItemViewType and binds rows as they scroll into view.
        int count = Math.min(6, adapter.getItemCount());
        for (int i = 0; i < count; i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public void smoothScrollToPosition(int position) {
        if (layoutManager != null) {
            layoutManager.smoothScrollToPosition(this, new State(), position);
        }
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(VH holder, int position);
        public abstract int getItemCount();
    }

    public static abstract class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public static class State {
    }

    public static abstract class LayoutManager {
        private int targetPosition = -1;
        private SmoothScroller smoothScroller;

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            targetPosition = position;
        }

        public void startSmoothScroll(SmoothScroller scroller) {
            smoothScroller = scroller;
            targetPosition = scroller.getTargetPosition();
        }

        public SmoothScroller getSmoothScroller() {
            return smoothScroller;
        }

        public int getTargetPosition() {
            return targetPosition;
        }
    }

    public static abstract class SmoothScroller {
        private int targetPosition = -1;

        public void setTargetPosition(int targetPosition) {
            this.targetPosition = targetPosition;
        }

        public int getTargetPosition() {
            return targetPosition;
        }
    }
}
