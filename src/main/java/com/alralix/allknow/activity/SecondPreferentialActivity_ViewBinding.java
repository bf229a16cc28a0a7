/*
 * Fills eight view fields of SecondPreferentialActivity by resource id in the constructor, among
 * them a pull-to-refresh scroll view and three image views, and sets all eight back to null in
 * unbind.
 */
package com.alralix.allknow.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alralix.allknow.R;

public class SecondPreferentialActivity_ViewBinding<T extends SecondPreferentialActivity> implements Unbinder {
  protected T target;

  public SecondPreferentialActivity_ViewBinding(T target, Finder finder, Object source) {
    // target is kept so that unbind later clears the fields of this same activity.
    this.target = target;

    // Each view must exist in the source with the given class; otherwise the lookup fails with an
    // error naming the quoted field.
    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.listviewActivity = finder.findRequiredViewAsType(source, R.id.listview_activity, "field 'listviewActivity'", ListView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullToRefreshScrollView.class);
    target.titleContent = finder.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", TextView.class);
    target.imageView1 = finder.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    target.imageView2 = finder.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.imageView3 = finder.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared only after the fields, so any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.rlTitle = null;
    target.listviewActivity = null;
    target.scrollView = null;
    target.titleContent = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;

    this.target = null;
  }
}
