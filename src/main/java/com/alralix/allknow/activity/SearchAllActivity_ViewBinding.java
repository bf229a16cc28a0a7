/*
 * Assigns the six @BindView fields of a SearchAllActivity when constructed and sets the same six
 * to null in unbind(). The views that the activity finds itself in initView are not touched here.
 */
package com.alralix.allknow.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

public class SearchAllActivity_ViewBinding<T extends SearchAllActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with the quoted field name if the id is missing from source or its view has
   * another class.
   */
  public SearchAllActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvSearchAl = finder.findRequiredViewAsType(source, R.id.iv_search_al, "field 'mIvSearchAl'", ImageView.class);
    target.mIvSearchAll = finder.findRequiredViewAsType(source, R.id.iv_search_all, "field 'mIvSearchAll'", ImageView.class);
    target.mLlTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mActivitySearchAll = finder.findRequiredViewAsType(source, R.id.activity_search_all, "field 'mActivitySearchAll'", RelativeLayout.class);
    target.mLvSearchResult = finder.findRequiredViewAsType(source, R.id.lv_search_result, "field 'mLvSearchResult'", ListView.class);
    target.mIvNone = finder.findRequiredViewAsType(source, R.id.iv_none, "field 'mIvNone'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvSearchAl = null;
    target.mIvSearchAll = null;
    target.mLlTitle = null;
    target.mActivitySearchAll = null;
    target.mLvSearchResult = null;
    target.mIvNone = null;

    this.target = null;
  }
}
