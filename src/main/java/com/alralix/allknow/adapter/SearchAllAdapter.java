package com.alralix.allknow.adapter;

import android.content.Context;

import com.alralix.allknow.bean.MyRim;

import java.util.List;

/**
 * 搜索结果里的商家：the rows of ListViewAdapter.
 */
public class SearchAllAdapter extends ListViewAdapter {

    public SearchAllAdapter(Context context, List<MyRim> rimList) {
        super(rimList, context);
    }
}
