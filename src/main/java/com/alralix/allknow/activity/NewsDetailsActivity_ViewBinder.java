/*
 * Hands ButterKnife a binding for NewsDetailsActivity by constructing
 * NewsDetailsActivity_ViewBinding from the finder and source.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsDetailsActivity_ViewBinder implements ViewBinder<NewsDetailsActivity> {
  @Override public Unbinder bind(Finder finder, NewsDetailsActivity target, Object source) {
    return new NewsDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
