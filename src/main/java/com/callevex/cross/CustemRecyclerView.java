/*
 * A RecyclerView used by the three promotion views. It restarts its scroll toward the last
 * position 500 ms after each touch release, and it never intercepts touches from its children. It
 * also offers a static 800 ms click throttle shared by every instance.
 */
package com.callevex.cross;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CustemRecyclerView extends RecyclerView {

    /**
     * Static, so the throttle window spans all instances.
     */
    private static long lastClickTime;
    private final static long TIME = 800;
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            smoothScrollToPosition(Integer.MAX_VALUE);
        }
    };

    public CustemRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CustemRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustemRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Returns true when less than 800 ms have passed since the last accepted click, and only
     * accepted clicks move the window; clicks at t, t+500 and t+900 give false, true, false.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Resume auto-scrolling shortly after the user lets go
                if (handler != null) {
                    // Removing the pending task first means rapid releases leave only one restart
                    // queued.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 500);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touch streams that start on a child with that child; the list
        // handles a touch only when it reaches onTouchEvent.
        return false;
    }
}
