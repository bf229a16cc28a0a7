package com.alralix.allknow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alralix.allknow.R;

import java.util.List;

/**
 * 收藏列表：one line of text per row (the list may be null: no rows).
 */
public class MyCollectAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public MyCollectAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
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
        holder.tv_title.setText(mList.get(position));
        holder.tv_type.setVisibility(View.GONE);
        holder.tv_address.setVisibility(View.GONE);
        holder.tv_time.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_type;
        TextView tv_address;
        TextView tv_time;
    }
}
