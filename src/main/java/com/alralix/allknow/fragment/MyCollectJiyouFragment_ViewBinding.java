/*
 * Fills the fragment's three view fields from the source by id, failing if a required view is
 * missing or has the wrong type; unbind sets them back to null.
 */
package com.alralix.allknow.fragment;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.baoyz.swipemenulistview.HjhSwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alralix.allknow.R;

@SuppressWarnings("unchecked")
public class MyCollectJiyouFragment_ViewBinding<T extends MyCollectJiyouFragment> implements Unbinder {
  protected T target;

  public MyCollectJiyouFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", HjhSwipeMenuListView.class);
    target.ivEmpty = finder.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullToRefreshScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.ivEmpty = null;
    target.scrollView = null;

    this.target = null;
  }
}
