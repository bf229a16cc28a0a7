/*
 * Fills every @BindView field of AboutActivity from the source and clears them again on unbind.
 * All lookups happen in the constructor, so the fields are set by the time ButterKnife.bind
 * returns.
 */
package com.alralix.allknow.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  public AboutActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type. The quoted
    // field name is used in that error.
    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.rlUpdateVersion = finder.findRequiredViewAsType(source, R.id.rl_update_version, "field 'rlUpdateVersion'", RelativeLayout.class);
    target.rlCleanCache = finder.findRequiredViewAsType(source, R.id.rl_clean_cache, "field 'rlCleanCache'", RelativeLayout.class);
    target.rlAgreement = finder.findRequiredViewAsType(source, R.id.rl_agreement, "field 'rlAgreement'", RelativeLayout.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvCacheSize = finder.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.ivUpdate = finder.findRequiredViewAsType(source, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    target.tvVName = finder.findRequiredViewAsType(source, R.id.tv_vName, "field 'tvVName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.rlUpdateVersion = null;
    target.rlCleanCache = null;
    target.rlAgreement = null;
    target.rlTitle = null;
    target.tvCacheSize = null;
    target.ivUpdate = null;
    target.tvVName = null;

    this.target = null;
  }
}
