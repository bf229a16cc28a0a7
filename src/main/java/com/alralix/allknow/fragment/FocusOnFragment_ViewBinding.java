/*
 * Fills the view fields of a FocusOnFragment from a source view and clears them again. The
 * constructor looks up each id through the Finder and writes the result straight into the target's
 * fields. unbind nulls those same fields and drops the target reference, so one binding can be
 * undone only once.
 */
package com.alralix.allknow.fragment;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

public class FocusOnFragment_ViewBinding<T extends FocusOnFragment> implements Unbinder {
  protected T target;

  public FocusOnFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not of the given class,
    // and the quoted field name appears in that failure. The view_line views need no cast, so they
    // use findRequiredView.
    target.shopText = finder.findRequiredViewAsType(source, R.id.shop_text, "field 'shopText'", TextView.class);
    target.viewLine2 = finder.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
    target.shopLayout = finder.findRequiredViewAsType(source, R.id.shop_layout, "field 'shopLayout'", RelativeLayout.class);
    target.friendText = finder.findRequiredViewAsType(source, R.id.friend_text, "field 'friendText'", TextView.class);
    target.viewLine3 = finder.findRequiredView(source, R.id.view_line3, "field 'viewLine3'");
    target.friendLayout = finder.findRequiredViewAsType(source, R.id.friend_layout, "field 'friendLayout'", RelativeLayout.class);
    target.activityText = finder.findRequiredViewAsType(source, R.id.activity_text, "field 'activityText'", TextView.class);
    target.viewLine4 = finder.findRequiredView(source, R.id.view_line4, "field 'viewLine4'");
    target.activityLayout = finder.findRequiredViewAsType(source, R.id.activity_layout, "field 'activityLayout'", RelativeLayout.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopText = null;
    target.viewLine2 = null;
    target.shopLayout = null;
    target.friendText = null;
    target.viewLine3 = null;
    target.friendLayout = null;
    target.activityText = null;
    target.viewLine4 = null;
    target.activityLayout = null;
    target.content = null;
    target.rlTitle = null;

    this.target = null;
  }
}
