/*
 * Lists shop comments, each row showing the commenter's nickname, date, text and a circular avatar
 * loaded by Glide. Rows reuse recycled views through a ViewHolder stored in the view's tag.
 */
package com.alralix.allknow.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.alralix.allknow.R;
import com.alralix.allknow.bean.CommnetListBean;

import java.util.List;

public class ShopCommentsAdapter extends BaseAdapter {
	/**
	 * Held by reference, so changes to the caller's list appear after the list view refreshes;
	 * getCount and getView assume it is non-null.
	 */
	private List<? extends CommnetListBean> mlist;
	private Context context;

	public ShopCommentsAdapter(Context context, List<? extends CommnetListBean> list) {
		this.context = context;
		this.mlist = list;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated only when the list view has none to recycle; otherwise the
		// holder saved in the tag avoids repeated findViewById calls.
		if (null == view) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_shop_comments, null);
			holder.iv_head = (ImageView) view
					.findViewById(R.id.iv_head_comment);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name_comment);
			holder.tv_time = (TextView) view.findViewById(R.id.tv_date_comment);
			holder.tv_content = (TextView) view
					.findViewById(R.id.tv_content_comment);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.tv_name.setText(mlist.get(position).getNick_name());
		holder.tv_time.setText(mlist.get(position).getAdd_date());
		holder.tv_content.setText(mlist.get(position).getRetext());
		// The anonymous Glide target needs a final reference to the holder.
		final ViewHolder finalHolder = holder;

		// The avatar path is appended to the image host prefix; centerCrop fills the square before
		// rounding, list_upload shows while loading and topic_head_portrait_big shows on failure.
		Glide.with(context).load("http://images.example/"+mlist.get(position).getAvatar_path())
				.asBitmap()
				.centerCrop()
				.placeholder(R.drawable.list_upload)
				.error(R.mipmap.topic_head_portrait_big)
				.into(new BitmapImageViewTarget(finalHolder. iv_head) {
					@Override
					protected void setResource(Bitmap resource) {
						// The bitmap is wrapped as a circular drawable instead of being set
						// directly, which gives the round avatar.
						RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
								.create(context.getResources(), resource);
						circularBitmapDrawable.setCircular(true);
						finalHolder. iv_head
								.setImageDrawable(circularBitmapDrawable);
					}
				});

		return view;
	}

	class ViewHolder {
		ImageView iv_head;
		TextView tv_name;
		TextView tv_time;
		TextView tv_content;
	}

}
