// Stand-in for RecyclerRefreshLayout (com.dinuscxj.refresh), which no registry serves: pull-to-refresh around one
// child; pulling down past a threshold while the child is at its top calls OnRefreshListener.onRefresh().
package com.dinuscxj.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class RecyclerRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * This stub shows a plain ProgressBar as its refresh indicator, whereas RecyclerRefreshLayout
     * draws its own refresh view, which setRefreshView can replace.
     */
    private final ProgressBar progress;
    private final int touchSlop;
    private final int threshold;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float startY;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = size / 4;
        addView(progress, lp);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        progress.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing) progress.bringToFront();
    }

    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != progress) return getChildAt(i);
        }
        return null;
    }

    private boolean canPull() {
        View t = target();
        return isEnabled() && !refreshing && t != null && !t.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull() && ev.getY() - startY > touchSlop) dragging = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View t = target();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragging = false;
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull() && ev.getY() - startY > touchSlop) dragging = true;
                if (dragging && t != null) t.setTranslationY(Math.max(0, ev.getY() - startY) / 2);
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean pulled = dragging && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && ev.getY() - startY > threshold;
                dragging = false;
                if (t != null) t.setTranslationY(0);
                if (pulled) {
                    setRefreshing(true);
                    if (listener != null) listener.onRefresh();
                }
                return true;
        }
        return false;
    }
}
