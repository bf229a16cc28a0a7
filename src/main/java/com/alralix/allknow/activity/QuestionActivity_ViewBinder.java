/*
 * Binds QuestionActivity's views by constructing a QuestionActivity_ViewBinding, which does the
 * lookups and is returned as the Unbinder.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuestionActivity_ViewBinder implements ViewBinder<QuestionActivity> {
  @Override
  public Unbinder bind(Finder finder, QuestionActivity target, Object source) {
    return new QuestionActivity_ViewBinding<>(target, finder, source);
  }
}
