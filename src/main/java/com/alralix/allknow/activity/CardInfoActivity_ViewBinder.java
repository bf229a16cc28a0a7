/*
 * Hooks CardInfoActivity into ButterKnife: bind passes the target, finder and source to a new
 * CardInfoActivity_ViewBinding, which it returns as the Unbinder.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CardInfoActivity_ViewBinder implements ViewBinder<CardInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, CardInfoActivity target, Object source) {
    return new CardInfoActivity_ViewBinding<>(target, finder, source);
  }
}
