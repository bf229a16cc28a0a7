/*
 * Binds PrivateActivity's views by constructing a PrivateActivity_ViewBinding, which does the
 * lookups and is returned as the Unbinder.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PrivateActivity_ViewBinder implements ViewBinder<PrivateActivity> {
  @Override
  public Unbinder bind(Finder finder, PrivateActivity target, Object source) {
    return new PrivateActivity_ViewBinding<>(target, finder, source);
  }
}
