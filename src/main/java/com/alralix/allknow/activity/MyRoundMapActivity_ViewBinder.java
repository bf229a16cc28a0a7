/*
 * Hands ButterKnife a binding for MyRoundMapActivity by constructing
 * MyRoundMapActivity_ViewBinding from the finder and source.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyRoundMapActivity_ViewBinder implements ViewBinder<MyRoundMapActivity> {
  @Override public Unbinder bind(Finder finder, MyRoundMapActivity target, Object source) {
    return new MyRoundMapActivity_ViewBinding<>(target, finder, source);
  }
}
