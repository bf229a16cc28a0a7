// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): one list row, the adapter's row view with
// the menu buttons laid out to its right; swiping shifts both to the left to reveal the menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

class SwipeMenuLayout extends ViewGroup {

    private View mContentView;
    private LinearLayout mMenuView;
    private SwipeMenu mMenu;
    private int mPosition;
    private int mOffset;

    SwipeMenuLayout(Context context) {
        super(context);
    }

    View getContentView() {
        return mContentView;
    }

    void setContentView(View contentView) {
        if (contentView == mContentView) {
            return;
        }
        if (mContentView != null) {
            removeView(mContentView);
        }
        ViewParent parent = contentView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(contentView);
        }
        mContentView = contentView;
        addView(contentView, 0);
        contentView.setTranslationX(-mOffset);
    }

    SwipeMenu getMenu() {
        return mMenu;
    }

    /**
     * Menu buttons here are plain TextViews that show only a title over a background; the
     * library's items can also carry an icon.
     */
    void setMenu(SwipeMenu menu, final SwipeMenuListView listView) {
        mMenu = menu;
        mMenuView = new LinearLayout(getContext());
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setBackground(item.getBackground());
            tv.setText(item.getTitle());
            tv.setTextColor(item.getTitleColor());
            if (item.getTitleSize() > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
            mMenuView.addView(tv, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
        }
        addView(mMenuView);
        mMenuView.setTranslationX(-mOffset);
    }

    int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
    }

    int getMenuWidth() {
        return mMenuView == null ? 0 : mMenuView.getMeasuredWidth();
    }

    int getOffset() {
        return mOffset;
    }

    /** Shows offset px of the menu (0 = closed, getMenuWidth() = open). */
    void setOffset(int offset) {
        mOffset = Math.max(0, Math.min(getMenuWidth(), offset));
        if (mContentView != null) {
            mContentView.setTranslationX(-mOffset);
        }
        if (mMenuView != null) {
            mMenuView.setTranslationX(-mOffset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mContentView == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        int lpHeight = lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
        mContentView.measure(widthMeasureSpec, getChildMeasureSpec(heightMeasureSpec, 0, lpHeight));
        int width = resolveSize(mContentView.getMeasuredWidth(), widthMeasureSpec);
        int height = mContentView.getMeasuredHeight();
        if (mMenuView != null) {
            mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (mContentView != null) {
            mContentView.layout(0, 0, width, height);
        }
        if (mMenuView != null) {
            mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), height);
        }
    }
}
