/*
 * Fills the six view fields of a ForgetPasswordActivity by required lookups through the Finder,
 * with each view checked against its expected type. The two input fields must be MyEditText.
 * unbind nulls all six fields and then the target, and a second call throws.
 */
package com.alralix.allknow.activity;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;
import com.alralix.allknow.view.MyEditText;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  public ForgetPasswordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    // The et_phone view must be a MyEditText, because the field is declared with that type; a
    // plain EditText would fail the type check.
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MyEditText.class);
    target.etVerify = finder.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", MyEditText.class);
    target.btnGetVerify = finder.findRequiredViewAsType(source, R.id.btn_get_verify, "field 'btnGetVerify'", Button.class);
    target.btnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Makes unbind single-use: target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.etPhone = null;
    target.etVerify = null;
    target.btnGetVerify = null;
    target.btnNext = null;
    target.rlTitle = null;

    this.target = null;
  }
}
