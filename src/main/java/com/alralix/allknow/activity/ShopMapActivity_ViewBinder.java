/*
 * Builds the ShopMapActivity_ViewBinding that fills a ShopMapActivity's view fields from the given
 * source.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopMapActivity_ViewBinder implements ViewBinder<ShopMapActivity> {
  @Override
  public Unbinder bind(Finder finder, ShopMapActivity target, Object source) {
    return new ShopMapActivity_ViewBinding<>(target, finder, source);
  }
}
