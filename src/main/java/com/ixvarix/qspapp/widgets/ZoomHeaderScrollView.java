/*
 * Adds pull gestures past the ends of a ScrollView. onTouchEvent fixes where a pull starts once
 * the view sits at the top or bottom. Pulling down at the top grows the header by half the finger
 * distance, and on release the header animates back and may trigger a refresh. onScrollChanged
 * reports the scroll and reaching either end. The header and its resting height are captured once,
 * and refreshing blocks further onRefresh calls until onRefreshComplete.
 */
package com.ixvarix.qspapp.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose header (the first child of its content) grows while the view is pulled
 * down at the top; releasing after a long enough pull calls PullScrollListener.onRefresh().
 */
public class ZoomHeaderScrollView extends ScrollView {
    private PullScrollListener listener;
    private View header;
    private int headerHeight;
    /**
     * Y where the current pull began, or -1 while none is being measured.
     */
    private float startY = -1;
    private int pull;
    private boolean refreshing;

    public ZoomHeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollPullListener(PullScrollListener listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                boolean atTop = getScrollY() == 0;
                boolean atBottom = !canScrollVertically(1);
                // The origin is set on the first MOVE that finds the view at an edge. Distance
                // therefore counts from there, not from the DOWN.
                if (startY < 0 && (atTop || atBottom)) startY = ev.getY();
                if (startY < 0) break;
                // Halved: a 200px finger move adds 100px to the header.
                int d = (int) ((ev.getY() - startY) / 2);
                if (atTop && d > 0 && findHeader()) {
                    pull = d;
                    setHeaderHeight(headerHeight + pull);
                    if (listener != null) listener.outTop(pull);
                    // Consumed without passing to ScrollView, so the content stays still while the
                    // header stretches.
                    return true;
                }
                if (atBottom && d < 0 && listener != null) listener.outBottom(-d);
                // The pull reversed or stopped counting, so the header snaps back to its resting
                // height at once.
                if (pull > 0) {
                    pull = 0;
                    setHeaderHeight(headerHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                if (pull > 0) {
                    // A refresh needs a pull over a quarter of the resting height. For example, a
                    // 400px header needs a pull over 100px, which is a finger move over 200px.
                    // This is decided before restoreHeader zeroes pull.
                    boolean refresh = pull > headerHeight / 4 && !refreshing;
                    restoreHeader();
                    if (refresh && listener != null) {
                        refreshing = true;
                        listener.onRefresh();
                    }
                }
                if (listener != null) listener.onStop(getScrollY());
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) return;
        listener.onScroll(this, l, t, oldl, oldt);
        if (t == 0) listener.onTop(t);
        else if (!canScrollVertically(1)) listener.onBottom(t);
    }

    private boolean findHeader() {
        if (header == null && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
            header = ((ViewGroup) getChildAt(0)).getChildAt(0);
            // The resting height is read only here, at the first pull, so later changes to the
            // header's size are not picked up.
            headerHeight = header.getHeight();
        }
        return header != null;
    }

    private void setHeaderHeight(int h) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = h;
        header.setLayoutParams(lp);
    }

    private void restoreHeader() {
        ValueAnimator a = ValueAnimator.ofInt(headerHeight + pull, headerHeight);
        a.setDuration(200);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        a.start();
        pull = 0;
    }
}
