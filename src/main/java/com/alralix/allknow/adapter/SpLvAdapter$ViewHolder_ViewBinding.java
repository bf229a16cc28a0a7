/*
 * Binds and clears the lvItem and ivOk views of an SpLvAdapter.ViewHolder for ButterKnife.
 */
package com.alralix.allknow.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

public class SpLvAdapter$ViewHolder_ViewBinding<T extends SpLvAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SpLvAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both views are required, so a layout missing lv_item or iv_ok fails at bind time with an
    // error naming the field.
    target.lvItem = finder.findRequiredViewAsType(source, R.id.lv_item, "field 'lvItem'", TextView.class);
    target.ivOk = finder.findRequiredViewAsType(source, R.id.iv_ok, "field 'ivOk'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvItem = null;
    target.ivOk = null;

    this.target = null;
  }
}
