/*
 * Lets ButterKnife bind a FocusOnFragment by creating a FocusOnFragment_ViewBinding, which is
 * returned as the Unbinder.
 */
package com.alralix.allknow.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FocusOnFragment_ViewBinder implements ViewBinder<FocusOnFragment> {
  @Override public Unbinder bind(Finder finder, FocusOnFragment target, Object source) {
    return new FocusOnFragment_ViewBinding<>(target, finder, source);
  }
}
