package com.handmark.pulltorefresh.library.internal;

/**
 * Callback giving a MyHomeScrollView's new and previous scroll offsets.
 */
public interface HomeScrollViewListener {
    void onScrollChanged(MyHomeScrollView scrollView, int x, int y, int oldx, int oldy);
}
