/*
 * Hands ButterKnife's bind request for the fragment to a new MyCollectJiyouFragment_ViewBinding,
 * which looks up the views and is returned as the Unbinder.
 */
package com.alralix.allknow.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class MyCollectJiyouFragment_ViewBinder implements ViewBinder<MyCollectJiyouFragment> {
  @Override
  public Unbinder bind(Finder finder, MyCollectJiyouFragment target, Object source) {
    return new MyCollectJiyouFragment_ViewBinding(target, finder, source);
  }
}
