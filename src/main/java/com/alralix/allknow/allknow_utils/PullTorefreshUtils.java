/*
 * Fills in the loading header of a pull-to-refresh list or scroll view. It sets the current time
 * as the last-updated label, sets the spinner drawable, and gives the pull, refreshing and release
 * states one shared text. Both methods run the same steps and differ only in the view type they
 * accept. The time is read when the method runs, so the label shows when it was last called.
 */
package com.alralix.allknow.allknow_utils;

import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alralix.allknow.R;

import java.text.SimpleDateFormat;

/**
 * 控制listview刷新时间
 */

public class PullTorefreshUtils {
    public static void getDateTime(PullToRefreshListView pullToRefreshLv, Context mContext){
        // A new formatter is built on every call, so no SimpleDateFormat, which is not
        // thread-safe, is shared between calls. The pattern gives a 24-hour clock to the second
        // with zero-padded fields.
        SimpleDateFormat sDateFormat    =   new           SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date=sDateFormat.format(new    java.util.Date());
        pullToRefreshLv.getLoadingLayoutProxy().setLastUpdatedLabel(date);
        pullToRefreshLv.getLoadingLayoutProxy().setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.loding));// 设置下拉刷新图标
        // All three states get the same text, so the label does not change when the user pulls
        // past the trigger point or lets go.
        pullToRefreshLv.getLoadingLayoutProxy().setPullLabel("正在加载");
        pullToRefreshLv.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
        pullToRefreshLv.getLoadingLayoutProxy().setReleaseLabel("正在加载");
    }

    public static void getDateTime_scrollView(PullToRefreshScrollView pullToRefreshSv, Context mContext){
        // Same steps as the list version, applied to a scroll view's loading layout.
        SimpleDateFormat sDateFormat    =   new           SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date=sDateFormat.format(new    java.util.Date());
        pullToRefreshSv.getLoadingLayoutProxy().setLastUpdatedLabel(date);
        pullToRefreshSv.getLoadingLayoutProxy().setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.loding));// 设置下拉刷新图标
        pullToRefreshSv.getLoadingLayoutProxy().setPullLabel("正在加载");
        pullToRefreshSv.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
        pullToRefreshSv.getLoadingLayoutProxy().setReleaseLabel("正在加载");
    }
}
