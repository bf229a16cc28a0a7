/*
 * Lets ButterKnife bind SearchPeijianActivity by returning a SearchPeijianActivity_ViewBinding
 * that finds its views through the given finder and source.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchPeijianActivity_ViewBinder implements ViewBinder<SearchPeijianActivity> {
  @Override public Unbinder bind(Finder finder, SearchPeijianActivity target, Object source) {
    return new SearchPeijianActivity_ViewBinding<>(target, finder, source);
  }
}
