/*
 * Puts a MyHomeScrollView inside the pull-to-refresh base. A pull from the top is allowed only at
 * scroll position zero, and a pull from the bottom only once the content is scrolled to its end.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.MyHomeScrollView;

/**
 * 可下拉刷新/上拉加载的MyHomeScrollView，getRefreshableView()拿到的MyHomeScrollView可以监听滚动。
 */
public class PullToRefreshScrollViewHome extends PullToRefreshBase<MyHomeScrollView> {

    public PullToRefreshScrollViewHome(Context context) {
        super(context);
    }

    public PullToRefreshScrollViewHome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected MyHomeScrollView createRefreshableView(Context context, AttributeSet attrs) {
        MyHomeScrollView scrollView = new MyHomeScrollView(context, attrs);
        // The XML id stays on this layout only.
        scrollView.setId(View.NO_ID);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View child = mRefreshableView.getChildAt(0);
        // The content counts as at its end once scrollY reaches child height minus view height: a
        // 2000 px child in an 800 px view is ready from 1200. With no child it is always ready.
        return child == null || mRefreshableView.getScrollY() >= child.getHeight() - mRefreshableView.getHeight();
    }
}
