/*
 * Gives ButterKnife the binder for UpdateNameActivity; bind only constructs the view binding that
 * fills and later clears its fields.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateNameActivity_ViewBinder implements ViewBinder<UpdateNameActivity> {
  @Override public Unbinder bind(Finder finder, UpdateNameActivity target, Object source) {
    return new UpdateNameActivity_ViewBinding<>(target, finder, source);
  }
}
