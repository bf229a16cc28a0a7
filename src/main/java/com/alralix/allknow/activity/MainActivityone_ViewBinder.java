/*
 * Creates the view binding for MainActivityone and returns it as the Unbinder that later clears
 * those bindings.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivityone_ViewBinder implements ViewBinder<MainActivityone> {
  @Override
  public Unbinder bind(Finder finder, MainActivityone target, Object source) {
    return new MainActivityone_ViewBinding<>(target, finder, source);
  }
}
