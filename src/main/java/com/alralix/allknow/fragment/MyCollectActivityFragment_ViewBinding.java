/*
 * Assigns the fragment's three annotated view fields by looking up their ids in the source, each
 * lookup requiring a view of the declared type; unbind reverses the assignment.
 */
package com.alralix.allknow.fragment;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.baoyz.swipemenulistview.HjhSwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alralix.allknow.R;

public class MyCollectActivityFragment_ViewBinding<T extends MyCollectActivityFragment> implements Unbinder {
  protected T target;

  public MyCollectActivityFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", HjhSwipeMenuListView.class);
    target.ivEmpty = finder.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullToRefreshScrollView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one; nulling the
    // fields means the fragment no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.ivEmpty = null;
    target.scrollView = null;

    this.target = null;
  }
}
