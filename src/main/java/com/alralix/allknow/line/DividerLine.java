/*
 * Draws a solid divider after each child of a linear RecyclerView and reserves matching space for
 * it. getItemOffsets adds size pixels below each item in a vertical list or to its right
 * otherwise, and onDraw fills a rectangle of that thickness starting just past the child's edge
 * and margin. Any orientation value other than VERTICAL is treated as horizontal.
 */
package com.alralix.allknow.line;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的分割线：纵向列表画在每项下方，横向列表画在每项右侧
 */
public class DividerLine extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * LinearLayoutManager.HORIZONTAL(0) 或 LinearLayoutManager.VERTICAL(1)
     */
    private final int orientation;
    /**
     * Divider thickness in pixels, default 1. It is used both as the item offset and as the drawn
     * rectangle's thickness, so change it before layout for the two to agree.
     */
    private int size = 1;

    public DividerLine(int orientation) {
        this.orientation = orientation;
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 分割线粗细（像素）
     */
    public void setSize(int size) {
        this.size = size;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The divider spans the padded width, e.g. width 1080 with 16px padding each side
            // draws from x=16 to x=1064.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starts below the child's bottom margin, where the offset from getItemOffsets
                // begins; the last visible child gets a divider too.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(left, top, right, top + size, paint);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Same as the vertical case turned sideways: starts right of the child's right
                // margin and spans the padded height.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, top, left + size, bottom, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the trailing edge gets space, so the first item has none above it.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }
}
