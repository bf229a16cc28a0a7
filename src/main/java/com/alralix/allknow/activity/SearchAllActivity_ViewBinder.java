/*
 * Creates a SearchAllActivity_ViewBinding for the target, which binds its views from source at
 * once; the returned Unbinder releases them.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchAllActivity_ViewBinder implements ViewBinder<SearchAllActivity> {
  @Override public Unbinder bind(final Finder finder, final SearchAllActivity target, Object source) {
    return new SearchAllActivity_ViewBinding<>(target, finder, source);
  }
}
