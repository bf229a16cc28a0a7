/*
 * Binds PreferentialActivity's views by constructing a PreferentialActivity_ViewBinding, which
 * does the lookups and is returned as the Unbinder.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreferentialActivity_ViewBinder implements ViewBinder<PreferentialActivity> {
  @Override
  public Unbinder bind(Finder finder, PreferentialActivity target, Object source) {
    return new PreferentialActivity_ViewBinding<>(target, finder, source);
  }
}
