/*
 * Fills the six view fields that AddCommentsActivity marks with BindView, looking each one up by
 * id in source and casting it to the field's type. unbind nulls the same six fields and then drops
 * the target, so calling it twice throws. Each lookup stands alone, so their order does not
 * matter; the title text is found last.
 */
package com.alralix.allknow.activity;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

public class AddCommentsActivity_ViewBinding<T extends AddCommentsActivity> implements Unbinder {
  protected T target;

  public AddCommentsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of another type fails here and names the field in the error, so
    // layout and fields must agree.
    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.tvCommit = null;
    target.rlTitle = null;
    target.etContent = null;
    target.tvNum = null;
    target.tvTitle = null;

    this.target = null;
  }
}
