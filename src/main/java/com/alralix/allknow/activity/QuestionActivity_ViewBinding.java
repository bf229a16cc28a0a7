/*
 * Fills QuestionActivity's back label, title bar and WebView in the constructor. unbind nulls them
 * along with its own target reference, so a second unbind throws IllegalStateException. Lookups
 * are required and typed, so a missing id or a view of the wrong class throws during binding.
 */
package com.alralix.allknow.activity;

import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

public class QuestionActivity_ViewBinding<T extends QuestionActivity>
    implements Unbinder {
  protected T target;

  public QuestionActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.wbView = finder.findRequiredViewAsType(source, R.id.wb_view, "field 'wbView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.rlTitle = null;
    target.wbView = null;

    this.target = null;
  }
}
