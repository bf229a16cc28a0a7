/*
 * Connects a ShopsFragment to its layout. The constructor looks up eleven views by id in source,
 * stores them in the fragment's fields and routes clicks on six of them to the fragment's onClick.
 * It also keeps its own references to those six views, so unbind can clear both the fragment's
 * fields and the listeners. unbind may run once per binding, and a second call throws.
 */
package com.alralix.allknow.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alralix.allknow.R;
import com.alralix.allknow.view.ContainsEmojiEditText;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class ShopsFragment_ViewBinding<T extends ShopsFragment> implements Unbinder {
  protected T target;
  /**
   * These are held only so unbind can detach the click listener from each clickable view.
   */
  private View ivSearchView;
  private View tvDismissView;
  private View tvShopView;
  private View tvRangeView;
  private View tvBrandsView;
  private View tvAddrsView;

  public ShopsFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The required lookups fail, naming the quoted field, as soon as an id is missing from the
    // layout or the view has another type.
    target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ContainsEmojiEditText.class);
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // Every listener passes the clicked view to the same target.onClick, so one method serves all
    // six. The debouncing listener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dismiss, "field 'tvDismiss' and method 'onClick'");
    target.tvDismiss = finder.castView(view, R.id.tv_dismiss, "field 'tvDismiss'", TextView.class);
    tvDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop, "field 'tvShop' and method 'onClick'");
    // tv_shop, tv_range, tv_brands and tv_addrs are cast to Button, so those views must be buttons
    // in the layout whatever their ids suggest.
    target.tvShop = finder.castView(view, R.id.tv_shop, "field 'tvShop'", Button.class);
    tvShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_range, "field 'tvRange' and method 'onClick'");
    target.tvRange = finder.castView(view, R.id.tv_range, "field 'tvRange'", Button.class);
    tvRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_brands, "field 'tvBrands' and method 'onClick'");
    target.tvBrands = finder.castView(view, R.id.tv_brands, "field 'tvBrands'", Button.class);
    tvBrandsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_addrs, "field 'tvAddrs' and method 'onClick'");
    target.tvAddrs = finder.castView(view, R.id.tv_addrs, "field 'tvAddrs'", Button.class);
    tvAddrsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views are bound without any listener.
    target.scrollview = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollview'", PullToRefreshScrollView.class);
    target.lv = finder.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.spListview = finder.findRequiredViewAsType(source, R.id.sp_listview, "field 'spListview'", ListView.class);
    target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the fragment drop its views, and any later use of these fields
    // finds null.
    target.etSearch = null;
    target.ivSearch = null;
    target.tvDismiss = null;
    target.tvShop = null;
    target.tvRange = null;
    target.tvBrands = null;
    target.tvAddrs = null;
    target.scrollview = null;
    target.lv = null;
    target.spListview = null;
    target.llTitle = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    tvDismissView.setOnClickListener(null);
    tvDismissView = null;
    tvShopView.setOnClickListener(null);
    tvShopView = null;
    tvRangeView.setOnClickListener(null);
    tvRangeView = null;
    tvBrandsView.setOnClickListener(null);
    tvBrandsView = null;
    tvAddrsView.setOnClickListener(null);
    tvAddrsView = null;

    // A null target marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
