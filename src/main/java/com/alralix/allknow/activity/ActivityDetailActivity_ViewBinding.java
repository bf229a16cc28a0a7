/*
 * Binds the views of the activity detail screen: title bar, follow and thumb toggles with their
 * labels, comment controls, a WebView for the body, a pull-to-refresh scroll container and a
 * comments list. The constructor looks up all nineteen views right away and writes them into the
 * target's fields. Because each lookup is required, a layout lacking any of these ids, or holding
 * a view of another type, fails during binding. unbind sets every one of those fields back to
 * null. It then drops its own target reference, so further use of this binding is rejected.
 */
package com.alralix.allknow.activity;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alralix.allknow.R;
import com.alralix.allknow.view.MyListView;

public class ActivityDetailActivity_ViewBinding<T extends ActivityDetailActivity> implements Unbinder {
  protected T target;

  public ActivityDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.llShop = finder.findRequiredViewAsType(source, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    target.ivFocus = finder.findRequiredViewAsType(source, R.id.iv_focus, "field 'ivFocus'", ImageView.class);
    target.tvFocus = finder.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    target.llFocus = finder.findRequiredViewAsType(source, R.id.ll_focus, "field 'llFocus'", LinearLayout.class);
    target.ivThumb = finder.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvThumb = finder.findRequiredViewAsType(source, R.id.tv_thumb, "field 'tvThumb'", TextView.class);
    target.llThumb = finder.findRequiredViewAsType(source, R.id.ll_thumb, "field 'llThumb'", LinearLayout.class);
    target.llComments = finder.findRequiredViewAsType(source, R.id.ll_comments, "field 'llComments'", LinearLayout.class);
    // Typed as android.webkit.WebView; the layout view under wb_view must be that class or a
    // subclass.
    target.wbView = finder.findRequiredViewAsType(source, R.id.wb_view, "field 'wbView'", WebView.class);
    target.ivShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.rlEnd = finder.findRequiredViewAsType(source, R.id.rl_end, "field 'rlEnd'", RelativeLayout.class);
    target.btnComments = finder.findRequiredViewAsType(source, R.id.btn_comments, "field 'btnComments'", Button.class);
    // The scroll container is the pull-to-refresh library's PullToRefreshScrollView, not a plain
    // ScrollView.
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullToRefreshScrollView.class);
    target.tvCommentsNum = finder.findRequiredViewAsType(source, R.id.tv_comments_num, "field 'tvCommentsNum'", TextView.class);
    // Bound as the app's own MyListView type, so a plain ListView under this id would fail the
    // type check.
    target.listviewComments = finder.findRequiredViewAsType(source, R.id.listview_comments, "field 'listviewComments'", MyListView.class);
    target.tvZanCount = finder.findRequiredViewAsType(source, R.id.tv_zan_count, "field 'tvZanCount'", TextView.class);
    target.rlComments = finder.findRequiredViewAsType(source, R.id.rl_comments, "field 'rlComments'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; target is nulled below after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.rlTitle = null;
    target.llShop = null;
    target.ivFocus = null;
    target.tvFocus = null;
    target.llFocus = null;
    target.ivThumb = null;
    target.tvThumb = null;
    target.llThumb = null;
    target.llComments = null;
    target.wbView = null;
    target.ivShare = null;
    target.rlEnd = null;
    target.btnComments = null;
    target.scrollView = null;
    target.tvCommentsNum = null;
    target.listviewComments = null;
    target.tvZanCount = null;
    target.rlComments = null;

    // Dropping the reference lets the activity be collected even while this binding object is
    // still held.
    this.target = null;
  }
}
