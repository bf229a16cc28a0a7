/*
 * Binds the twelve views ShopDetailActivity marks with @BindView: the constructor looks each up by
 * id in source and assigns it to the matching field, and unbind sets all twelve back to null. Each
 * id here must match the annotation on its field, and the target is held only between the two
 * calls.
 */
package com.alralix.allknow.activity;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

public class ShopDetailActivity_ViewBinding<T extends ShopDetailActivity> implements Unbinder {
  protected T target;

  public ShopDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Any missing id or wrong class throws with the quoted field name, stopping before the
    // remaining fields are set.
    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.ivShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // wbView must be a WebView, since onCreate configures its settings and loads the page right
    // after binding.
    target.wbView = finder.findRequiredViewAsType(source, R.id.wb_view, "field 'wbView'", WebView.class);
    target.llShop = finder.findRequiredViewAsType(source, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    target.ivFocus = finder.findRequiredViewAsType(source, R.id.iv_focus, "field 'ivFocus'", ImageView.class);
    target.tvFocus = finder.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    target.llFocus = finder.findRequiredViewAsType(source, R.id.ll_focus, "field 'llFocus'", LinearLayout.class);
    target.ivThumb = finder.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvThumb = finder.findRequiredViewAsType(source, R.id.tv_thumb, "field 'tvThumb'", TextView.class);
    target.llThumb = finder.findRequiredViewAsType(source, R.id.ll_thumb, "field 'llThumb'", LinearLayout.class);
    target.llComments = finder.findRequiredViewAsType(source, R.id.ll_comments, "field 'llComments'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A repeated unbind throws here because the last line nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.ivShare = null;
    target.rlTitle = null;
    target.wbView = null;
    target.llShop = null;
    target.ivFocus = null;
    target.tvFocus = null;
    target.llFocus = null;
    target.ivThumb = null;
    target.tvThumb = null;
    target.llThumb = null;
    target.llComments = null;

    this.target = null;
  }
}
