/*
 * Binds eleven views of a PersonInfoActivity layout to fields on the activity, and later clears
 * them. The constructor looks up each view by its resource id through the Finder, casts it to the
 * expected type and keeps the activity in target. unbind then nulls every bound field and target,
 * so it must follow construction and can run only once.
 */
package com.alralix.allknow.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;
import com.alralix.allknow.view.CircleImageView;

public class PersonInfoActivity_ViewBinding<T extends PersonInfoActivity> implements Unbinder {
  /**
   * Holds the activity until unbind runs; a null here afterwards means the bindings are already
   * cleared.
   */
  protected T target;

  public PersonInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required: a missing id makes the Finder fail, naming the quoted field, and
    // the constructor stops part way through.
    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.myPhoto = finder.findRequiredViewAsType(source, R.id.my_photo, "field 'myPhoto'", CircleImageView.class);
    target.rlPhoto = finder.findRequiredViewAsType(source, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
    target.myName = finder.findRequiredViewAsType(source, R.id.my_name, "field 'myName'", TextView.class);
    target.rlName = finder.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.mySex = finder.findRequiredViewAsType(source, R.id.my_sex, "field 'mySex'", TextView.class);
    target.rlSex = finder.findRequiredViewAsType(source, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    target.myAddress = finder.findRequiredViewAsType(source, R.id.my_address, "field 'myAddress'", TextView.class);
    target.rlAddress = finder.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvLoginName = finder.findRequiredViewAsType(source, R.id.tv_login_name, "field 'tvLoginName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.myPhoto = null;
    target.rlPhoto = null;
    target.myName = null;
    target.rlName = null;
    target.mySex = null;
    target.rlSex = null;
    target.myAddress = null;
    target.rlAddress = null;
    target.rlTitle = null;
    target.tvLoginName = null;

    // Clearing target last is what lets a repeated unbind be caught by the check above.
    this.target = null;
  }
}
