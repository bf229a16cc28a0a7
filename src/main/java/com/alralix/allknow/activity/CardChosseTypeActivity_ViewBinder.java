/*
 * Butter Knife entry point for CardChosseTypeActivity: bind creates the binding that fills its
 * view fields and returns it as the Unbinder.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CardChosseTypeActivity_ViewBinder implements ViewBinder<CardChosseTypeActivity> {
  @Override public Unbinder bind(Finder finder, CardChosseTypeActivity target, Object source) {
    return new CardChosseTypeActivity_ViewBinding<>(target, finder, source);
  }
}
