/*
 * Fills three view fields of a ShopActivityActivity from its layout and empties them again on
 * unbind; the binding holds the target only between those two calls.
 */
package com.alralix.allknow.activity;

import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

public class ShopActivityActivity_ViewBinding<T extends ShopActivityActivity> implements Unbinder {
  protected T target;

  public ShopActivityActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view
    // found there has another class.
    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.listviewActivity = finder.findRequiredViewAsType(source, R.id.listview_activity, "field 'listviewActivity'", ListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.rlTitle = null;
    target.listviewActivity = null;

    // Dropping the target marks the binding as spent, so a repeated unbind throws at the check
    // above.
    this.target = null;
  }
}
