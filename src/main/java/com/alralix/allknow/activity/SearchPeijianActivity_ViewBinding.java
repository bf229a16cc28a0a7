/*
 * Assigns SearchPeijianActivity's four bound view fields by resource id when constructed, and sets
 * them back to null in unbind.
 */
package com.alralix.allknow.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alralix.allknow.R;

public class SearchPeijianActivity_ViewBinding<T extends SearchPeijianActivity> implements Unbinder {
  protected T target;

  public SearchPeijianActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed; the quoted field name describes the view in the error
    // raised when it is absent or of another class.
    target.mLvSearchPeijian = finder.findRequiredViewAsType(source, R.id.lv_search_peijian, "field 'mLvSearchPeijian'", PullToRefreshListView.class);
    target.mTvBackShops = finder.findRequiredViewAsType(source, R.id.tv_back_shops_peijian, "field 'mTvBackShops'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title_peijian, "field 'mTvTitle'", TextView.class);
    target.mIvRelease = finder.findRequiredViewAsType(source, R.id.iv_release, "field 'mIvRelease'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind sets target to null at its end, so a second call reaches this check and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvSearchPeijian = null;
    target.mTvBackShops = null;
    target.mTvTitle = null;
    target.mIvRelease = null;

    this.target = null;
  }
}
