/*
 * Fills the fragment's three @BindView fields by looking up each id in the source and casting it
 * to the field's type, then clears them again on unbind.
 */
package com.alralix.allknow.fragment;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.baoyz.swipemenulistview.HjhSwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alralix.allknow.R;

public class MyCollectShopFragment_ViewBinding<T extends MyCollectShopFragment> implements Unbinder {
  protected T target;

  public MyCollectShopFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", HjhSwipeMenuListView.class);
    target.ivEmpty = finder.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullToRefreshScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the views.
    target.listview = null;
    target.ivEmpty = null;
    target.scrollView = null;

    this.target = null;
  }
}
