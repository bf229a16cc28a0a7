/*
 * Hands ButterKnife's finder, target and source to a new ShopDetailActivity_ViewBinding, which
 * fills the twelve view fields and serves as the Unbinder.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopDetailActivity_ViewBinder implements ViewBinder<ShopDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ShopDetailActivity target, Object source) {
    return new ShopDetailActivity_ViewBinding<>(target, finder, source);
  }
}
