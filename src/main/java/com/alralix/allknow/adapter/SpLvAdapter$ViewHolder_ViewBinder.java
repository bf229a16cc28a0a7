/*
 * Creates the ButterKnife binding that fills the two views of an SpLvAdapter.ViewHolder.
 */
package com.alralix.allknow.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpLvAdapter$ViewHolder_ViewBinder implements ViewBinder<SpLvAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SpLvAdapter.ViewHolder target, Object source) {
    return new SpLvAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
