/*
 * Fills the map screen's view fields (back text, title bar, map view, request button, type label
 * and type icon) by finding each id in the source with a type check. All lookups happen in the
 * constructor, so a missing view fails at bind time.
 */
package com.alralix.allknow.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.baidu.mapapi.map.MapView;
import com.alralix.allknow.R;

public class MyRoundMapActivity_ViewBinding<T extends MyRoundMapActivity> implements Unbinder {
  protected T target;

  public MyRoundMapActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.mapView = finder.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.request = finder.findRequiredViewAsType(source, R.id.request, "field 'request'", Button.class);
    target.mTvTypeMap = finder.findRequiredViewAsType(source, R.id.tv_type_map, "field 'mTvTypeMap'", TextView.class);
    target.mIvTypeMap = finder.findRequiredViewAsType(source, R.id.iv_type_map, "field 'mIvTypeMap'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.rlTitle = null;
    target.mapView = null;
    target.request = null;
    target.mTvTypeMap = null;
    target.mIvTypeMap = null;

    this.target = null;
  }
}
