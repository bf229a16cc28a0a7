/*
 * Fills the six view fields of a MyReleaseActivity by looking up each layout id in the source
 * through the finder, checked against the expected widget type. All lookups happen in the
 * constructor, so a missing or mistyped view fails at bind time, naming the quoted field.
 */
package com.alralix.allknow.activity;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alralix.allknow.R;
import com.alralix.allknow.view.MyListView;

public class MyReleaseActivity_ViewBinding<T extends MyReleaseActivity> implements Unbinder {
  protected T target;

  public MyReleaseActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.btnToAdd = finder.findRequiredViewAsType(source, R.id.btn_to_add, "field 'btnToAdd'", Button.class);
    target.rlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullToRefreshScrollView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind works once: it nulls every field and drops the target, so a second call finds target
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.rlTitle = null;
    target.btnToAdd = null;
    target.rlEmpty = null;
    target.listView = null;
    target.scrollView = null;

    this.target = null;
  }
}
