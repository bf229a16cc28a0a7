/*
 * Adapter for a ListView of topic rows, where each string in the list picks the row's tag icon and
 * index 0 gets a resend button and image-count area in place of the view count. Two boolean lists
 * run parallel to the data and hold each row's follow and like state. getView draws a row from
 * them, and the listeners set up by mySetonClick flip a flag and redraw only the tapped row. The
 * shared drawable field must be set just before each call to changeColorGuanzhu or
 * changeColorGuanzhuDianzan, which read it as the left icon.
 */
package com.alralix.allknow.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alralix.allknow.R;
import com.alralix.allknow.activity.AddCommentsActivity;
import com.alralix.allknow.photo.ViewPagerActivity;
import com.alralix.allknow.utils.CustomToast;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.List;

/**
 * 吉友列表adapter
 */
public class JiyouListViewAdapter extends BaseAdapter implements View.OnClickListener {
	private Context mContext;
	private List<String> list;
	/**
	 * Scratch slot for the icon chosen last; the two color methods read it rather than taking it
	 * as an argument.
	 */
	private Drawable drawable;
	/**
	 * Indexed by row position and filled with false in the constructor, one entry per item; items
	 * added to list later have no flag, so get(position) would throw IndexOutOfBoundsException.
	 */
	private List<Boolean> list_guan = new ArrayList<Boolean>();
	private List<Boolean> list_zan = new ArrayList<Boolean>();
	public JiyouListViewAdapter(List<String> list,Context mContext)
	{
		this.list = list;
		this.mContext = mContext;
		// Uses the size at construction time; the list itself is kept by reference, not copied.
		for (int i = 0; i < list.size(); i++) {
			list_guan.add(false);
			list_zan.add(false);
		}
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// findViewById runs only when a row is first inflated; recycled rows reuse the holder
		// stored in the tag.
		if(convertView==null)
		{
			convertView = View.inflate(mContext, R.layout.jiyou_list_item_image, null);
			holder = new ViewHolder();
			holder.mtv_guanzhu = (TextView) convertView.findViewById(R.id.tv_guanzhu);
			holder.mtv_dianzan = (TextView) convertView.findViewById(R.id.tv_dianzan);
			holder.iv_icon_type = (ImageView) convertView.findViewById(R.id.iv_icon_type);//找配件、找工作等标签
			holder.rl_pinlun = (RelativeLayout) convertView.findViewById(R.id.rl_pinlun);//评论
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_look_count);
			holder.tv_resend = (TextView) convertView.findViewById(R.id.tv_jiyou_resend);
			holder.rl_img_count = (RelativeLayout) convertView.findViewById(R.id.rl_img_count);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(position==0)//主贴位置, 显示重新发送
		{
			// Visibility is set in both branches because a recycled view may still carry the other
			// branch's state.
			holder.tv_count.setVisibility(View.GONE);
			holder.tv_resend.setVisibility(View.VISIBLE);
			holder.rl_img_count.setVisibility(View.VISIBLE);
		}else
		{
			holder.tv_count.setVisibility(View.VISIBLE);
			holder.tv_resend.setVisibility(View.GONE);
			holder.rl_img_count.setVisibility(View.GONE);
		}
		
		// Listeners are set again on every bind so their closures capture this row's position, not
		// that of the row the view showed before.
		mySetonClick(holder, position);
		// A recycled view may show another row's follow and like state, so both are set from this
		// row's flags; an unset flag shows the layout's own text.
		drawable = mContext.getResources().getDrawable(list_guan.get(position) ? R.drawable.topic_icon_collect_s : R.drawable.topic_icon_collect_n);
		holder.mtv_guanzhu.setText(mContext.getResources().getString(list_guan.get(position) ? R.string.y_jiyou_guanzhu_true : R.string.y_jiyou_guanzhu));
		changeColorGuanzhu(holder.mtv_guanzhu, !list_guan.get(position));
		drawable = mContext.getResources().getDrawable(list_zan.get(position) ? R.drawable.topic_icon_assist_s : R.drawable.topic_icon_assist_n);
		// A liked row shows the liked string followed by "136"; an unliked row shows the plain
		// string.
		holder.mtv_dianzan.setText(list_zan.get(position) ? mContext.getResources().getString(R.string.y_jiyou_dianzan_true) + "136" : mContext.getResources().getString(R.string.y_jiyou_dianzan));
		changeColorGuanzhuDianzan(holder.mtv_dianzan, !list_zan.get(position));
		// Both views share this adapter's onClick, which tells them apart by view id.
		holder.rl_pinlun.setOnClickListener(this);
		holder.tv_resend.setOnClickListener(this);
		// A new listener is made on each bind; it opens the image pager with no extras.
		holder.rl_img_count.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, ViewPagerActivity.class));
				
			}
		});
		
		// A string switch compares with equals; a string matching no case leaves the icon set by
		// the layout or a recycled row, and a null entry throws NullPointerException.
		String N_TYPE = list.get(position);
		switch (N_TYPE) {
		case "找配件":
			holder.iv_icon_type.setImageResource(R.drawable.topic_tags_accessories);
			break;
		case "找维修":
			holder.iv_icon_type.setImageResource(R.drawable.topic_tags_maintenance);
			break;
		case "找工作":
			holder.iv_icon_type.setImageResource(R.drawable.topic_tags_work);
			break;
		case "疑难杂症":
			holder.iv_icon_type.setImageResource(R.drawable.topic_tags_question);
			break;
		}
		return convertView;
	}
	
	//设置监听
	private void mySetonClick(final ViewHolder holder ,final int position) {
		holder.mtv_guanzhu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles first, then branches on the new value: false becomes true and shows the
				// filled icon and followed text; true becomes false and also shows the unfollow
				// toast.
				list_guan.set(position, !list_guan.get(position));
				if(list_guan.get(position))
				{
					drawable = mContext.getResources().getDrawable(R.drawable.topic_icon_collect_s);
					holder.mtv_guanzhu.setText(mContext.getResources().getString(R.string.y_jiyou_guanzhu_true));
				}else{
					drawable = mContext.getResources().getDrawable(R.drawable.topic_icon_collect_n);
					holder.mtv_guanzhu.setText(mContext.getResources().getString(R.string.y_jiyou_guanzhu));
					CustomToast.showToast(mContext, "取消关注!", Toast.LENGTH_SHORT);
				}
				// Passes the inverse flag, so a followed row (true) gets false and turns orange,
				// and an unfollowed row turns grey.
				changeColorGuanzhu(holder.mtv_guanzhu,list_guan.get(position)? false:true);
			}
		});
		
		holder.mtv_dianzan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same toggle-then-branch order; v is the like TextView itself, and GoodView
				// floats "+1" or "-1" above it.
				list_zan.set(position, !list_zan.get(position));
				if (list_zan.get(position)) {
					GoodView goodView = new GoodView(mContext);
					drawable = mContext.getResources().getDrawable(R.drawable.topic_icon_assist_s);
					((TextView)v).setText(mContext.getResources().getString(R.string.y_jiyou_dianzan_true)+"136");
					goodView.setTextInfo("+1", Color.parseColor("#fc9721"), 14);
					goodView.show(holder.mtv_dianzan);
				}else {
					GoodView goodView = new GoodView(mContext);
					drawable = mContext.getResources().getDrawable(R.drawable.topic_icon_assist_n);
					((TextView)v).setText(mContext.getResources().getString(R.string.y_jiyou_dianzan)+"135");
					goodView.setTextInfo("-1", Color.parseColor("#fc9721"), 14);
					goodView.show(holder.mtv_dianzan);
				}
				// Inverse flag again: liked gives orange, unliked gives grey.
				changeColorGuanzhuDianzan(holder.mtv_dianzan,list_zan.get(position)? false:true);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the resend text and the comment area are registered here; any other id does
		// nothing.
		switch (v.getId()) {
		case R.id.tv_jiyou_resend:
			CustomToast.showToast(mContext, "点击了重新发送", Toast.LENGTH_SHORT);
			break;
		case R.id.rl_pinlun:
			mContext.startActivity(new Intent(mContext, AddCommentsActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Holds the child views looked up once per inflated row.
	 */
	class ViewHolder{
		private TextView mtv_guanzhu,mtv_dianzan,tv_count,tv_resend;
		private ImageView iv_icon_type,iv_images;
		private RelativeLayout rl_pinlun,rl_img_count;
	}
	
	/**
	 * True means not followed and gives grey #b2b2b2; false gives orange #fc9721. Both branches
	 * set the drawable field as the left icon, and the cast throws ClassCastException for a view
	 * that is not a TextView.
	 */
	private void changeColorGuanzhu(View view,boolean mflag_guan)
	{
		if(mflag_guan)
		{
			((TextView)view).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			((TextView)view).setTextColor(Color.parseColor("#b2b2b2"));
		}else
		{
			((TextView)view).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			((TextView)view).setTextColor(Color.parseColor("#fc9721"));
		}
	}
	
	/**
	 * Same rule for the like view: true gives grey, false gives orange, with the drawable field as
	 * the left icon.
	 */
	private void changeColorGuanzhuDianzan(View view,boolean mflag_zan)
	{
		if(mflag_zan)
		{
			((TextView)view).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			((TextView)view).setTextColor(Color.parseColor("#b2b2b2"));
		}else
		{
			((TextView)view).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			((TextView)view).setTextColor(Color.parseColor("#fc9721"));
		}
	}

}
