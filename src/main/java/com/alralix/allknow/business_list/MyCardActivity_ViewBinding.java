/*
 * Binds six views of a MyCardActivity layout to the activity's fields when constructed and clears
 * them in unbind. One binding object owns the field wiring for one screen instance, and unbind
 * must follow construction exactly once.
 */
package com.alralix.allknow.business_list;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alralix.allknow.R;

public class MyCardActivity_ViewBinding<T extends MyCardActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup searches source by resource ID and casts the view to the given class; the quoted
   * field name only labels the failure raised when a required view is absent.
   */
  public MyCardActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvNew = finder.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.mListview = finder.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", PullToRefreshListView.class);
    target.mIvNoBg = finder.findRequiredViewAsType(source, R.id.iv_no_bg, "field 'mIvNoBg'", ImageView.class);
    target.mSv = finder.findRequiredViewAsType(source, R.id.sv, "field 'mSv'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.rlTitle = null;
    target.tvNew = null;
    target.mListview = null;
    target.mIvNoBg = null;
    target.mSv = null;

    this.target = null;
  }
}
