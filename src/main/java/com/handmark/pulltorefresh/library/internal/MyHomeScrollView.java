/*
 * A ScrollView that passes every scroll change, after its own handling, to one optional listener
 * set with setScrollViewListener.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 首页和商家详情用的ScrollView：滚动时通知HomeScrollViewListener（用于标题栏渐变）。
 */
public class MyHomeScrollView extends ScrollView {

    private HomeScrollViewListener scrollViewListener = null;

    public MyHomeScrollView(Context context) {
        super(context);
    }

    public MyHomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(HomeScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Until a listener is set, scrolls notify no one; setting null stops the calls again.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
