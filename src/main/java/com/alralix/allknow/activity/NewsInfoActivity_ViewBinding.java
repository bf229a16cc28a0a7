/*
 * Wires NewsInfoActivity's views from the given source when constructed and clears them in unbind.
 * The back TextView is both stored on the activity and kept here, because unbind must detach the
 * click listener it gets. Clicks on it pass through a debouncing listener to the activity's
 * onClick. unbind may run only once: the cleared target marks the binding as spent.
 */
package com.alralix.allknow.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

public class NewsInfoActivity_ViewBinding<T extends NewsInfoActivity> implements Unbinder {
  protected T target;

  private View tvBackView;

  public NewsInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so a layout without
    // tv_back is reported against both.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTit = finder.findRequiredViewAsType(source, R.id.rl_tit, "field 'rlTit'", RelativeLayout.class);
    target.tablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.rlTit = null;
    target.tablayout = null;
    target.viewpager = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;

    this.target = null;
  }
}
