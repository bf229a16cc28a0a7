/*
 * Hands ButterKnife's finder, target and source to a new ShopDetail1Activity_ViewBinding, which
 * fills the target's views and serves as its Unbinder.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopDetail1Activity_ViewBinder implements ViewBinder<ShopDetail1Activity> {
  @Override
  public Unbinder bind(Finder finder, ShopDetail1Activity target, Object source) {
    return new ShopDetail1Activity_ViewBinding<>(target, finder, source);
  }
}
