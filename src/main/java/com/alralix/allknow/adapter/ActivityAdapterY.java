/*
 * Adapts a list of ActivityListBean entries for a list view, inflating item_activity_listviewy for
 * each new row and reusing recycled rows through a ViewHolder stored as the view tag. getCount and
 * getItem read directly from the list handed to the constructor. Each bind loads the row image
 * with Glide, fills in the title and shop name, dims rows whose status is "3" and chooses a badge
 * background from the category id. The list is kept by reference, so notifyDataSetChanged is
 * needed after the caller changes it.
 */
package com.alralix.allknow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alralix.allknow.R;
import com.alralix.allknow.bean.ActivityListBean;

import java.util.List;

/**
 * 优惠活动listview适配器
 */
public class ActivityAdapterY extends BaseAdapter {

	private Context context;

	private List<ActivityListBean> mlist;

	public ActivityAdapterY (Context context, List<ActivityListBean> mlist) {
		this.context = context;
		this.mlist = mlist;

	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public ActivityListBean getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_activity_listviewy,
					null);
			viewHolder.iv_icon = (ImageView) convertView
					.findViewById(R.id.iv_icon);
			viewHolder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			viewHolder.tv_shop = (TextView) convertView
					.findViewById(R.id.tv_shop);
			viewHolder.iv_type = (ImageView) convertView
					.findViewById(R.id.iv_type);
			viewHolder.iv_fail = (ImageView) convertView
					.findViewById(R.id.iv_failure);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ActivityListBean bean = getItem(position);
		// The image path from the bean is appended to a fixed host prefix, with a placeholder
		// while loading and an error image on failure.
		Glide.with(context).load("http://pic.hjh365.com/"+bean.getImg_url()).placeholder(R.mipmap.topic_detupload).error(R.mipmap.topic_detupload_fail).into(viewHolder.iv_icon);
		viewHolder.tv_content.setText(bean.getActivity_title());
		viewHolder.tv_shop.setText(bean.getCustomer_name());
		// Colour and failure icon are set in both branches so that a reused row never keeps the
		// previous row's look: status "3" gives grey text with the icon shown, and anything else
		// gives dark text with it gone.
		if (bean.getStatus_and_date_type().equals("3")) {
			viewHolder.iv_fail.setVisibility(View.VISIBLE);
			viewHolder.tv_content.setTextColor(Color.parseColor("#808080"));
		} else {
			viewHolder.tv_content.setTextColor(Color.parseColor("#333333"));
			viewHolder.iv_fail.setVisibility(View.GONE);

		}
		// Three category ids map to badge backgrounds; an id outside them leaves the badge
		// unchanged.
		if (bean.getCategory_id().equals("0301000000000000")) {
			viewHolder.iv_type.setBackgroundResource(R.mipmap.favorable_bg_new);
		} else if (bean.getCategory_id().equals("0302000000000000")) {
			viewHolder.iv_type.setBackgroundResource(R.mipmap.favorable_bg_old);
		} else if (bean.getCategory_id().equals("0303000000000000")) {
			viewHolder.iv_type
					.setBackgroundResource(R.mipmap.favorable_bg_part);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView iv_icon;
		TextView tv_content;
		TextView tv_shop;
		ImageView iv_type;
		ImageView iv_fail;
	}
}
