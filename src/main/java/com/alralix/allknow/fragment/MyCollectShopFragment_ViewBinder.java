/*
 * Creates the MyCollectShopFragment_ViewBinding that fills the fragment's listview, ivEmpty and
 * scrollView fields from the given source.
 */
package com.alralix.allknow.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCollectShopFragment_ViewBinder implements ViewBinder<MyCollectShopFragment> {
  @Override
  public Unbinder bind(Finder finder, MyCollectShopFragment target, Object source) {
    return new MyCollectShopFragment_ViewBinding<>(target, finder, source);
  }
}
