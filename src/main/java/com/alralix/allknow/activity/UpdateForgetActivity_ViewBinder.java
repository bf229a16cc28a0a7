/*
 * Supplies ButterKnife with the binder for UpdateForgetActivity; bind only constructs the view
 * binding, which does all lookups and later clears them.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateForgetActivity_ViewBinder implements ViewBinder<UpdateForgetActivity> {
  @Override public Unbinder bind(Finder finder, UpdateForgetActivity target, Object source) {
    return new UpdateForgetActivity_ViewBinding<>(target, finder, source);
  }
}
