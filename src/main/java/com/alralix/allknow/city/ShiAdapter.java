/*
 * Feeds a ListView from a list of strings and shows each one in the tv_child_city text of a
 * shopcar_items_child row.
 */
package com.alralix.allknow.city;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alralix.allknow.R;

import java.util.List;

/**
 * 城市列表：one city name per row.
 */
public class ShiAdapter extends BaseAdapter {

    private List<String> list;
    private Context mContext;

    public ShiAdapter(List<String> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay tied to items only while the list is not
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only a fresh row is inflated. The text is set on
        // every call, so a reused row never shows its old city.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.shopcar_items_child, null);
        }
        TextView tv_child_city = (TextView) convertView.findViewById(R.id.tv_child_city);
        tv_child_city.setText(list.get(position));
        return convertView;
    }
}
