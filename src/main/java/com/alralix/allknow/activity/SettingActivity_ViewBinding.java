/*
 * Assigns SettingActivity's six view fields marked with BindView by resource id on construction,
 * and sets them to null in unbind.
 */
package com.alralix.allknow.activity;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  public SettingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required and typed; a missing id or a view of the wrong class fails with an
    // error naming the quoted field.
    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rlPrivate = finder.findRequiredViewAsType(source, R.id.rl_private, "field 'rlPrivate'", RelativeLayout.class);
    target.rlAbout = finder.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    target.btnExit = finder.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", Button.class);
    target.mTvVersion = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared last, so a repeated unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.rlTitle = null;
    target.rlPrivate = null;
    target.rlAbout = null;
    target.btnExit = null;
    target.mTvVersion = null;

    this.target = null;
  }
}
