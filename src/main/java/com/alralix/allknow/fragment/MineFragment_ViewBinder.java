/*
 * Connects MineFragment to ButterKnife's ViewBinder interface: each bind call returns a new
 * MineFragment_ViewBinding that fills the target's fields.
 */
package com.alralix.allknow.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineFragment_ViewBinder implements ViewBinder<MineFragment>{

    @Override
    public Unbinder bind(Finder finder,MineFragment target,Object source) {
        return new MineFragment_ViewBinding<>(target,finder,source);
    }
}
