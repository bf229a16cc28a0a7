/*
 * Hands back a new MyCollectActivityFragment_ViewBinding, which fills the fragment's listview,
 * ivEmpty and scrollView fields from the given source.
 */
package com.alralix.allknow.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCollectActivityFragment_ViewBinder implements ViewBinder<MyCollectActivityFragment> {
  @Override public Unbinder bind(Finder finder, MyCollectActivityFragment target, Object source) {
    return new MyCollectActivityFragment_ViewBinding<>(target, finder, source);
  }
}
