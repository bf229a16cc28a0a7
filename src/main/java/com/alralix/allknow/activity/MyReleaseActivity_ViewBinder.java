/*
 * Hands ButterKnife a binding for MyReleaseActivity by constructing MyReleaseActivity_ViewBinding
 * from the finder and source.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyReleaseActivity_ViewBinder implements ViewBinder<MyReleaseActivity> {
  @Override public Unbinder bind(Finder finder, MyReleaseActivity target, Object source) {
    return new MyReleaseActivity_ViewBinding<>(target, finder, source);
  }
}
