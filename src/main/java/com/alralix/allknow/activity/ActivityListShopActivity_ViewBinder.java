/*
 * Butter Knife entry point for ActivityListShopActivity: bind builds the binding that fills the
 * activity's view fields and hands it back as its Unbinder.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityListShopActivity_ViewBinder implements ViewBinder<ActivityListShopActivity> {
  @Override public Unbinder bind(Finder finder, ActivityListShopActivity target, Object source) {
    return new ActivityListShopActivity_ViewBinding<>(target, finder, source);
  }
}
