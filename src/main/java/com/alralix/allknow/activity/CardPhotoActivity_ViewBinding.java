/*
 * Attaches eight views of a CardPhotoActivity to its fields and detaches them again. The
 * constructor resolves each required view by id through the Finder and checks its type. unbind
 * nulls all eight and then the target, so it may run only once.
 */
package com.alralix.allknow.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

public class CardPhotoActivity_ViewBinding<T extends CardPhotoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; a second unbind finds it null.
   */
  protected T target;

  public CardPhotoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.btnPhoto = finder.findRequiredViewAsType(source, R.id.btn_photo, "field 'btnPhoto'", Button.class);
    target.tvCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.llPhoto = finder.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    target.llGrid = finder.findRequiredViewAsType(source, R.id.ll_grid, "field 'llGrid'", LinearLayout.class);
    // The field progressLoding is filled from the id rl_loading, so renaming either side means
    // changing this line.
    target.progressLoding = finder.findRequiredViewAsType(source, R.id.rl_loading, "field 'progressLoding'", RelativeLayout.class);
    // mSv comes from the id sv and must be a ScrollView.
    target.mSv = finder.findRequiredViewAsType(source, R.id.sv, "field 'mSv'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, which would otherwise act on a target that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.rlTitle = null;
    target.btnPhoto = null;
    target.tvCommit = null;
    target.llPhoto = null;
    target.llGrid = null;
    target.progressLoding = null;
    target.mSv = null;

    this.target = null;
  }
}
