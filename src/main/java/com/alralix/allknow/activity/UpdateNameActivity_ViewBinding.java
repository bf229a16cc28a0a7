/*
 * Assigns UpdateNameActivity's four @BindView fields from the layout and clears them later. Each
 * lookup in the constructor throws if the id is missing or of another type; unbind nulls the
 * fields and the stored target.
 */
package com.alralix.allknow.activity;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;
import com.alralix.allknow.view.MyEditText;

public class UpdateNameActivity_ViewBinding<T extends UpdateNameActivity> implements Unbinder {
  protected T target;

  public UpdateNameActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.btnFinish = finder.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", Button.class);
    target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", MyEditText.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.btnFinish = null;
    target.etName = null;
    target.rlTitle = null;

    this.target = null;
  }
}
