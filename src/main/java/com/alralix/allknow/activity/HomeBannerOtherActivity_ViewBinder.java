/*
 * Butter Knife entry point for HomeBannerOtherActivity: bind builds the matching view binding and
 * returns it as the Unbinder.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeBannerOtherActivity_ViewBinder implements ViewBinder<HomeBannerOtherActivity> {
  @Override public Unbinder bind(Finder finder, HomeBannerOtherActivity target, Object source) {
    return new HomeBannerOtherActivity_ViewBinding<>(target, finder, source);
  }
}
