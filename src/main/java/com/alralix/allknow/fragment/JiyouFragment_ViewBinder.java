/*
 * Lets ButterKnife bind a JiyouFragment by creating a JiyouFragment_ViewBinding, which is returned
 * as the Unbinder.
 */
package com.alralix.allknow.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JiyouFragment_ViewBinder implements ViewBinder<JiyouFragment> {
  @Override public Unbinder bind(Finder finder, JiyouFragment target, Object source) {
    return new JiyouFragment_ViewBinding<>(target, finder, source);
  }
}
