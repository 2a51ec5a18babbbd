/*
 * Touches drive a small state machine: DONE, PULL, RELEASE, REFRESHING. setState updates the
 * header's spinner, tip text and top padding, and the header is hidden by a negative top padding
 * equal to its height. A refresh starts only when the finger is released in RELEASE and lasts
 * until the owner calls onRefreshComplete; pull handling is skipped while no listener is set.
 */
package com.ixvarix.qspapp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh: when the first item is showing (the owner reports it through
 * setFirstItemIndex from its scroll listener), pulling down reveals a header; releasing it past
 * its height calls OnRefreshListener.onRefresh() until onRefreshComplete().
 */
public class MyListView extends ListView {
    private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

    private final LinearLayout header;
    private final ProgressBar progress;
    private final TextView tip;
    /**
     * 50 dp in pixels; at density 2 this is 100 px.
     */
    private final int headerHeight;
    private int state = DONE;
    private int firstItemIndex;
    /**
     * -1 means no pull is in progress; otherwise it holds the y where pulling started.
     */
    private float startY = -1;
    private OnRefreshListener refreshListener;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = Math.round(50 * getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        tip = new TextView(context);
        bar.addView(progress);
        bar.addView(tip);
        header = new LinearLayout(context);
        header.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
        addHeaderView(header, null, false);
        setState(DONE);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setFirstItemIndex(int index) {
        firstItemIndex = index;
    }

    public void onRefreshComplete() {
        setState(DONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While REFRESHING, touches go straight to normal list handling.
        if (refreshListener != null && state != REFRESHING) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull can only start when the first item is showing; otherwise startY is
                    // cleared.
                    startY = firstItemIndex == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Lets a gesture that scrolled the list back to the top start pulling
                    // mid-move.
                    if (startY < 0 && firstItemIndex == 0) startY = ev.getY();
                    if (startY >= 0) {
                        // Pull is half the finger travel: moving 240 px down gives 120, past a 100
                        // px header, so the state is RELEASE and the top padding becomes 20,
                        // showing the whole header plus a gap.
                        int pull = (int) ((ev.getY() - startY) / 2);
                        if (pull > 0) {
                            setState(pull >= headerHeight ? RELEASE : PULL);
                            header.setPadding(0, pull - headerHeight, 0, 0);
                            setSelection(0);
                            // Consuming the move keeps ListView from scrolling while the header is
                            // being pulled.
                            return true;
                        } else if (state != DONE) {
                            // Moving back above the starting point cancels the pull and hides the
                            // header.
                            setState(DONE);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startY = -1;
                    // Letting go in RELEASE starts the refresh; letting go in PULL snaps the
                    // header back to hidden.
                    if (state == RELEASE) {
                        setState(REFRESHING);
                        refreshListener.onRefresh();
                    } else if (state == PULL) {
                        setState(DONE);
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setState(int s) {
        state = s;
        progress.setVisibility(s == REFRESHING ? VISIBLE : GONE);
        if (s == PULL) tip.setText("下拉刷新");
        else if (s == RELEASE) tip.setText("松开刷新");
        else if (s == REFRESHING) tip.setText("正在刷新...");
        // REFRESHING pins the header fully open and DONE hides it; PULL and RELEASE keep the
        // padding set by onTouchEvent.
        if (s == REFRESHING) header.setPadding(0, 0, 0, 0);
        else if (s == DONE) header.setPadding(0, -headerHeight, 0, 0);
    }
}
