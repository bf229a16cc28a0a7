/*
 * Builds the ShopDetailsActivity_ViewBinding that fills a ShopDetailsActivity's view fields from
 * the given source.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopDetailsActivity_ViewBinder implements ViewBinder<ShopDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, ShopDetailsActivity target, Object source) {
    return new ShopDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
