/*
 * Binds a list of MyReleaseBean records to item_release rows, reusing each row's inflated child
 * views through a ViewHolder kept as the view tag. getView sets a category icon and fills the
 * title, content and date. It shows the view count and the first picture thumbnail only when those
 * fields are non-empty. Tapping the photo area rebuilds the full picture URL list for that row's
 * item into a shared list and opens ImagePagerActivity with it.
 */
package com.alralix.allknow.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alralix.allknow.R;
import com.alralix.allknow.bean.MyReleaseBean;
import com.alralix.allknow.zoom.ImagePagerActivity;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.List;

public class MyReleaseAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied; getCount, getItem and the photo click listener all read it
	 * directly.
	 */
	private List<MyReleaseBean> mlist;
	private Context context;

	/**
	 * Shared by every row's photo click: it is cleared and refilled with full URLs just before
	 * each launch of the image pager.
	 */
	private ArrayList<String> list_picture = new ArrayList<String> ();

	public MyReleaseAdapter(Context context,List<MyReleaseBean> mlist){
		this.context=context;
		this.mlist=mlist;
	}
	
	@Override
	public int getCount() {
		return mlist.size();
	}
	
	@Override
	public MyReleaseBean getItem(int position) {
		return mlist.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids do not follow an item if the list is
		// reordered.
		return position;
	}
	/**
	 * Caches a row's child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	class ViewHolder{
		ImageView iv_type;
		TextView tv_title;
		TextView tv_content;
		TextView tv_date;
		ImageView iv_picture;
		TextView tv_count;
		RelativeLayout rl_photo;
		TextView tv_count_img;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;


		GoodView goodView = new GoodView(context);
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// holder attached as the tag; otherwise the holder is read back from the recycled row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,R.layout.item_release,null);
			holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
			holder.iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
			holder.tv_title =  (TextView)convertView.findViewById(R.id.tv_title);
			holder.tv_content =  (TextView)convertView.findViewById(R.id.tv_content);
			holder.tv_date =  (TextView)convertView.findViewById(R.id.tv_date);
			holder.tv_count =  (TextView)convertView.findViewById(R.id.tv_count);
			holder.rl_photo = (RelativeLayout) convertView.findViewById(R.id.rl_photo);
			holder.tv_count_img = (TextView) convertView.findViewById(R.id.tv_count_img);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}	

		MyReleaseBean mMyReleaseBean = getItem(position);



		// Picks the tag icon by exact match on one of five category names; a name matching none of
		// them sets no icon here.
		if(mMyReleaseBean.getCategory_name().equals("找配件")){
			holder.iv_type.setImageResource(R.mipmap.topic_tags_accessories);
		}else if(mMyReleaseBean.getCategory_name().equals("找维修")){
			holder.iv_type.setImageResource(R.mipmap.topic_tags_maintenance);
		}else if(mMyReleaseBean.getCategory_name().equals("找工作")){
			holder.iv_type.setImageResource(R.mipmap.topic_tags_work);
		}else if(mMyReleaseBean.getCategory_name().equals("疑难杂症")){
			holder.iv_type.setImageResource(R.mipmap.topic_tags_question);
		}else if(mMyReleaseBean.getCategory_name().equals("其他")){
			holder.iv_type.setImageResource(R.mipmap.topic_tags_other);
		}

		holder.tv_title.setText(mMyReleaseBean.getTitle());
		holder.tv_content.setText(mMyReleaseBean.getContent());
		// An empty browse count hides the counter; the field is expected to be non-null because
		// equals is called on it.
		if(mMyReleaseBean.getBrowse_num().equals("")){
			holder.tv_count.setVisibility(View.GONE);
		}else{
			holder.tv_count.setVisibility(View.VISIBLE);
			holder.tv_count.setText("浏览"+mMyReleaseBean.getBrowse_num());
		}

		// Pictures is a comma-separated list of image names; for example "a.jpg,b.jpg" shows a
		// count of 2 and loads only a.jpg, with the host prefix, as the thumbnail.
		if(mMyReleaseBean.getPictures().trim().equals("")){
			holder.rl_photo.setVisibility(View.GONE);
		}else{
			holder.rl_photo.setVisibility(View.VISIBLE);
			String [] imageUrl = mMyReleaseBean.getPictures().split(",");
			holder.tv_count_img.setText(imageUrl.length+"");
			Glide.with(context).load("http://pic.images.example/"+imageUrl[0]).placeholder(R.mipmap.topic_detupload).error(R.mipmap.topic_detupload_fail).into(holder.iv_picture);

		}

		// The listener is set on every bind and replaces the one from the row's previous use,
		// capturing this position so a recycled row opens the pictures of its current item.
		holder.rl_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list_picture.clear();
				// Splits the stored picture string again on each pass and prefixes every name with
				// the same host used for the thumbnail.
				for(int i=0;i<mlist.get(position).getPictures().split(",").length;i++){
					list_picture.add("http://pic.images.example/"+mlist.get(position).getPictures().split(",")[i]);
				}
				Intent intent = new Intent(context, ImagePagerActivity.class);
				// The pager receives the whole URL list under the image_urls key.
				intent.putExtra("image_urls", list_picture);
				context.startActivity(intent);
			}
		});



		holder.tv_date.setText(mMyReleaseBean.getCreate_date());
		return convertView;
	}

}
