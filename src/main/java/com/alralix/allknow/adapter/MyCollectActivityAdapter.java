/*
 * Fills the shared row with a promotion's title, category and creation date, and hides the address
 * line.
 */
package com.alralix.allknow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.alralix.allknow.bean.ActivityBean;

import java.util.List;

/**
 * 关注的优惠活动：标题、分类和时间；已结束（status_and_date_type "3"）的标题置灰。
 */
public class MyCollectActivityAdapter extends CollectRowAdapter<ActivityBean> {

    public MyCollectActivityAdapter(Context context, List<ActivityBean> list) {
        super(context, list);
    }

    @Override
    void bind(ViewHolder holder, ActivityBean bean) {
        holder.tv_title.setText(bean.getActivity_title());
        // Set on every bind, so a recycled row that was grey returns to #333333; a null status
        // compares false and stays dark.
        holder.tv_title.setTextColor(Color.parseColor("3".equals(bean.getStatus_and_date_type()) ? "#808080" : "#333333"));
        holder.tv_type.setText(bean.getCategory_name());
        holder.tv_address.setVisibility(View.GONE);
        holder.tv_time.setText(bean.getCreate_date());
    }
}
