/*
 * Looks up the twelve tab views of MainActivityone by id and assigns them to its
 * ButterKnife-annotated fields, then attaches click listeners to the four tab containers that call
 * the activity's onClick. The four clickable views are kept here as well, so unbind can detach
 * their listeners. unbind clears every field it set and can run only once.
 */
package com.alralix.allknow.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

/**
 * Holds the target activity and the four clickable tab containers for the time between
 * construction and unbind.
 */
public class MainActivityone_ViewBinding<T extends MainActivityone> implements Unbinder {
  protected T target;

  private View idTabHomepageView;

  private View idTabShopsView;

  private View idTabMineView;

  private View idTabFocusView;

  /**
   * Each required lookup fails with an error carrying the given field description if the layout
   * lacks the id or it has a different view type.
   */
  public MainActivityone_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.idTabHomepageImg = finder.findRequiredViewAsType(source, R.id.id_tab_homepage_img, "field 'idTabHomepageImg'", ImageButton.class);
    target.tvHomepage = finder.findRequiredViewAsType(source, R.id.tv_homepage, "field 'tvHomepage'", TextView.class);
    // The container is fetched once, cast into the field, kept for unbind and given a debounced
    // listener that forwards the click to target.onClick.
    view = finder.findRequiredView(source, R.id.id_tab_homepage, "field 'idTabHomepage' and method 'onClick'");
    target.idTabHomepage = finder.castView(view, R.id.id_tab_homepage, "field 'idTabHomepage'", LinearLayout.class);
    idTabHomepageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.idTabShopsImg = finder.findRequiredViewAsType(source, R.id.id_tab_shops_img, "field 'idTabShopsImg'", ImageButton.class);
    target.tvShops = finder.findRequiredViewAsType(source, R.id.tv_shops, "field 'tvShops'", TextView.class);
    view = finder.findRequiredView(source, R.id.id_tab_shops, "field 'idTabShops' and method 'onClick'");
    target.idTabShops = finder.castView(view, R.id.id_tab_shops, "field 'idTabShops'", LinearLayout.class);
    idTabShopsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.idTabMineImg = finder.findRequiredViewAsType(source, R.id.id_tab_mine_img, "field 'idTabMineImg'", ImageButton.class);
    target.tvMine = finder.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    view = finder.findRequiredView(source, R.id.id_tab_mine, "field 'idTabMine' and method 'onClick'");
    target.idTabMine = finder.castView(view, R.id.id_tab_mine, "field 'idTabMine'", LinearLayout.class);
    idTabMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIdTabFocusImg = finder.findRequiredViewAsType(source, R.id.id_tab_focus_img, "field 'mIdTabFocusImg'", ImageButton.class);
    target.mTvFocus = finder.findRequiredViewAsType(source, R.id.tv_focus, "field 'mTvFocus'", TextView.class);
    view = finder.findRequiredView(source, R.id.id_tab_focus, "field 'mIdTabFocus' and method 'onClick'");
    target.mIdTabFocus = finder.castView(view, R.id.id_tab_focus, "field 'mIdTabFocus'", LinearLayout.class);
    idTabFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every bound field, removes the four click listeners and drops the target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // The target becomes null at the end of unbind, so a second call fails here instead of
    // touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idTabHomepageImg = null;
    target.tvHomepage = null;
    target.idTabHomepage = null;
    target.idTabShopsImg = null;
    target.tvShops = null;
    target.idTabShops = null;
    target.idTabMineImg = null;
    target.tvMine = null;
    target.idTabMine = null;
    target.mIdTabFocusImg = null;
    target.mTvFocus = null;
    target.mIdTabFocus = null;

    // Removing the listeners stops the views from calling onClick on the activity after unbinding.
    idTabHomepageView.setOnClickListener(null);
    idTabHomepageView = null;
    idTabShopsView.setOnClickListener(null);
    idTabShopsView = null;
    idTabMineView.setOnClickListener(null);
    idTabMineView = null;
    idTabFocusView.setOnClickListener(null);
    idTabFocusView = null;

    this.target = null;
  }
}
