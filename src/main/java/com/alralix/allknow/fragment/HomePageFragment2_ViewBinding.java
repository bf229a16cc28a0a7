/*
 * Assigns seven views of a HomePageFragment2 by id from a source view, including a pull-to-refresh
 * scroll view and a MyListView, and nulls them on unbind. Each lookup goes through the Finder and
 * fails when the id is missing or holds another type. unbind also drops the target, so a second
 * call throws IllegalStateException.
 */
package com.alralix.allknow.fragment;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshScrollViewHome;
import com.alralix.allknow.R;
import com.alralix.allknow.view.MyListView;

public class HomePageFragment2_ViewBinding<T extends HomePageFragment2> implements Unbinder {
  protected T target;

  public HomePageFragment2_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The layout must hold a PullToRefreshScrollViewHome at R.id.pull_to_refresh_sv, or this typed
    // lookup fails.
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.pull_to_refresh_sv, "field 'mScrollView'", PullToRefreshScrollViewHome.class);
    target.lv = finder.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyListView.class);
    target.rlNews = finder.findRequiredViewAsType(source, R.id.rl_news, "field 'rlNews'", RelativeLayout.class);
    target.mLlScrollInner = finder.findRequiredViewAsType(source, R.id.ll_scroll_inner, "field 'mLlScrollInner'", LinearLayout.class);
    target.mTvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mRlNotwork = finder.findRequiredViewAsType(source, R.id.rl_notwork, "field 'mRlNotwork'", RelativeLayout.class);
    target.mTvEmpty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScrollView = null;
    target.lv = null;
    target.rlNews = null;
    target.mLlScrollInner = null;
    target.mTvCity = null;
    target.mRlNotwork = null;
    target.mTvEmpty = null;

    this.target = null;
  }
}
