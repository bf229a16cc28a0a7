/*
 * Builds the ShopsActivity_ViewBinding that fills a ShopsActivity's view fields from the given
 * source.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopsActivity_ViewBinder implements ViewBinder<ShopsActivity> {
  @Override
  public Unbinder bind(Finder finder, ShopsActivity target, Object source) {
    return new ShopsActivity_ViewBinding<>(target, finder, source);
  }
}
