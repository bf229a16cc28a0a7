/*
 * Fills PrivateActivity's back label, two switch toggles and title bar from the layout in the
 * constructor, and clears the same four fields on unbind. Each lookup is required and typed, so a
 * missing id or a view of another class throws during binding. unbind nulls the fields and then
 * its own target, so calling it twice throws IllegalStateException.
 */
package com.alralix.allknow.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;
import com.alralix.allknow.view.UISwitchButton;

public class PrivateActivity_ViewBinding<T extends PrivateActivity>
    implements Unbinder {
  protected T target;

  public PrivateActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    // Both switches are looked up as the app's UISwitchButton, so the views in the layout must be
    // of that class.
    target.btnMsg = finder.findRequiredViewAsType(source, R.id.btn_msg, "field 'btnMsg'", UISwitchButton.class);
    target.btnGps = finder.findRequiredViewAsType(source, R.id.btn_gps, "field 'btnGps'", UISwitchButton.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.btnMsg = null;
    target.btnGps = null;
    target.rlTitle = null;

    this.target = null;
  }
}
