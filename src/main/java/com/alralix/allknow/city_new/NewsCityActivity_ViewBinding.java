/*
 * Wires six title and area-choice views of a NewsCityActivity into its fields when constructed and
 * nulls them in unbind. The returned object is the only handle for clearing them, and it can clear
 * them once.
 */
package com.alralix.allknow.city_new;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

public class NewsCityActivity_ViewBinding<T extends NewsCityActivity> implements Unbinder {
  protected T target;

  /**
   * source is searched for each ID; a missing view, or one of another type, makes the lookup fail
   * instead of leaving a null field.
   */
  public NewsCityActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mTvTitleCity = finder.findRequiredViewAsType(source, R.id.tv_title_city, "field 'mTvTitleCity'", TextView.class);
    target.mRlTit = finder.findRequiredViewAsType(source, R.id.rl_tit, "field 'mRlTit'", RelativeLayout.class);
    target.mTvAddr = finder.findRequiredViewAsType(source, R.id.tv_addr, "field 'mTvAddr'", TextView.class);
    target.mTvChoseareaBuxian = finder.findRequiredViewAsType(source, R.id.tv_chosearea_buxian, "field 'mTvChoseareaBuxian'", TextView.class);
    target.mLlChoseArea = finder.findRequiredViewAsType(source, R.id.ll_chose_area, "field 'mLlChoseArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBack = null;
    target.mTvTitleCity = null;
    target.mRlTit = null;
    target.mTvAddr = null;
    target.mTvChoseareaBuxian = null;
    target.mLlChoseArea = null;

    // Dropping target last lets a repeated unbind reach the null check above and throw.
    this.target = null;
  }
}
