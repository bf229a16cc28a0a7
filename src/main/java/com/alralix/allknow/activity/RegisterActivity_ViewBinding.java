/*
 * Looks up nine views of a RegisterActivity by id as soon as it is constructed and stores them in
 * the activity's fields. unbind() later sets those same fields to null and drops the target, so
 * one binding can be released only once.
 */
package com.alralix.allknow.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;
import com.alralix.allknow.view.MyEditText;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails if an id is absent from source or its view is not of the
   * requested class. The quoted field name is the description used in that failure message.
   */
  public RegisterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MyEditText.class);
    target.etVerify = finder.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", MyEditText.class);
    target.btnGetVerify = finder.findRequiredViewAsType(source, R.id.btn_get_verify, "field 'btnGetVerify'", Button.class);
    target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MyEditText.class);
    target.btnRegister = finder.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.pwdOpen = finder.findRequiredViewAsType(source, R.id.pwd_open, "field 'pwdOpen'", ImageView.class);
    target.pwdClose = finder.findRequiredViewAsType(source, R.id.pwd_close, "field 'pwdClose'", ImageView.class);
    target.rlTitleRegister = finder.findRequiredViewAsType(source, R.id.rl_title_register, "field 'rlTitleRegister'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call lands here, because the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.etPhone = null;
    target.etVerify = null;
    target.btnGetVerify = null;
    target.etPassword = null;
    target.btnRegister = null;
    target.pwdOpen = null;
    target.pwdClose = null;
    target.rlTitleRegister = null;

    // Clearing target after the fields is what lets the null check above detect a repeated unbind.
    this.target = null;
  }
}
