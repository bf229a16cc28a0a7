/*
 * Hands ButterKnife a VerifyPasswordActivity_ViewBinding that fills the activity's bound view
 * fields from the given source.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VerifyPasswordActivity_ViewBinder implements ViewBinder<VerifyPasswordActivity> {
  @Override public Unbinder bind(Finder finder, VerifyPasswordActivity target, Object source) {
    return new VerifyPasswordActivity_ViewBinding<>(target, finder, source);
  }
}
