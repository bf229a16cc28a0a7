/*
 * Fills the shared row with a followed shop's name, address and creation date, and hides the
 * category line on every bind so recycled rows match.
 */
package com.alralix.allknow.adapter;

import android.content.Context;
import android.view.View;

import com.alralix.allknow.bean.FocuShopBean;

import java.util.List;

/**
 * 关注的商家：名称、地址和时间。
 */
public class MyCollectShopAdapter extends CollectRowAdapter<FocuShopBean> {

    public MyCollectShopAdapter(Context context, List<FocuShopBean> list) {
        super(context, list);
    }

    @Override
    void bind(ViewHolder holder, FocuShopBean bean) {
        holder.tv_title.setText(bean.getEnterprise_name());
        holder.tv_type.setVisibility(View.GONE);
        holder.tv_address.setText(bean.getAddress());
        holder.tv_time.setText(bean.getCreate_date());
    }
}
