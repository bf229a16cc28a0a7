/*
 * Fills the fragment's lv field from the R.id.lv view of the source, looked up as a required
 * PullToRefreshListView. unbind sets lv back to null and drops the fragment reference.
 */
package com.alralix.allknow.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alralix.allknow.R;

public class NewsInfoFragment_ViewBinding<T extends NewsInfoFragment> implements Unbinder {
  protected T target;

  public NewsInfoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.lv = finder.findRequiredViewAsType(source, R.id.lv, "field 'lv'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv = null;

    this.target = null;
  }
}
