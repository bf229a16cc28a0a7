/*
 * Lays out a grid of Category entries, each cell showing an icon chosen from the category name and
 * the name itself. getView recycles cells through a ViewHolder in the view tag and attaches a
 * click handler on every bind that reports the cell's name and position to the GridviewListener.
 * That listener is only set through setGirdViewListtener, so it must be registered before the user
 * taps a cell, since the handler calls it without a check.
 */
package com.alralix.allknow.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alralix.allknow.R;
import com.alralix.allknow.bean.Category;

import java.util.List;

public class HjhShopGirdViewAdapter extends BaseAdapter {
	private List<Category> list_ten_name;
	private LayoutInflater inflater;
	private Context mContext;
	private HjhShopGirdViewAdapter.GridviewListener mGridviewListener;

	/**
	 * Receives the tapped category's name together with its position in the list.
	 */
	public interface GridviewListener {
		void itemOnClick(String name, int position);
	}

	public HjhShopGirdViewAdapter(Context context,
			List<Category> list_ten_name) {
		this.list_ten_name = list_ten_name;
		this.mContext = context;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {

		return list_ten_name.size();
	}

	@Override
	public Object getItem(int position) {
		return list_ten_name.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The cell layout is inflated once per new cell; recycled cells take their holder from the
		// tag set here.
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hjh_shop_gridview_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.iv_image = (ImageView) convertView
					.findViewById(R.id.iv_image);

			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_shop_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Drawable drawable = null;
		// The icon is picked by exact match on the category name; a name outside these ten cases
		// leaves drawable null, which clears the image view rather than keeping a recycled cell's
		// icon.
		switch (list_ten_name.get(position).getCategory_name()) {
		case "机主":
			drawable = mContext.getResources().getDrawable(
					R.drawable.list_icon_owner);
			break;
		case "货车车主":
			drawable = mContext.getResources().getDrawable(
					R.drawable.list_icon_lorry);
			break;
		case "操作手":
			drawable = mContext.getResources().getDrawable(
					R.drawable.list_icon_manipulator);
			break;
		case "代理商":
			drawable = mContext.getResources().getDrawable(
					R.drawable.list_icon_agent);
			break;
		case "厂家":
			drawable = mContext.getResources().getDrawable(
					R.drawable.list_icon_manufacturer);
			break;
		case "配件店":
			drawable = mContext.getResources().getDrawable(
					R.drawable.list_icon_part);
			break;
		case "二手机商":
			drawable = mContext.getResources().getDrawable(
					R.drawable.list_icon_old);
			break;
		case "加油商":
			drawable = mContext.getResources().getDrawable(
					R.drawable.list_icon_oil);
			break;
		case "维修厂":
			drawable = mContext.getResources().getDrawable(
					R.drawable.list_icon_maint);
			break;
		case "维修技师":
			drawable = mContext.getResources().getDrawable(
					R.drawable.list_icon_mainter);
			break;
		}

		viewHolder.iv_image.setImageDrawable(drawable);
		viewHolder.tv_name.setText(list_ten_name.get(position)
				.getCategory_name());
		// A fresh listener is attached on every bind, capturing the final position, so a recycled
		// cell reports the position it shows now and not the one it was built for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mGridviewListener.itemOnClick(list_ten_name.get(position).getCategory_name(), position);
				
			}
		});

		return convertView;
	}


	/**
	 * Stores the callback that every cell's click handler invokes; calling it again replaces the
	 * earlier one.
	 */
	public void setGirdViewListtener(
			GridviewListener girdViewListtener) {
		this.mGridviewListener = girdViewListtener;

	}

	/**
	 * Holds the icon and name views of one cell for reuse.
	 */
	class ViewHolder {
		public ImageView iv_image;
		public TextView tv_name;
	}

}
