package com.ixvarix.qspapp.widgets;

import android.view.ViewGroup;

/** Events of ZoomHeaderScrollView; t and position are scroll offsets or pull distances in px. */
public interface PullScrollListener {
    /** Pulled down past the top by t. */
    void outTop(int t);

    /** Pulled up past the bottom by t. */
    void outBottom(int t);

    /** Scrolled to the top. */
    void onTop(int t);

    /** A touch gesture ended at scroll offset position. */
    void onStop(int position);

    /**
     * Passes on ScrollView.onScrollChanged: l and t are the new scroll offsets, oldl and oldt the
     * previous ones.
     */
    void onScroll(ViewGroup view, int l, int t, int oldl, int oldt);

    /** Released after pulling the header down far enough. */
    void onRefresh();

    /** Scrolled to the bottom. */
    void onBottom(int t);
}
