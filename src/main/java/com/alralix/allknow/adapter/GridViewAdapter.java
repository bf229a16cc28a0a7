/*
 * Serves one page of a brand list to a grid. Positions are page-local and are shifted by curIndex
 * * pageSize into mDatas. Each cell shows brand_name and loads brand_image from a fixed image host
 * through Glide. Separate instances with different curIndex values can share one list.
 */
package com.alralix.allknow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alralix.allknow.R;

import java.util.List;
import java.util.Map;

/**
 * One page of the home brand grid: the brands pageIndex * pageSize .. + pageSize of mDatas
 * (maps with brand_name and brand_image).
 */
public class GridViewAdapter extends BaseAdapter {

    private List<Map<String, String>> mDatas;
    private int curIndex;
    private int pageSize;
    private Context mContext;

    public GridViewAdapter(Context context, List<Map<String, String>> mDatas, int curIndex, int pageSize, Context activity) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
    }

    /**
     * A full page has pageSize cells; the last page has the rest.
     */
    @Override
    public int getCount() {
        // Example with 10 brands and pageSize 8: page 0 has 10 > 8, so 8 cells; page 1 has 10 > 16
        // false, so 10 - 8 = 2. With exactly 16 brands, page 1 gets 16 - 8 = 8.
        return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : (mDatas.size() - curIndex * pageSize);
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the whole list, so on later pages a cell's id differs from its grid
        // position; for example, position 1 on page 1 with pageSize 8 is id 9.
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflaterHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_grid_brand, null);
            viewHolder = new LayoutInflaterHolder();
            viewHolder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LayoutInflaterHolder) convertView.getTag();
        }
        Map<String, String> brand = mDatas.get(position + curIndex * pageSize);
        viewHolder.tv_name.setText(brand.get("brand_name"));
        // The placeholder shows while the image loads, and the error image replaces it when the
        // load fails.
        Glide.with(mContext).load("http://pic.images.example/" + brand.get("brand_image"))
                .placeholder(R.drawable.list_upload).error(R.drawable.list_upload_default).into(viewHolder.iv_logo);
        return convertView;
    }

    class LayoutInflaterHolder {
        ImageView iv_logo;
        TextView tv_name;
    }
}
