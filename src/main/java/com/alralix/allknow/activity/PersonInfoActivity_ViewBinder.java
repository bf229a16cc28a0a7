/*
 * Lets ButterKnife bind PersonInfoActivity by returning a new PersonInfoActivity_ViewBinding built
 * from the target, finder and source.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class PersonInfoActivity_ViewBinder implements ViewBinder<PersonInfoActivity> {
  @Override public Unbinder bind(Finder finder, PersonInfoActivity target, Object source) {
    return new PersonInfoActivity_ViewBinding<>(target, finder, source);
  }
}
