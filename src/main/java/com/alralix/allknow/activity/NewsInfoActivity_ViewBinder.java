/*
 * Hands the activity to a NewsInfoActivity_ViewBinding, which fills its views at once; the
 * returned Unbinder later clears them.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsInfoActivity_ViewBinder implements ViewBinder<NewsInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, NewsInfoActivity target, Object source) {
    return new NewsInfoActivity_ViewBinding<>(target, finder, source);
  }
}
