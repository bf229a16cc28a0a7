/*
 * Butter Knife binder that wraps a NewsInfoFragment and its view source in a new
 * NewsInfoFragment_ViewBinding.
 */
package com.alralix.allknow.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsInfoFragment_ViewBinder implements ViewBinder<NewsInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, NewsInfoFragment target, Object source) {
    return new NewsInfoFragment_ViewBinding<>(target, finder, source);
  }
}
