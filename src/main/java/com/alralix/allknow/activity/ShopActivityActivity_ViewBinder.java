/*
 * Hands ButterKnife's finder, target and source to a new ShopActivityActivity_ViewBinding, which
 * fills the views and is returned as the Unbinder.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopActivityActivity_ViewBinder implements ViewBinder<ShopActivityActivity> {
  @Override
  public Unbinder bind(Finder finder, ShopActivityActivity target, Object source) {
    return new ShopActivityActivity_ViewBinding<>(target, finder, source);
  }
}
