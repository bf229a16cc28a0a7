/*
 * Fills the news detail screen's fields (back text, title bar, title, time and count texts, and
 * the web view) by finding each id in the source with a type check. All lookups happen in the
 * constructor, so a missing view fails at bind time.
 */
package com.alralix.allknow.activity;

import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

public class NewsDetailsActivity_ViewBinding<T extends NewsDetailsActivity> implements Unbinder {
  protected T target;

  public NewsDetailsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mRlTit = finder.findRequiredViewAsType(source, R.id.rl_tit, "field 'mRlTit'", RelativeLayout.class);
    target.mTvTitleNews = finder.findRequiredViewAsType(source, R.id.tv_title_news, "field 'mTvTitleNews'", TextView.class);
    target.mTvTimeNews = finder.findRequiredViewAsType(source, R.id.tv_time_news, "field 'mTvTimeNews'", TextView.class);
    target.mTvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mWebDetails = finder.findRequiredViewAsType(source, R.id.web_details, "field 'mWebDetails'", WebView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBack = null;
    target.mRlTit = null;
    target.mTvTitleNews = null;
    target.mTvTimeNews = null;
    target.mTvCount = null;
    target.mWebDetails = null;

    this.target = null;
  }
}
