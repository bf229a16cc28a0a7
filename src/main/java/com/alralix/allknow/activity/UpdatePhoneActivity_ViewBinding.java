/*
 * Fills the six @BindView fields of UpdatePhoneActivity from the layout by id, and sets them back
 * to null on unbind.
 */
package com.alralix.allknow.activity;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;
import com.alralix.allknow.view.MyEditText;

public class UpdatePhoneActivity_ViewBinding<T extends UpdatePhoneActivity> implements Unbinder {
  protected T target;

  public UpdatePhoneActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so a layout
    // mismatch shows up when the activity binds.
    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MyEditText.class);
    target.btnGetVerify = finder.findRequiredViewAsType(source, R.id.btn_get_verify, "field 'btnGetVerify'", Button.class);
    target.etVerify = finder.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", MyEditText.class);
    target.btnCommit = finder.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target reference is cleared at the end of the first unbind, so a second unbind throws
    // here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.etPhone = null;
    target.btnGetVerify = null;
    target.etVerify = null;
    target.btnCommit = null;
    target.rlTitle = null;

    this.target = null;
  }
}
