/*
 * Fills SuggestionActivity's eight @BindView fields and later clears them. The constructor looks
 * up each view by id in the source through the Finder and casts it to the field's type. unbind
 * sets every field and the stored target to null, so a second unbind throws.
 */
package com.alralix.allknow.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

public class SuggestionActivity_ViewBinding<T extends SuggestionActivity> implements Unbinder {
  protected T target;

  public SuggestionActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field description labels each lookup, so a missing or wrongly typed view can be
    // reported by field name.
    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.productRadio = finder.findRequiredViewAsType(source, R.id.product_radio, "field 'productRadio'", ImageView.class);
    target.questionRadio = finder.findRequiredViewAsType(source, R.id.question_radio, "field 'questionRadio'", ImageView.class);
    target.elseRadio = finder.findRequiredViewAsType(source, R.id.else_radio, "field 'elseRadio'", ImageView.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.btnCommit = finder.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.productRadio = null;
    target.questionRadio = null;
    target.elseRadio = null;
    target.etContent = null;
    target.btnCommit = null;
    target.tvNum = null;
    target.rlTitle = null;

    this.target = null;
  }
}
