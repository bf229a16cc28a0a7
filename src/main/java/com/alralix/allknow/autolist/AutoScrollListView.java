/*
 * ListView that moves its first visible row on by one every INTERVAL milliseconds through a
 * Runnable that reposts itself; attach starts the chain and detach stops it, and near the end of
 * the adapter's rows it jumps back to row 0.
 */
package com.alralix.allknow.autolist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 自动向上滚动的头条列表：每隔一段时间滚过一条，配合 AutoScrollAdapter 循环显示
 */
public class AutoScrollListView extends ListView {

    private static final int INTERVAL = 3000;// 滚动间隔
    private static final int DURATION = 500;// 每次滚动用时

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            ListAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = getFirstVisiblePosition() + 1;
                // Example: 3000 rows with 2 on screen; from first visible 2997, next is 2998,
                // which is 3000 − 2, so the list jumps to the top instead of scrolling into a
                // short last page.
                if (next >= adapter.getCount() - getChildCount()) {
                    // 滚到底后回到开头
                    setSelection(0);
                } else {
                    smoothScrollToPositionFromTop(next, 0, DURATION);
                }
            }
            // Reposted whether or not it scrolled, so an adapter set later still starts moving.
            postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollListView(Context context) {
        super(context);
        init();
    }

    public AutoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing first keeps repeated attaches from running two chains at once.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain so no tick runs on a detached view.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
