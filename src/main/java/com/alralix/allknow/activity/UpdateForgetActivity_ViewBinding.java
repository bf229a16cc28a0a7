/*
 * Connects UpdateForgetActivity's view fields to the layout and later disconnects them. The
 * constructor keeps the target and fills each field by id lookup; unbind nulls the same fields and
 * the stored target, so it can succeed only once per construction.
 */
package com.alralix.allknow.activity;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;
import com.alralix.allknow.view.MyEditText;

public class UpdateForgetActivity_ViewBinding<T extends UpdateForgetActivity> implements Unbinder {
  protected T target;

  public UpdateForgetActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.etPwd1 = finder.findRequiredViewAsType(source, R.id.et_pwd1, "field 'etPwd1'", MyEditText.class);
    target.etPwd2 = finder.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", MyEditText.class);
    target.btnFinish = finder.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", Button.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.etPwd1 = null;
    target.etPwd2 = null;
    target.btnFinish = null;
    target.rlTitle = null;

    this.target = null;
  }
}
