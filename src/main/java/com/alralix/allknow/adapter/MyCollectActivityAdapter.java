package com.alralix.allknow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alralix.allknow.R;
import com.alralix.allknow.bean.ActivityBean;

import java.util.List;

/**
 * 关注的优惠活动：标题、分类和时间；已结束（status_and_date_type "3"）的标题置灰。
 */
public class MyCollectActivityAdapter extends BaseAdapter {

    private Context mContext;
    private List<ActivityBean> mList;

    public MyCollectActivityAdapter(Context context, List<ActivityBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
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
        ActivityBean bean = mList.get(position);
        holder.tv_title.setText(bean.getActivity_title());
        holder.tv_title.setTextColor(Color.parseColor("3".equals(bean.getStatus_and_date_type()) ? "#808080" : "#333333"));
        holder.tv_type.setText(bean.getCategory_name());
        holder.tv_address.setVisibility(View.GONE);
        holder.tv_time.setText(bean.getCreate_date());
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_type;
        TextView tv_address;
        TextView tv_time;
    }
}
