/*
 * Butter Knife entry point for AddTopicActivity: bind creates the binding that fills its view
 * fields and returns it as Unbinder.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddTopicActivity_ViewBinder implements ViewBinder<AddTopicActivity> {
  @Override public Unbinder bind(Finder finder, AddTopicActivity target, Object source) {
    return new AddTopicActivity_ViewBinding<>(target, finder, source);
  }
}
