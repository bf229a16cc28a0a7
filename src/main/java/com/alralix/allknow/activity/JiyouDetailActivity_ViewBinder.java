/*
 * Butter Knife entry point for JiyouDetailActivity: bind builds a JiyouDetailActivity_ViewBinding
 * over the given source and returns it as the Unbinder.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JiyouDetailActivity_ViewBinder implements ViewBinder<JiyouDetailActivity> {
  @Override public Unbinder bind(Finder finder, JiyouDetailActivity target, Object source) {
    return new JiyouDetailActivity_ViewBinding<>(target, finder, source);
  }
}
