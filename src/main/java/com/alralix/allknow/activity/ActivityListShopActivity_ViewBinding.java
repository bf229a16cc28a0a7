/*
 * Fills four view fields of an ActivityListShopActivity from its layout and clears them again. The
 * constructor finds each view in source by id and casts it to the field's type; unbind nulls the
 * same fields and drops the target.
 */
package com.alralix.allknow.activity;

import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

public class ActivityListShopActivity_ViewBinding<T extends ActivityListShopActivity> implements Unbinder {
  protected T target;

  public ActivityListShopActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.mTvBackActvity = finder.findRequiredViewAsType(source, R.id.tv_back_actvity, "field 'mTvBackActvity'", TextView.class);
    target.mRlTitActivity = finder.findRequiredViewAsType(source, R.id.rl_tit_activity, "field 'mRlTitActivity'", RelativeLayout.class);
    target.mLvActivityList = finder.findRequiredViewAsType(source, R.id.lv_activity_list, "field 'mLvActivityList'", ListView.class);
    target.mActivityListShop = finder.findRequiredViewAsType(source, R.id.activity_list_shop, "field 'mActivityListShop'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBackActvity = null;
    target.mRlTitActivity = null;
    target.mLvActivityList = null;
    target.mActivityListShop = null;

    this.target = null;
  }
}
