/*
 * Butter Knife entry point for AddCommentsActivity: bind creates the binding that fills its view
 * fields and returns it as the Unbinder.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddCommentsActivity_ViewBinder implements ViewBinder<AddCommentsActivity> {
  @Override public Unbinder bind(Finder finder, AddCommentsActivity target, Object source) {
    return new AddCommentsActivity_ViewBinding<>(target, finder, source);
  }
}
