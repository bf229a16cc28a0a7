/*
 * Fills each row of the listview_businesslist layout from one MyBussnessBean and reuses inflated
 * rows through a ViewHolder stored in the view tag. For each row, getView sets the spacer and
 * status views from the row position and status code, picks the type image from the category name,
 * and loads the logo with Glide. It then fills the name, address and counters and sends delete
 * taps to the registered deleteListener. The constructor keeps the caller's list reference, so the
 * caller changes that list and then calls notifyDataSetChanged.
 */
package com.alralix.allknow.business_list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alralix.allknow.R;

import java.util.List;

/**
 * 名片适配器
 */
public class BusinessAdapter extends BaseAdapter {
	/**
	 * The same list object the caller passed in; it is not copied, so items the caller adds or
	 * removes show up on the next notifyDataSetChanged.
	 */
	private List<MyBussnessBean> mList;
	private Context mContext;
	/**
	 * Scratch field that every getView call overwrites; the delete click reads mList.get(position)
	 * instead, so it never sees a later row's bean.
	 */
	private MyBussnessBean mBean;
	/**
	 * Must be set through setDeleteListener before any delete tap, because the click handler calls
	 * it without a null check.
	 */
	private deleteListener mDeleteListener;

	public BusinessAdapter(Context context, List<MyBussnessBean> list) {
		mContext = context;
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
		// The id is just the position, so an insert at the top shifts the id of every later row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up the child views only when there is no recycled row; later binds
		// read the cached holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.listview_businesslist,
					null);
			initView(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The first row hides mLl_oneBg and every other row shows it; both branches are needed
		// because a recycled view can arrive in either state.
		if (position == 0) {
			holder.mLl_oneBg.setVisibility(View.GONE);
		} else {
			holder.mLl_oneBg.setVisibility(View.VISIBLE);
		}
		mBean = mList.get(position);
		// Status "1" shows the check icon and hides the dash and delete area; status "3" shows all
		// of them. A null status throws here.
		if (mBean.getStatus().equals("1")) {
			holder.mView_dash.setVisibility(View.GONE);
			holder.mIv_state.setImageResource(R.drawable.card_icon_check);
			holder.mRl_delete.setVisibility(View.GONE);
		} else if (mBean.getStatus().equals("3")) {
			holder.mView_dash.setVisibility(View.VISIBLE);
			holder.mIv_state.setImageResource(R.drawable.card_icon_executed);
			holder.mRl_delete.setVisibility(View.VISIBLE);
		}
		// A switch on a String throws NullPointerException on null. An unmatched name, such as the
		// empty type given to local cards, shows no type image.
		switch (mBean.getCategory_name()) {
			case"代理商":
				holder.mIv_type.setImageResource(R.drawable.list_bg_agent);
				break;
			case "厂家":
				holder.mIv_type.setImageResource(R.drawable.list_bg_manufacture);
				break;
			case "配件店":
				holder.mIv_type.setImageResource(R.drawable.list_bg_part);
				break;
			case "维修厂":
				holder.mIv_type.setImageResource(R.drawable.list_bg_maint);
				break;
			case "加油商":
				holder.mIv_type.setImageResource(R.drawable.list_bg_oil);
				break;
			case "维修技师":
				holder.mIv_type.setImageResource(R.drawable.list_bg_mainter);
				break;
			case"二手机商":
				holder.mIv_type.setImageResource(R.drawable.list_bg_old);
				break;
			case"货车车主":
				holder.mIv_type.setImageResource(R.drawable.list_bg_lorry);
				break;
			case"操作手":
				holder.mIv_type.setImageResource(R.drawable.list_bg_manipulator);
				break;
			case"机主":
				holder.mIv_type.setImageResource(R.drawable.list_bg_owner);
				break;
			default:
				holder.mIv_type.setImageDrawable(null);
				break;
		}
		//logo
		if (!"".equals(mBean.getStores_img().trim())){
			Glide.with(mContext)
					.load("http://images.example/"+ mBean.getStores_img().trim())
					.crossFade(100)
					.placeholder(R.drawable.list_upload)
					.error(R.drawable.list_upload_fail)
					.into(holder.mIv_logo);
		}else{
			Glide.with(mContext)
					.load("http://images.example/"+ mBean.getStores_img().trim())
					.crossFade(100)
					.placeholder(R.drawable.list_upload)
					.error(R.drawable.list_upload_default)
					.into(holder.mIv_logo);
		}
		// 设置名字、地址
		holder.mTv_name.setText(mBean.getEnterprise_name());
		// Address and street are joined with one space; a null part prints as the text "null".
		holder.mTv_addr.setText(mBean.getAddress() + " " + mBean.getStreet());
		// 设置浏览量
		if (!"".equals(mBean.getBrowse_num())&&mBean.getBrowse_num()!=null) {
			holder.mTv_look.setText("浏览 "+ mBean.getBrowse_num());
		}else{
			holder.mTv_look.setText("浏览 "+"0");
		}
		// 设置点赞量
		if (!"".equals(mBean.getLike_num())&&mBean.getLike_num()!=null) {
			holder.mTv_like.setText(mBean.getLike_num());
		}else{
			holder.mTv_like.setText("0");
		}
		// 设置评论量
		if (!"".equals(mBean.getComments_num())&&mBean.getComments_num()!=null) {
			holder.mTv_collection.setText(mBean.getComments_num());
		}else{
			holder.mTv_collection.setText("0");
		}
		
		// A new listener is set on every bind, so a recycled view always reports the customer_id
		// of the row it now shows.
		holder.mTv_delte.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDeleteListener.onClickDelete(mList.get(position).getCustomer_id());
			}
		});

		return convertView;
	}

	/**
	 * 初始化控件
	 * 
	 * @param holder
	 * @param convertView
	 */
	private void initView(ViewHolder holder, View convertView) {
		holder.mIv_logo = (ImageView) convertView
				.findViewById(R.id.iv_logo);
		holder.mIv_type = (ImageView) convertView
				.findViewById(R.id.iv_type);
		holder.mIv_state = (ImageView) convertView
				.findViewById(R.id.iv_bussiness_state);
		holder.mTv_name = (TextView) convertView
				.findViewById(R.id.tv_name);
		holder.mTv_addr = (TextView) convertView
				.findViewById(R.id.tv_addr);
		holder.mTv_look = (TextView) convertView
				.findViewById(R.id.tv_look);
		holder.mTv_like = (TextView) convertView
				.findViewById(R.id.tv_like);
		holder.mTv_collection = (TextView) convertView
				.findViewById(R.id.tv_collection);
		holder.mTv_delte = (TextView) convertView
				.findViewById(R.id.tv_delete_tv);
		holder.mLl_oneBg = (LinearLayout) convertView
				.findViewById(R.id.ll_view);
		holder.mRl_delete = (RelativeLayout) convertView
				.findViewById(R.id.rl_delete);
		holder.mView_dash = convertView
				.findViewById(R.id.view_dash);
	}

	/**
	 * Caches the child views of one inflated row; getView stores it in the row's tag.
	 */
	class ViewHolder {
		private ImageView mIv_logo;
		private ImageView mIv_type;
		private ImageView mIv_state;
		private TextView mTv_name;
		private TextView mTv_addr;
		private TextView mTv_look;
		private TextView mTv_like;
		private TextView mTv_collection;
		private TextView mTv_delte;
		private LinearLayout mLl_oneBg;
		private RelativeLayout mRl_delete;
		private View mView_dash;
	}

	
	/**
	 * 删除监听
	 *
	 */
	public interface deleteListener{
		/**
		 * Receives the customer_id of the tapped row, which may be null for a bean that has none.
		 */
		void onClickDelete(String customer_id);
	}

	public void setDeleteListener(deleteListener mDelete){
		this.mDeleteListener=mDelete;
	}
}
