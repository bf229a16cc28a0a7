/*
 * Fills PreferentialActivity's eight view fields from the inflated layout when constructed, and
 * clears them again on unbind. The constructor keeps the target so that unbind can reach it later.
 * unbind nulls each field and then the target, so a second call finds null and throws
 * IllegalStateException. Each lookup is required and typed, so a missing id or a view of another
 * class throws during binding instead of leaving a field null.
 */
package com.alralix.allknow.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alralix.allknow.R;

public class PreferentialActivity_ViewBinding<T extends PreferentialActivity>
    implements Unbinder {
  protected T target;

  public PreferentialActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name only labels the error raised when this lookup fails.
    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.listviewActivity = finder.findRequiredViewAsType(source, R.id.listview_activity, "field 'listviewActivity'", ListView.class);
    target.ivNew = finder.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
    target.ivOld = finder.findRequiredViewAsType(source, R.id.iv_old, "field 'ivOld'", ImageView.class);
    target.ivPart = finder.findRequiredViewAsType(source, R.id.iv_part, "field 'ivPart'", ImageView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullToRefreshScrollView.class);
    target.convenientBanner = finder.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.rlTitle = null;
    target.listviewActivity = null;
    target.ivNew = null;
    target.ivOld = null;
    target.ivPart = null;
    target.scrollView = null;
    target.convenientBanner = null;

    this.target = null;
  }
}
