/*
 * Fills the activity's six bound view fields from its layout by id and clears them again on
 * unbind.
 */
package com.alralix.allknow.activity;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;
import com.alralix.allknow.view.MyEditText;

/**
 * 修改密码界面
 */

public class UpdatePasswordActivity_ViewBinding<T extends UpdatePasswordActivity> implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    protected T target;

    public UpdatePasswordActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup is by id and expected type; the quoted field name identifies the field if
        // the view cannot be found.
        target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.oldPassword = finder.findRequiredViewAsType(source, R.id.old_password, "field 'oldPassword'", MyEditText.class);
        target.newPassword = finder.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", MyEditText.class);
        target.passwordVerify = finder.findRequiredViewAsType(source, R.id.password_verify, "field 'passwordVerify'", MyEditText.class);
        target.btnCommit = finder.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
        target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvBack = null;
        target.oldPassword = null;
        target.newPassword = null;
        target.passwordVerify = null;
        target.btnCommit = null;
        target.rlTitle = null;

        // Dropping the reference lets the next unbind detect that the bindings are gone.
        this.target = null;
    }
}
