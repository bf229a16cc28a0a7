/*
 * Shows the shops gathered under one map point, each row giving the enterprise name and its type
 * in square brackets. Tapping a row opens ShopDetail1Activity with the shop's id as customer_id
 * and its type. Rows are recycled, but their TextViews are looked up anew on every call.
 */
package com.alralix.allknow.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alralix.allknow.R;
import com.alralix.allknow.activity.ShopDetail1Activity;
import com.alralix.allknow.bean.ShopMapBean;

import java.util.List;

/**
 * 地图聚合点的商家列表: name and [type]; a row opens the shop's detail screen.
 */
public class MapShopListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ShopMapBean> mList;

    public MapShopListAdapter(Context context, List<ShopMapBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // mList must not be null; the adapter reads the caller's list directly.
        return mList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_map_shop_list, null);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
        tv_name.setText(mList.get(position).getEnterprise_name());
        // String concatenation turns a null type into "[null]"; type "A" shows as "[A]".
        tv_type.setText("[" + mList.get(position).getType() + "]");
        // A new listener replaces the recycled row's old one on every bind, so the captured
        // position always matches the row currently shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopDetail1Activity.class);
                intent.putExtra("customer_id", mList.get(position).getId());
                intent.putExtra("type", mList.get(position).getType());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
