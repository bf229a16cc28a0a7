/*
 * Creates an UpdatePasswordActivity_ViewBinding for the given activity, passing finder and source
 * through unchanged; the returned binding is the Unbinder.
 */
package com.alralix.allknow.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 修改密码界面
 */

public final class UpdatePasswordActivity_ViewBinder implements ViewBinder<UpdatePasswordActivity> {
    @Override
    public Unbinder bind(Finder finder, UpdatePasswordActivity target, Object source) {
        return new UpdatePasswordActivity_ViewBinding<UpdatePasswordActivity>(target, finder, source);
    }
}
