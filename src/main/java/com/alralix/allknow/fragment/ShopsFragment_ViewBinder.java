/*
 * Butter Knife binder that wraps a ShopsFragment and its view source in a new
 * ShopsFragment_ViewBinding.
 */
package com.alralix.allknow.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopsFragment_ViewBinder implements ViewBinder<ShopsFragment> {
  @Override
  public Unbinder bind(Finder finder, ShopsFragment target, Object source) {
    return new ShopsFragment_ViewBinding<>(target, finder, source);
  }
}
