/*
 * Fills four ShopsActivity view fields by finding each required view in source and casting it to
 * its type, with no listeners attached. unbind nulls those fields and target, so a repeated unbind
 * throws IllegalStateException.
 */
package com.alralix.allknow.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

public class ShopsActivity_ViewBinding<T extends ShopsActivity> implements Unbinder {
  protected T target;

  public ShopsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvBackShops = finder.findRequiredViewAsType(source, R.id.tv_back_shops, "field 'mTvBackShops'", TextView.class);
    target.mTvMain = finder.findRequiredViewAsType(source, R.id.tv_main, "field 'mTvMain'", TextView.class);
    target.mIvCancel = finder.findRequiredViewAsType(source, R.id.iv_cancel, "field 'mIvCancel'", ImageView.class);
    target.mTvShopsArea = finder.findRequiredViewAsType(source, R.id.tv_shops_area, "field 'mTvShopsArea'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvBackShops = null;
    target.mTvMain = null;
    target.mIvCancel = null;
    target.mTvShopsArea = null;

    this.target = null;
  }
}
