/*
 * Assigns each @BindView field of VerifyPasswordActivity from the source through the Finder, then
 * clears those fields on unbind. The constructor does all the lookups at once, and unbind may be
 * called only once.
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

public class VerifyPasswordActivity_ViewBinding<T extends VerifyPasswordActivity> implements Unbinder {
  protected T target;

  public VerifyPasswordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if a view id is missing from the layout or has another type;
    // the quoted field name goes into that error message.
    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.etPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", MyEditText.class);
    target.pwdOpen = finder.findRequiredViewAsType(source, R.id.pwd_open, "field 'pwdOpen'", ImageView.class);
    target.pwdClose = finder.findRequiredViewAsType(source, R.id.pwd_close, "field 'pwdClose'", ImageView.class);
    target.btnFinish = finder.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", Button.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.etPwd = null;
    target.pwdOpen = null;
    target.pwdClose = null;
    target.btnFinish = null;
    target.rlTitle = null;

    this.target = null;
  }
}
