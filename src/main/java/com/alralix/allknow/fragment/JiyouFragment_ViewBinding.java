/*
 * Assigns seven views of a JiyouFragment by id from a source view, among them a MyListView, a
 * PullToRefreshScrollView and three RelativeLayouts. Every lookup through the Finder fails when
 * the id is missing or its view is not the declared class. unbind nulls the same fields and the
 * target, so a second unbind throws IllegalStateException.
 */
package com.alralix.allknow.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alralix.allknow.R;
import com.alralix.allknow.view.MyListView;

public class JiyouFragment_ViewBinding<T extends JiyouFragment> implements Unbinder {
  protected T target;

  public JiyouFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mJiyouListview = finder.findRequiredViewAsType(source, R.id.jiyou_listview, "field 'mJiyouListview'", MyListView.class);
    // The declared types are checked here, so R.id.ll_title and R.id.ll_faild must be
    // RelativeLayouts in the layout or binding fails.
    target.mLlTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", RelativeLayout.class);
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", PullToRefreshScrollView.class);
    target.mIvRelease = finder.findRequiredViewAsType(source, R.id.iv_release, "field 'mIvRelease'", ImageView.class);
    target.mLlFaild = finder.findRequiredViewAsType(source, R.id.ll_faild, "field 'mLlFaild'", RelativeLayout.class);
    target.mRlFasongzhong = finder.findRequiredViewAsType(source, R.id.rl_fasongzhong, "field 'mRlFasongzhong'", RelativeLayout.class);
    target.mTvResend = finder.findRequiredViewAsType(source, R.id.tv_resend, "field 'mTvResend'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mJiyouListview = null;
    target.mLlTitle = null;
    target.mScrollView = null;
    target.mIvRelease = null;
    target.mLlFaild = null;
    target.mRlFasongzhong = null;
    target.mTvResend = null;

    this.target = null;
  }
}
