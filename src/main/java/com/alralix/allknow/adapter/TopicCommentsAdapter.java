package com.alralix.allknow.adapter;

import android.content.Context;

import com.alralix.allknow.bean.TopicCommentsBean;

import java.util.List;

/**
 * Comment rows of a topic or a promotion, drawn as ShopCommentsAdapter draws a shop's.
 */
public class TopicCommentsAdapter extends ShopCommentsAdapter {

	public TopicCommentsAdapter(Context context, List<TopicCommentsBean> list) {
		super(context, list);
	}
}
