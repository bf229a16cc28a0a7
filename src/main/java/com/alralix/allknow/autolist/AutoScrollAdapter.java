/*
 * Adapter that serves one list of title strings LOOPS times over, so a ListView sees one very long
 * list; each position maps back to a title by modulo, and every row is a single-line TextView
 * built in code rather than inflated.
 */
package com.alralix.allknow.autolist;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 首页滚动头条的 adapter；条目首尾相接地重复，列表可以一直往下滚
 */
public class AutoScrollAdapter extends BaseAdapter {

    /**
     * 标题重复的轮数
     */
    private static final int LOOPS = 1000;

    private List<String> list;

    public AutoScrollAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // With 3 titles the count is 3 × 1000 = 3000; a null or empty list gives 0, so the list
        // asks for no rows and getItem never divides by a zero size.
        return list == null || list.isEmpty() ? 0 : list.size() * LOOPS;
    }

    @Override
    public Object getItem(int position) {
        // With 3 titles, position 4 gives 4 % 3 = 1, the second title; each repeat reuses the same
        // String objects.
        return list.get(position % list.size());
    }

    @Override
    public long getItemId(int position) {
        // The id is the wrapped position, not the title index, so each repeat of a title gets its
        // own id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows come only from this method, so the cast holds; a new row gets a fixed 30dp
        // height converted to pixels for the screen density.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(parent.getContext());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                    parent.getResources().getDisplayMetrics());
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(Color.parseColor("#333333"));
        }
        tv.setText((String) getItem(position));
        return tv;
    }
}
