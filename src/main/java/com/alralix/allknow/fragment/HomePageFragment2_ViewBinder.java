/*
 * Lets ButterKnife bind a HomePageFragment2 by creating a HomePageFragment2_ViewBinding, which is
 * returned as the Unbinder.
 */
package com.alralix.allknow.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomePageFragment2_ViewBinder implements ViewBinder<HomePageFragment2> {
  @Override public Unbinder bind(Finder finder, HomePageFragment2 target, Object source) {
    return new HomePageFragment2_ViewBinding<>(target, finder, source);
  }
}
