/*
 * Binds a list of nearby entries to rows showing a name, an address, a formatted distance, a logo
 * and a type badge. Rows are recycled through a holder kept in the view's tag. getView reads each
 * field fresh for the row's current entry, and each shown field is set again, except the badge for
 * an unlisted type.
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
import com.alralix.allknow.bean.MyRim;

import java.math.BigDecimal;
import java.util.List;

public class ListViewAdapter extends BaseAdapter {

    /**
     * The caller's list itself, so changes to it appear after the caller notifies the adapter.
     */
    private List<MyRim> mRimList;
    private Context mContext;

    public ListViewAdapter(List<MyRim> rimList, Context context) {
        this.mRimList = rimList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mRimList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRimList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // A new row is inflated and its views looked up once; a recycled row takes its holder from
        // the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listview_item, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
            holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_dispance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only an empty enterprise name falls back to the personal name; a null one goes to
        // setText as is.
        if (!"".equals(mRimList.get(position).getEnterprise_name())) {
            holder.tv_name.setText(mRimList.get(position).getEnterprise_name());
        } else {
            holder.tv_name.setText(mRimList.get(position).getName());
        }
        holder.tv_addr.setText(mRimList.get(position).getAddress());
        // A null distance hides the label with GONE, so it takes no space in the row.
        if (mRimList.get(position).getDist() != null) {
            holder.tv_distance.setVisibility(View.VISIBLE);
            // distance is given in km; under 1 km it is shown in whole metres
            Double dis = Double.parseDouble(mRimList.get(position).getDist());
            BigDecimal b = new BigDecimal(dis);
            // Under 1 km the value is rounded to three decimals, then scaled to metres: "0.4567"
            // gives 0.457, then 457.0, then "457m".
            if (dis < 1) {
                double f1 = b.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
                dis = 1000.0 * f1;
                holder.tv_distance.setText(Math.round(dis) + "m");
            } else {
                // Above 100 km a fixed 大于100km (over 100 km) label replaces the number; exactly
                // 100 still shows "100.0km".
                if (dis > 100) {
                    holder.tv_distance.setText("大于100km");
                } else {
                    // From 1 to 100 km one decimal is kept, half up: "12.34" shows "12.3km" and
                    // "12.35" shows "12.4km".
                    double f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    holder.tv_distance.setText(f1 + "km");
                }
            }
        } else {
            holder.tv_distance.setVisibility(View.GONE);
        }
        // A null image name loads nothing and clears what a recycled row showed. An empty name is
        // still sent to Glide with only the host. Its error drawable, list_upload_default, then
        // marks a store with no picture. A name that does not load shows list_upload_fail instead.
        if (mRimList.get(position).getStores_img()!=null) {
            if (!"".equals(mRimList.get(position).getStores_img().trim())) {
                Glide.with(mContext).load("http://images.example/" + mRimList.get(position).getStores_img().trim()).crossFade(100).placeholder(R.drawable.list_upload).error(R.drawable.list_upload_fail).into(holder.iv_logo);
            } else {
                Glide.with(mContext).load("http://images.example/" + mRimList.get(position).getStores_img().trim()).crossFade(100).placeholder(R.drawable.list_upload).error(R.drawable.list_upload_default).into(holder.iv_logo);
            }
        } else {
            Glide.clear(holder.iv_logo);
            holder.iv_logo.setImageDrawable(null);
        }
        // The type must be non-null, as a String switch requires. Each listed type gets its badge,
        // and the default sets nothing, so a recycled row keeps its earlier badge.
        switch (mRimList.get(position).getType()) {
            case "代理商":
                holder.iv_type.setImageResource(R.drawable.list_bg_agent);
                break;
            case "厂家":
                holder.iv_type.setImageResource(R.drawable.list_bg_manufacture);
                break;
            case "配件店":
                holder.iv_type.setImageResource(R.drawable.list_bg_part);
                break;
            case "维修厂":
                holder.iv_type.setImageResource(R.drawable.list_bg_maint);
                break;
            case "加油商":
                holder.iv_type.setImageResource(R.drawable.list_bg_oil);
                break;
            case "维修技师":
                holder.iv_type.setImageResource(R.drawable.list_bg_mainter);
                break;
            case "二手机商":
                holder.iv_type.setImageResource(R.drawable.list_bg_old);
                break;
            case "货车车主":
                holder.iv_type.setImageResource(R.drawable.list_bg_lorry);
                break;
            case "操作手":
                holder.iv_type.setImageResource(R.drawable.list_bg_manipulator);
                break;
            case "机主":
                holder.iv_type.setImageResource(R.drawable.list_bg_owner);
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Holds one inflated row's looked-up views so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tv_name;
        TextView tv_addr;
        TextView tv_distance;
        ImageView iv_type;
        ImageView iv_logo;
    }
}
