/*
 * Returns a MyCollectAllFragment_ViewBinding for the target, which fills its listview field from
 * the given source.
 */
package com.alralix.allknow.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCollectAllFragment_ViewBinder implements ViewBinder<MyCollectAllFragment> {
  @Override public Unbinder bind(Finder finder, MyCollectAllFragment target, Object source) {
    return new MyCollectAllFragment_ViewBinding<>(target, finder, source);
  }
}
