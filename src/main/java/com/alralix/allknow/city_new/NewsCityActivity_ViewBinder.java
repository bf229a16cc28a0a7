/*
 * Factory that ButterKnife's bind step calls to wire a NewsCityActivity, returning the binding
 * that later undoes it.
 */
package com.alralix.allknow.city_new;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsCityActivity_ViewBinder implements ViewBinder<NewsCityActivity> {
  @Override
  public Unbinder bind(Finder finder, NewsCityActivity target, Object source) {
    return new NewsCityActivity_ViewBinding<>(target, finder, source);
  }
}
