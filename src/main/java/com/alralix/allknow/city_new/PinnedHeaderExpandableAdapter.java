/*
 * Feeds a PinnedHeaderExpandableListView with provinces as groups and their cities as children,
 * and answers that view's questions about the floating header. Group position i selects both
 * list_province[i] and list_city[i], so the two lists must line up index for index, and list_city
 * must be at least as long. Child rows read each city's name from that entry's result_list. The
 * header reuses the group row's tv_city_name id for the province name.
 */
package com.alralix.allknow.city_new;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alralix.allknow.R;

import java.util.List;

public class PinnedHeaderExpandableAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter{
	private Context mContext;
	private List<Province> list_province;
	private List<GroupMemberInfo> list_city;

	private LayoutInflater inflater;
	private PinnedHeaderExpandableListView listView;
	/**
	 * Per-group click status that the list view sets and reads through the HeaderAdapter methods;
	 * a group that was never set reads as 0.
	 */
	private SparseIntArray groupStatusMap = new SparseIntArray();

	public PinnedHeaderExpandableAdapter(PinnedHeaderExpandableListView listView , Context context, List<Province> list_province, List<GroupMemberInfo> list_city) {
		this.listView=listView;
		this.mContext = context;
		this.list_province = list_province;
		this.list_city = list_city;
		inflater = LayoutInflater.from(mContext);
	}

	//此方法中获得特定分组和子项的数据
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns a ResultListBean. A null result_list for that group throws a
		// NullPointerException here, and likewise in getChildView and getChildrenCount.
		return list_city.get(groupPosition).getResult_list().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	//此方法中设置Child视图，
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		View childView = convertView;

		// A recycled row already holds the inflated layout, so only its text is refreshed.
		if (childView == null) {


			LayoutInflater childViewLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			childView = childViewLayoutInflater.inflate(R.layout.shopcar_items_child,  null);

		}
		TextView tv_child_city = (TextView) childView.findViewById(R.id.tv_child_city);
		tv_child_city.setText(list_city.get(groupPosition).getResult_list().get(childPosition).getCity_name());

		return childView;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		return list_city.get(groupPosition).getResult_list().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list_province.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list_province.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}


	/**
	 * 获取分组控件View
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		//通过组号获取省份名称

		View groupView = convertView;
		if (groupView == null) {
			LayoutInflater groupViewLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			groupView = groupViewLayoutInflater.inflate(R.layout.shopcar_listv_item,  null);
		}

		TextView tv_city_name = (TextView) groupView.findViewById(R.id.tv_city_name);
		ImageView iv_group = (ImageView) groupView.findViewById(R.id.iv_group);
		View  view_line = groupView.findViewById(R.id.view_line);
		tv_city_name.setText(list_province.get(groupPosition).getProvince_name());
		// Expanded groups hide the separator line and show the collapse icon, while collapsed ones
		// show the line and the unfold icon. Both branches set both properties, so a recycled row
		// never keeps a stale state.
		if(isExpanded){// 组 展开 状态
			view_line.setVisibility(View.GONE);
			iv_group.setImageDrawable(mContext.getResources().getDrawable(R.drawable.area_icon_retractiong));
		}else{
			view_line.setVisibility(View.VISIBLE);
			iv_group.setImageDrawable(mContext.getResources().getDrawable(R.drawable.area_icon_unfold));
		}
		return groupView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 固定头部状态：2 被推上，0 隐藏，1 显示
	 */
	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		// childPosition -1 stands for the group row itself. With 5 children, position 4 is the
		// last row and yields the pushed-up state, so the next group's header can push this one
		// off. Position -1 of a collapsed group hides the header, and every other case shows it.
		// For a group with no children, childCount - 1 equals -1, so its group row takes the first
		// branch before expansion is checked.
		final int childCount = getChildrenCount(groupPosition);
		if (childPosition == childCount - 1) {
			return PINNED_HEADER_PUSHED_UP;
		} else if (childPosition == -1
				&& !listView.isGroupExpanded(groupPosition)) {
			return PINNED_HEADER_GONE;
		} else {
			return PINNED_HEADER_VISIBLE;
		}
	}
	/**
	 * 设置固定头部的数据
	 */

	@Override
	public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
		String groupData = list_province.get(groupPosition).getProvince_name();
		TextView textView = (TextView) header.findViewById(R.id.tv_city_name);
		textView.setText(groupData);
	}

	@Override
	public void setGroupClickStatus(int groupPosition, int status) {
		groupStatusMap.put(groupPosition, status);
	}

	@Override
	public int getGroupClickStatus(int groupPosition) {
		if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
			return groupStatusMap.get(groupPosition);
		} else {
			return 0;
		}
	}
}
