/*
 * Lays its children out as a vertical stack of pages, each exactly the container's size, and moves
 * between the first two by scrolling itself. Touches go through track, which watches DOWN and MOVE
 * while intercepting and claims the gesture only when the current page can no longer scroll in the
 * pull direction. onTouchEvent then follows the finger and, on release, calls slideTo. slideTo
 * animates the offset and updates page, which onLayout also reads to keep the offset right after a
 * relayout.
 */
package com.ixvarix.qspapp.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two full-height pages stacked vertically (its first two children). Pulling up at the bottom of
 * page 0 slides to page 1; pulling down at the top of page 1 slides back. Each page change is
 * reported through OnPageChangeEvent.OnChange(page).
 */
public class ScrollViewContainer extends ViewGroup {
    /**
     * Index of the page shown, 0 or 1. Only slideTo changes it, and onLayout scrolls to page *
     * height.
     */
    private int page;
    private float lastY;
    private boolean dragging;
    private ValueAnimator animator;
    private OnPageChangeEvent onPageChangeEvent;

    public interface OnPageChangeEvent {
        void OnChange(int page);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void SetOnPageChangeEvent(OnPageChangeEvent event) {
        onPageChangeEvent = event;
    }

    /** Back to the top of the first page. */
    public void goTop() {
        // Returns every nested scroll inside the first page to offset 0, so that page 0 shows from
        // its top.
        if (getChildCount() > 0) scrollTop(getChildAt(0));
        slideTo(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int h = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, i * h, r - l, (i + 1) * h);
        }
        // Re-applies the page offset after any layout. For example, a height of 800 on page 1
        // gives a scroll of 800.
        scrollTo(0, page * h);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    /** Decides from a DOWN/MOVE whether this gesture drags between the pages. */
    private boolean track(MotionEvent ev) {
        // With fewer than two pages, or while a slide is animating, no gesture is taken.
        if (getChildCount() < 2 || (animator != null && animator.isRunning())) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // Moves of 8dp or less from lastY are ignored. Past that, on page 0 the gesture
                // drags only when pulling up with nothing left to scroll down. On page 1 it drags
                // only when pulling down with nothing left to scroll up. lastY moves only once the
                // threshold is passed, so slow moves add up.
                if (Math.abs(dy) > 8 * getResources().getDisplayMetrics().density) {
                    dragging = page == 0 ? dy < 0 && !canScroll(getChildAt(0), 1)
                            : dy > 0 && !canScroll(getChildAt(1), -1);
                    lastY = ev.getY();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not dragging yet: keeps tracking and consumes the event, so that later MOVEs keep
        // arriving here.
        if (!dragging) {
            track(ev);
            return true;
        }
        int h = getHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The scroll follows the finger, clamped to [0, height], the range between the two
                // pages.
                int y = getScrollY() - (int) (ev.getY() - lastY);
                scrollTo(0, Math.max(0, Math.min(h, y)));
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                int offset = Math.abs(getScrollY() - page * h);
                // Changes page when released more than a fifth of the height from the current
                // page. With a height of 800 on page 0: a release at 200 gives 200 > 160 and
                // slides to 1, while one at 150 slides back to 0.
                slideTo(offset > h / 5 ? 1 - page : page);
                break;
        }
        return true;
    }

    /**
     * Cancels a running slide first so two animators never drive the scroll. page and the listener
     * update at once, before the animation ends, and only on a real change.
     */
    private void slideTo(final int target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(getScrollY(), target * getHeight());
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                scrollTo(0, (Integer) a.getAnimatedValue());
            }
        });
        animator.start();
        if (target != page) {
            page = target;
            if (onPageChangeEvent != null) onPageChangeEvent.OnChange(page);
        }
    }

    /**
     * Depth-first: true if v or any descendant can scroll in that direction (1 down, -1 up). Any
     * view that is not VISIBLE, with its whole subtree, counts as unscrollable.
     */
    private static boolean canScroll(View v, int direction) {
        if (v.getVisibility() != VISIBLE) return false;
        if (v.canScrollVertically(direction)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (canScroll(g.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    private static void scrollTop(View v) {
        v.scrollTo(v.getScrollX(), 0);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) scrollTop(g.getChildAt(i));
        }
    }
}
