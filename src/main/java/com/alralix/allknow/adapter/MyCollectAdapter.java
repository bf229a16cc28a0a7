package com.alralix.allknow.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 收藏列表：one line of text per row (the list may be null: no rows).
 */
public class MyCollectAdapter extends CollectRowAdapter<String> {

    public MyCollectAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    void bind(ViewHolder holder, String bean) {
        holder.tv_title.setText(bean);
        holder.tv_type.setVisibility(View.GONE);
        holder.tv_address.setVisibility(View.GONE);
        holder.tv_time.setVisibility(View.GONE);
    }
}
