/*
 * Hands context and list unchanged to ActivityAdapter and overrides nothing, so rows are drawn
 * from the caller's list.
 */
package com.alralix.allknow.adapter;

import android.content.Context;

import com.alralix.allknow.bean.ActivityListBean;

import java.util.List;

/**
 * 配件优惠活动列表适配器: the rows of ActivityAdapter.
 */
public class ActivityPartAdapter extends ActivityAdapter {

	public ActivityPartAdapter(Context context, List<ActivityListBean> mlist) {
		super(context, mlist);
	}
}
