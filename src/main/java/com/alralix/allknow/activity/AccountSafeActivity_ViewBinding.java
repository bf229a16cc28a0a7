/*
 * Assigns the five bound views of AccountSafeActivity from the source in the constructor and nulls
 * them on unbind. A missing id or wrong view type makes the lookup fail while binding, and
 * unbinding twice throws because target is cleared after the first call.
 */
package com.alralix.allknow.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

public class AccountSafeActivity_ViewBinding<T extends AccountSafeActivity> implements Unbinder {
  protected T target;

  public AccountSafeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.rlUpdatePhone = finder.findRequiredViewAsType(source, R.id.rl_update_phone, "field 'rlUpdatePhone'", RelativeLayout.class);
    target.rlUpdatePassword = finder.findRequiredViewAsType(source, R.id.rl_update_password, "field 'rlUpdatePassword'", RelativeLayout.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.phone = null;
    target.rlUpdatePhone = null;
    target.rlUpdatePassword = null;
    target.rlTitle = null;

    this.target = null;
  }
}
