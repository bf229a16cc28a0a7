/*
 * Keeps a copy of the current group's header row drawn over the top of the list and lets that copy
 * be tapped. The header view is never added as a child. onMeasure and layoutHeader size it,
 * configureHeaderView places it from the first visible row after every layout and scroll, and
 * dispatchDraw paints it over the rows. The adapter must implement HeaderAdapter to supply the
 * header state, the header's content and a per-group expanded flag. Both the header tap and a
 * normal group tap toggle that flag together with the real expand state.
 */
package com.alralix.allknow.city_new;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组头部固定在顶部的 ExpandableListView：当前分组的头部画在列表顶端，下一个分组上来时把它推上去。
 * 点击固定的头部展开/收起该分组。
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupClickListener {

    /**
     * 固定头部的数据和状态由 adapter 提供
     */
    public interface HeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * 固定头部状态：0 隐藏，1 显示，2 被推上
         */
        int getHeaderState(int groupPosition, int childPosition);

        /**
         * Fills the header for this position. alpha is 255 when the header is fully shown and
         * falls toward 0 while it is pushed up.
         */
        void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        /**
         * Both toggles in this class read status 1 as expanded and 0 as collapsed.
         */
        void setGroupClickStatus(int groupPosition, int status);

        int getGroupClickStatus(int groupPosition);
    }

    private static final int MAX_ALPHA = 255;

    private HeaderAdapter mAdapter;
    private View mHeaderView;
    /**
     * Only configureHeaderView sets this, and touch handling and dispatchDraw act on the header
     * only while it is true.
     */
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;
    private float mDownX;
    private float mDownY;
    private final int mTouchSlop;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        registerListener();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        registerListener();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        registerListener();
    }

    /**
     * The list is its own scroll and group-click listener. A caller who sets either listener
     * replaces it, and then the header stops following scrolls or group taps skip the status flag.
     */
    private void registerListener() {
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    /**
     * 设置固定在顶部的头部 View（通常是分组条目的布局）
     */
    public void setHeaderView(View view) {
        mHeaderView = view;
        if (view != null) {
            // measureChild reads these layout params, so the header needs them even though it
            // never joins the view tree.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves mAdapter null, so the header is never shown and group taps fall
        // back to the list's own expand and collapse.
        mAdapter = adapter instanceof HeaderAdapter ? (HeaderAdapter) adapter : null;
    }

    /**
     * 点击固定头部：展开的收起，收起的展开
     */
    private void headerViewClick() {
        // The header belongs to the group of the first visible row. A value of -1 means that row
        // is in no group, and then nothing happens.
        int groupPosition = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        if (groupPosition < 0) {
            return;
        }
        if (mAdapter.getGroupClickStatus(groupPosition) == 1) {
            collapseGroup(groupPosition);
            mAdapter.setGroupClickStatus(groupPosition, 0);
        } else {
            expandGroup(groupPosition);
            mAdapter.setGroupClickStatus(groupPosition, 1);
        }
        setSelectedGroup(groupPosition);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeaderViewVisible && mHeaderView != null && mAdapter != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    // Consuming a DOWN inside the header keeps the rows drawn beneath it from
                    // reacting to that touch.
                    if (mDownX <= mHeaderViewWidth && mDownY <= mHeaderView.getBottom()) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    float x = ev.getX();
                    float y = ev.getY();
                    // A tap counts only if both ends lie inside the header and the finger moved
                    // less than the touch slop on each axis. With a slop of 16 px, a down at (100,
                    // 20) and an up at (108, 25) is a tap.
                    if (Math.abs(x - mDownX) < mTouchSlop && Math.abs(y - mDownY) < mTouchSlop
                            && x <= mHeaderViewWidth && y <= mHeaderView.getBottom()
                            && mDownY <= mHeaderView.getBottom()) {
                        headerViewClick();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (mAdapter == null) {
            return false;
        }
        // Returning true below stops the list's default handling, so each tap expands or collapses
        // once and the flag changes with it.
        if (mAdapter.getGroupClickStatus(groupPosition) == 0) {
            mAdapter.setGroupClickStatus(groupPosition, 1);
            parent.expandGroup(groupPosition);
            parent.setSelectedGroup(groupPosition);
        } else {
            mAdapter.setGroupClickStatus(groupPosition, 0);
            parent.collapseGroup(groupPosition);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            // The header is recomputed after every layout, not only after scrolling, so a change
            // of data or size shows at once.
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            long packed = getExpandableListPosition(getFirstVisiblePosition());
            configureHeaderView(getPackedPositionGroup(packed), getPackedPositionChild(packed));
        }
    }

    /**
     * 按第一条可见条目放置固定头部
     */
    private void configureHeaderView(int groupPosition, int childPosition) {
        // With no header, no HeaderAdapter, no groups or a first row outside any group, the header
        // is hidden.
        if (mHeaderView == null || mAdapter == null || getExpandableListAdapter() == null
                || getExpandableListAdapter().getGroupCount() == 0 || groupPosition < 0) {
            mHeaderViewVisible = false;
            return;
        }
        int state = mAdapter.getHeaderState(groupPosition, childPosition);
        switch (state) {
            case HeaderAdapter.PINNED_HEADER_GONE:
                mHeaderViewVisible = false;
                break;
            case HeaderAdapter.PINNED_HEADER_VISIBLE:
                mAdapter.configureHeader(mHeaderView, groupPosition, childPosition, MAX_ALPHA);
                layoutHeader(0);
                mHeaderViewVisible = true;
                break;
            case HeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                if (firstView == null) {
                    mHeaderViewVisible = false;
                    break;
                }
                int bottom = firstView.getBottom();
                int y;
                int alpha;
                // The next group's row has reached the header, so the header moves up by the
                // overlap and fades in step. Example: a 60 px header with the first row's bottom
                // at 45 px gives y = -15 and alpha = 255 * 45 / 60 = 191 in integer arithmetic.
                if (bottom < mHeaderViewHeight) {
                    y = bottom - mHeaderViewHeight;
                    alpha = MAX_ALPHA * (mHeaderViewHeight + y) / mHeaderViewHeight;
                } else {
                    y = 0;
                    alpha = MAX_ALPHA;
                }
                mAdapter.configureHeader(mHeaderView, groupPosition, childPosition, alpha);
                layoutHeader(y);
                mHeaderViewVisible = true;
                break;
            default:
                break;
        }
        invalidate();
    }

    /**
     * 头部不在 View 树里，换了文字后要自己重新测量和布局
     */
    private void layoutHeader(int y) {
        // Before the first layout getWidth() is 0, so the sizes from onMeasure are kept. Otherwise
        // the height is left unspecified, so the header takes its content's height at the list's
        // width.
        if (getWidth() > 0) {
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
        mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible && mHeaderView != null) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This runs on every scroll step and keeps the header matched to the first visible row.
        long packed = getExpandableListPosition(firstVisibleItem);
        configureHeaderView(getPackedPositionGroup(packed), getPackedPositionChild(packed));
    }
}
