/*
 * Binds MyCardActivity's views by creating MyCardActivity_ViewBinding for the given target, finder
 * and source.
 */
package com.alralix.allknow.business_list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCardActivity_ViewBinder implements ViewBinder<MyCardActivity> {
  @Override
  public Unbinder bind(Finder finder, MyCardActivity target, Object source) {
    return new MyCardActivity_ViewBinding<>(target, finder, source);
  }
}
