/*
 * Lets the swipe-menu list grow to the height of all its rows instead of scrolling by itself.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在ScrollView里的侧滑菜单列表：不自己滚动，高度展开到全部行。
 */
public class HjhSwipeMenuListView extends SwipeMenuListView {

    public HjhSwipeMenuListView(Context context) {
        super(context);
    }

    public HjhSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size that fits beside the MeasureSpec mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
