/*
 * Base for the followed-items lists. getView inflates item_my_collect only when no recycled row is
 * offered, caches its four TextViews in a ViewHolder tag, and then calls the subclass's bind for
 * the bean at that position. The list is kept by reference, so callers change it and call
 * notifyDataSetChanged to redraw.
 */
package com.alralix.allknow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alralix.allknow.R;

import java.util.List;

/**
 * 关注列表共用的行（item_my_collect）：标题、分类、地址和时间，各列表在 bind 里填自己有的。
 */
abstract class CollectRowAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> mList;

    CollectRowAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Must set or hide each of the four views, because a recycled row still carries whatever the
     * last bind left on it.
     */
    abstract void bind(ViewHolder holder, T bean);

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are not reached for it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_my_collect, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bind(holder, mList.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView tv_title;
        TextView tv_type;
        TextView tv_address;
        TextView tv_time;
    }
}
