/*
 * Builds a CardPhotoActivity_ViewBinding for the given target, finder and source, and returns it
 * as the Unbinder that undoes it.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CardPhotoActivity_ViewBinder implements ViewBinder<CardPhotoActivity> {
  @Override
  public Unbinder bind(Finder finder, CardPhotoActivity target, Object source) {
    return new CardPhotoActivity_ViewBinding<>(target, finder, source);
  }
}
