/*
 * Fills HomeBannerOtherActivity's back text, title bar and WebView fields from the layout when
 * constructed, and nulls them in unbind. Every lookup is required, and a repeated unbind throws.
 */
package com.alralix.allknow.activity;

import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

public class HomeBannerOtherActivity_ViewBinding<T extends HomeBannerOtherActivity> implements Unbinder {
  protected T target;

  public HomeBannerOtherActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mRlTit = finder.findRequiredViewAsType(source, R.id.rl_tit, "field 'mRlTit'", RelativeLayout.class);
    target.mWebDetails = finder.findRequiredViewAsType(source, R.id.web_details, "field 'mWebDetails'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Nulling target at the end of the first call is what lets this check catch a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBack = null;
    target.mRlTit = null;
    target.mWebDetails = null;

    this.target = null;
  }
}
