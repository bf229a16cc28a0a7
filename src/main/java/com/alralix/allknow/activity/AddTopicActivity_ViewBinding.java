/*
 * Connects thirteen view fields of an AddTopicActivity to its layout: title-bar texts and layout,
 * two edit boxes for title and content, five iv_find_ images, a counter text, a delete image and a
 * prompt layout. The constructor looks each one up by id in source and casts it to the field's
 * type; unbind later nulls all thirteen and forgets the target. The binding must be unbound once
 * only, and fields read after unbind are null.
 */
package com.alralix.allknow.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

public class AddTopicActivity_ViewBinding<T extends AddTopicActivity> implements Unbinder {
  protected T target;

  public AddTopicActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class stops binding with an
    // error that quotes the field name.
    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.etTitle = finder.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // Four of the five iv_find_ images are bound here and the fifth, ivFindOther, at the end;
    // their order has no effect.
    target.ivFindPart = finder.findRequiredViewAsType(source, R.id.iv_find_part, "field 'ivFindPart'", ImageView.class);
    target.ivFindMaintain = finder.findRequiredViewAsType(source, R.id.iv_find_maintain, "field 'ivFindMaintain'", ImageView.class);
    target.ivFindWork = finder.findRequiredViewAsType(source, R.id.iv_find_work, "field 'ivFindWork'", ImageView.class);
    target.ivFindQuestion = finder.findRequiredViewAsType(source, R.id.iv_find_question, "field 'ivFindQuestion'", ImageView.class);
    target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // The delete image and prompt layout are looked up like the rest, with no link between them
    // made here.
    target.ivDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.rlPrompt = finder.findRequiredViewAsType(source, R.id.rl_prompt, "field 'rlPrompt'", RelativeLayout.class);
    target.ivFindOther = finder.findRequiredViewAsType(source, R.id.iv_find_other, "field 'ivFindOther'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same thirteen fields the constructor filled so the activity no longer holds its
    // views.
    target.tvBack = null;
    target.tvCommit = null;
    target.rlTitle = null;
    target.etTitle = null;
    target.etContent = null;
    target.ivFindPart = null;
    target.ivFindMaintain = null;
    target.ivFindWork = null;
    target.ivFindQuestion = null;
    target.tvNum = null;
    target.ivDelete = null;
    target.rlPrompt = null;
    target.ivFindOther = null;

    // Clearing target last is what makes the check above catch a second call.
    this.target = null;
  }
}
