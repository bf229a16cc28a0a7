/*
 * Fills LoginActivity's nine view fields from a layout source and clears them again on unbind. The
 * constructor looks up each view by id through the Finder, which requires the view to exist and to
 * have the given type; the quoted field name identifies it if not. unbind nulls those same fields
 * and drops target.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  protected T target;

  public LoginActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rlTitleLogin = finder.findRequiredViewAsType(source, R.id.rl_title_login, "field 'rlTitleLogin'", RelativeLayout.class);
    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MyEditText.class);
    target.pwdClose = finder.findRequiredViewAsType(source, R.id.pwd_close, "field 'pwdClose'", ImageView.class);
    target.pwdOpen = finder.findRequiredViewAsType(source, R.id.pwd_open, "field 'pwdOpen'", ImageView.class);
    target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MyEditText.class);
    target.tvForgetPwd = finder.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    target.btnLogin = finder.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.btnRegister = finder.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTitleLogin = null;
    target.tvBack = null;
    target.etPhone = null;
    target.pwdClose = null;
    target.pwdOpen = null;
    target.etPassword = null;
    target.tvForgetPwd = null;
    target.btnLogin = null;
    target.btnRegister = null;

    this.target = null;
  }
}
