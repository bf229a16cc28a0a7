/*
 * Fills the shared row with a topic's title, category and creation date; the address line is
 * hidden on every bind, so recycled rows never show one.
 */
package com.alralix.allknow.adapter;

import android.content.Context;
import android.view.View;

import com.alralix.allknow.bean.TopicBean;

import java.util.List;

/**
 * 关注的话题：标题、分类和时间。
 */
public class MyCollectJiyouAdapter extends CollectRowAdapter<TopicBean> {

    public MyCollectJiyouAdapter(Context context, List<TopicBean> list) {
        super(context, list);
    }

    @Override
    void bind(ViewHolder holder, TopicBean bean) {
        holder.tv_title.setText(bean.getTitle());
        holder.tv_type.setText(bean.getCategory_name());
        holder.tv_address.setVisibility(View.GONE);
        holder.tv_time.setText(bean.getCreate_date());
    }
}
