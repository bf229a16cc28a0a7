/*
 * Hands the ButterKnife bind call for UpdatePhoneActivity to UpdatePhoneActivity_ViewBinding,
 * which looks up each bound view.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdatePhoneActivity_ViewBinder implements ViewBinder<UpdatePhoneActivity> {
  @Override public Unbinder bind(Finder finder, UpdatePhoneActivity target, Object source) {
    return new UpdatePhoneActivity_ViewBinding<>(target, finder, source);
  }
}
