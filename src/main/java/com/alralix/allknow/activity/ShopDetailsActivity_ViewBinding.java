/*
 * Connects ShopDetailsActivity to its layout: the constructor finds each required view in source,
 * casts it to the field type and stores it in the activity's fields. For the five clickable views
 * it also installs a listener that forwards to target.onClick. unbind then nulls all twelve
 * fields, removes those five listeners and clears target, so a second unbind fails on the null
 * check.
 */
package com.alralix.allknow.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

public class ShopDetailsActivity_ViewBinding<T extends ShopDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these five fields keeps one view that received a click listener, only so that unbind
   * can remove that listener later.
   */
  private View view2131558521;

  private View view2131558814;

  private View view2131558817;

  private View view2131558821;

  private View view2131558822;

  public ShopDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string only appears in the error thrown when the view is missing; castView
    // then checks that the found view is a TextView.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view2131558521 = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // released, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_details, "field 'ivDetails' and method 'onClick'");
    target.ivDetails = finder.castView(view, R.id.iv_details, "field 'ivDetails'", ImageView.class);
    view2131558814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler need only a combined find-and-cast, and no reference is kept
    // for unbind.
    target.ivShopsdetailsLogo = finder.findRequiredViewAsType(source, R.id.iv_shopsdetails_logo, "field 'ivShopsdetailsLogo'", ImageView.class);
    target.tvShopsdetailsName = finder.findRequiredViewAsType(source, R.id.tv_shopsdetails_name, "field 'tvShopsdetailsName'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_shopsdetails_collect, "field 'tvShopsdetailsCollect' and method 'onClick'");
    target.tvShopsdetailsCollect = finder.castView(view, R.id.tv_shopsdetails_collect, "field 'tvShopsdetailsCollect'", TextView.class);
    view2131558817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gvShopsdetails = finder.findRequiredViewAsType(source, R.id.gv_shopsdetails, "field 'gvShopsdetails'", GridView.class);
    target.tvShopdetailsBrand = finder.findRequiredViewAsType(source, R.id.tv_shopdetails_brand, "field 'tvShopdetailsBrand'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_shopdetails_call, "field 'tvShopdetailsCall' and method 'onClick'");
    target.tvShopdetailsCall = finder.castView(view, R.id.tv_shopdetails_call, "field 'tvShopdetailsCall'", TextView.class);
    view2131558821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shopdetails_phohe, "field 'tvShopdetailsPhohe' and method 'onClick'");
    target.tvShopdetailsPhohe = finder.castView(view, R.id.tv_shopdetails_phohe, "field 'tvShopdetailsPhohe'", TextView.class);
    view2131558822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvShopdetailsName = finder.findRequiredViewAsType(source, R.id.tv_shopdetails_name, "field 'tvShopdetailsName'", TextView.class);
    target.tvShopdetailsAddr = finder.findRequiredViewAsType(source, R.id.tv_shopdetails_addr, "field 'tvShopdetailsAddr'", TextView.class);
    target.rlTitleShop = finder.findRequiredViewAsType(source, R.id.rl_title_shop, "field 'rlTitleShop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind has already run; failing here makes a double unbind show up
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvBack = null;
    target.ivDetails = null;
    target.ivShopsdetailsLogo = null;
    target.tvShopsdetailsName = null;
    target.tvShopsdetailsCollect = null;
    target.gvShopsdetails = null;
    target.tvShopdetailsBrand = null;
    target.tvShopdetailsCall = null;
    target.tvShopdetailsPhohe = null;
    target.tvShopdetailsName = null;
    target.tvShopdetailsAddr = null;
    target.rlTitleShop = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable after unbind.
    view2131558521.setOnClickListener(null);
    view2131558521 = null;
    view2131558814.setOnClickListener(null);
    view2131558814 = null;
    view2131558817.setOnClickListener(null);
    view2131558817 = null;
    view2131558821.setOnClickListener(null);
    view2131558821 = null;
    view2131558822.setOnClickListener(null);
    view2131558822 = null;

    // Clearing target turns any later unbind call into the IllegalStateException above.
    this.target = null;
  }
}
