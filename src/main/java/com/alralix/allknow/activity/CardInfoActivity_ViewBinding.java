/*
 * Attaches twelve views of a CardInfoActivity to its fields and later detaches them. The
 * constructor looks up each view by resource id through the Finder, checks it against the expected
 * widget type and writes it into the target's field. The message string passed with each lookup
 * names the field, so a missing or wrongly typed view can be traced to it. unbind nulls the same
 * twelve fields and then drops the target, so this object can be unbound only once.
 */
package com.alralix.allknow.activity;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

public class CardInfoActivity_ViewBinding<T extends CardInfoActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; unbind reads it as the record of whether it has
   * already run.
   */
  protected T target;

  public CardInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is a required one, so each id must exist in the source's layout with a
    // compatible widget type.
    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvNext = finder.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etTel = finder.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etUnit = finder.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", EditText.class);
    target.etDetailAddress = finder.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    target.etBrand = finder.findRequiredViewAsType(source, R.id.et_brand, "field 'etBrand'", EditText.class);
    target.etRound = finder.findRequiredViewAsType(source, R.id.et_round, "field 'etRound'", EditText.class);
    target.etNote = finder.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.tvNext = null;
    target.rlTitle = null;
    target.tvAddress = null;
    target.etName = null;
    target.etPhone = null;
    target.etTel = null;
    target.etUnit = null;
    target.etDetailAddress = null;
    target.etBrand = null;
    target.etRound = null;
    target.etNote = null;

    // Cleared last, after all the fields are nulled, so a later unbind throws at the check above.
    this.target = null;
  }
}
