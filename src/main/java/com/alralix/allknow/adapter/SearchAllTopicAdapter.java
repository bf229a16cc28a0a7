/*
 * Lists topic search hits as a single line each, built from the category and title in full-width
 * brackets. Recycled rows are reused, but the TextView is found on every call. The list must be
 * non-null because getCount reads its size.
 */
package com.alralix.allknow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alralix.allknow.R;
import com.alralix.allknow.bean.SearchTopicBean;

import java.util.List;

/**
 * 搜索结果里的话题：one line "【分类】标题", the same text the search history keeps.
 */
public class SearchAllTopicAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchTopicBean> mList;

    public SearchAllTopicAdapter(Context context, List<SearchTopicBean> list) {
        this.mContext = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.searchlist_item, null);
        }
        TextView tv_result = (TextView) convertView.findViewById(R.id.tv_result);
        // Example: category "A" and title "B" give "【A】B"; a null part shows as the text null.
        tv_result.setText("【" + mList.get(position).getCategory_name() + "】" + mList.get(position).getTitle());
        return convertView;
    }
}
