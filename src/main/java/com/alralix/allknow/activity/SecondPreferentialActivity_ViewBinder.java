/*
 * Lets ButterKnife bind SecondPreferentialActivity by returning a
 * SecondPreferentialActivity_ViewBinding built from the given finder, source and target activity.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SecondPreferentialActivity_ViewBinder implements ViewBinder<SecondPreferentialActivity> {
  @Override public Unbinder bind(Finder finder, SecondPreferentialActivity target, Object source) {
    return new SecondPreferentialActivity_ViewBinding<>(target, finder, source);
  }
}
