/*
 * Fills ShopMapActivity's five view fields by finding each required view in source and casting it
 * to the field type, with no click listeners attached. unbind nulls those fields and then target,
 * and a second call fails on the null check.
 */
package com.alralix.allknow.activity;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.baidu.mapapi.map.MapView;
import com.alralix.allknow.R;

public class ShopMapActivity_ViewBinding<T extends ShopMapActivity> implements Unbinder {
  protected T target;

  public ShopMapActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.ivShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.mapView = finder.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.mWebView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvBack = null;
    target.ivShare = null;
    target.rlTitle = null;
    target.mapView = null;
    target.mWebView = null;

    this.target = null;
  }
}
