/*
 * Passes context and list straight to ActivityAdapter with no overrides; rows are drawn from the
 * caller's list as it stands.
 */
package com.alralix.allknow.adapter;

import android.content.Context;

import com.alralix.allknow.bean.ActivityListBean;

import java.util.List;

/**
 * 二手机优惠活动列表适配器: the rows of ActivityAdapter.
 */
public class ActivityOldAdapter extends ActivityAdapter {

	public ActivityOldAdapter(Context context, List<ActivityListBean> mlist) {
		super(context, mlist);
	}
}
