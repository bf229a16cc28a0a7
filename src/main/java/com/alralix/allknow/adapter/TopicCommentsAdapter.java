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
import com.alralix.allknow.bean.TopicCommentsBean;

import java.util.List;

/**
 * Comment rows of a topic or a promotion, drawn like ShopCommentsAdapter's rows.
 */
public class TopicCommentsAdapter extends BaseAdapter {
	private List<TopicCommentsBean> mlist;
	private Context context;

	public TopicCommentsAdapter(Context context, List<TopicCommentsBean> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (null == view) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_shop_comments, null);
			holder.iv_head = (ImageView) view.findViewById(R.id.iv_head_comment);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name_comment);
			holder.tv_time = (TextView) view.findViewById(R.id.tv_date_comment);
			holder.tv_content = (TextView) view.findViewById(R.id.tv_content_comment);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		TopicCommentsBean bean = mlist.get(position);
		holder.tv_name.setText(bean.getNick_name());
		holder.tv_time.setText(bean.getAdd_date());
		holder.tv_content.setText(bean.getRetext());
		// 圆形头像
		Glide.with(context).load("http://images.example/" + bean.getAvatar_path())
				.asBitmap()
				.centerCrop()
				.placeholder(R.drawable.list_upload)
				.error(R.mipmap.topic_head_portrait_big)
				.into(new BitmapImageViewTarget(holder.iv_head) {
					@Override
					protected void setResource(Bitmap resource) {
						RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
								.create(context.getResources(), resource);
						circularBitmapDrawable.setCircular(true);
						holder.iv_head.setImageDrawable(circularBitmapDrawable);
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
