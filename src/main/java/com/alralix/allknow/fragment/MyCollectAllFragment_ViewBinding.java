/*
 * Fills the fragment's listview field with the view of that id in the source, which must exist and
 * be a SwipeMenuListView; unbind nulls it and throws if called a second time.
 */
package com.alralix.allknow.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.alralix.allknow.R;

public class MyCollectAllFragment_ViewBinding<T extends MyCollectAllFragment> implements Unbinder {
  protected T target;

  public MyCollectAllFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", SwipeMenuListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;

    this.target = null;
  }
}
