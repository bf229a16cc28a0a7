/*
 * Fills thirty-four view fields of a CardChosseTypeActivity from its layout and clears them again.
 * The constructor looks up each field by id in source and casts it: three title-bar views, ten
 * image and label pairs, ten row layouts with the same names and one top photo. unbind nulls all
 * thirty-four fields in the same grouping and then drops the target, so a second call throws. A
 * field added to the activity needs a lookup in the constructor and a matching null in unbind, or
 * it stays filled after unbinding.
 */
package com.alralix.allknow.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;

public class CardChosseTypeActivity_ViewBinding<T extends CardChosseTypeActivity> implements Unbinder {
  protected T target;

  public CardChosseTypeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required: when the id is absent or the view has another class, binding fails
    // with an error that quotes the field name.
    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvNext = finder.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    // The title layout is found like any other view; this class does nothing more with it.
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // From here, ten names each get an iv_ image and a tv_ label. The ll_ rows for the same names
    // follow below.
    target.ivManufacturer = finder.findRequiredViewAsType(source, R.id.iv_manufacturer, "field 'ivManufacturer'", ImageView.class);
    target.tvManufacturer = finder.findRequiredViewAsType(source, R.id.tv_manufacturer, "field 'tvManufacturer'", TextView.class);
    target.ivAgent = finder.findRequiredViewAsType(source, R.id.iv_agent, "field 'ivAgent'", ImageView.class);
    target.tvAgent = finder.findRequiredViewAsType(source, R.id.tv_agent, "field 'tvAgent'", TextView.class);
    target.ivPart = finder.findRequiredViewAsType(source, R.id.iv_part, "field 'ivPart'", ImageView.class);
    target.tvPart = finder.findRequiredViewAsType(source, R.id.tv_part, "field 'tvPart'", TextView.class);
    target.ivMaint = finder.findRequiredViewAsType(source, R.id.iv_maint, "field 'ivMaint'", ImageView.class);
    target.tvMaint = finder.findRequiredViewAsType(source, R.id.tv_maint, "field 'tvMaint'", TextView.class);
    target.ivOil = finder.findRequiredViewAsType(source, R.id.iv_oil, "field 'ivOil'", ImageView.class);
    target.tvOil = finder.findRequiredViewAsType(source, R.id.tv_oil, "field 'tvOil'", TextView.class);
    target.ivMainter = finder.findRequiredViewAsType(source, R.id.iv_mainter, "field 'ivMainter'", ImageView.class);
    target.tvMainter = finder.findRequiredViewAsType(source, R.id.tv_mainter, "field 'tvMainter'", TextView.class);
    target.ivOld = finder.findRequiredViewAsType(source, R.id.iv_old, "field 'ivOld'", ImageView.class);
    target.tvOld = finder.findRequiredViewAsType(source, R.id.tv_old, "field 'tvOld'", TextView.class);
    target.ivLorry = finder.findRequiredViewAsType(source, R.id.iv_lorry, "field 'ivLorry'", ImageView.class);
    target.tvLorry = finder.findRequiredViewAsType(source, R.id.tv_lorry, "field 'tvLorry'", TextView.class);
    target.ivManipulator = finder.findRequiredViewAsType(source, R.id.iv_manipulator, "field 'ivManipulator'", ImageView.class);
    target.tvManipulator = finder.findRequiredViewAsType(source, R.id.tv_manipulator, "field 'tvManipulator'", TextView.class);
    target.ivOwner = finder.findRequiredViewAsType(source, R.id.iv_owner, "field 'ivOwner'", ImageView.class);
    target.tvOwner = finder.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);
    // The ten ll_ rows come in a different order from the iv_ and tv_ pairs, Oil before Mainter
    // and Maint and Old after Manipulator; each lookup is independent, so order has no effect.
    target.llManufacturer = finder.findRequiredViewAsType(source, R.id.ll_manufacturer, "field 'llManufacturer'", LinearLayout.class);
    target.llAgent = finder.findRequiredViewAsType(source, R.id.ll_agent, "field 'llAgent'", LinearLayout.class);
    target.llPart = finder.findRequiredViewAsType(source, R.id.ll_part, "field 'llPart'", LinearLayout.class);
    target.llOil = finder.findRequiredViewAsType(source, R.id.ll_oil, "field 'llOil'", LinearLayout.class);
    target.llMainter = finder.findRequiredViewAsType(source, R.id.ll_mainter, "field 'llMainter'", LinearLayout.class);
    target.llMaint = finder.findRequiredViewAsType(source, R.id.ll_maint, "field 'llMaint'", LinearLayout.class);
    target.llLorry = finder.findRequiredViewAsType(source, R.id.ll_lorry, "field 'llLorry'", LinearLayout.class);
    target.llManipulator = finder.findRequiredViewAsType(source, R.id.ll_manipulator, "field 'llManipulator'", LinearLayout.class);
    target.llOld = finder.findRequiredViewAsType(source, R.id.ll_old, "field 'llOld'", LinearLayout.class);
    target.llOwner = finder.findRequiredViewAsType(source, R.id.ll_owner, "field 'llOwner'", LinearLayout.class);
    // The top photo is looked up last and belongs to none of the ten names.
    target.ivTopPhoto = finder.findRequiredViewAsType(source, R.id.iv_top_photo, "field 'ivTopPhoto'", ImageView.class);
  }

  /**
   * Releases every view reference the constructor set.
   */
  @Override public void unbind() {
    T target = this.target;
    // target doubles as the bound flag; after the first unbind it is null, so calling unbind again
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the three title-bar fields first, in the constructor's order.
    target.tvBack = null;
    target.tvNext = null;
    target.rlTitle = null;
    // Clears the twenty image and label fields of the ten names, pair by pair.
    target.ivManufacturer = null;
    target.tvManufacturer = null;
    target.ivAgent = null;
    target.tvAgent = null;
    target.ivPart = null;
    target.tvPart = null;
    target.ivMaint = null;
    target.tvMaint = null;
    target.ivOil = null;
    target.tvOil = null;
    target.ivMainter = null;
    target.tvMainter = null;
    target.ivOld = null;
    target.tvOld = null;
    target.ivLorry = null;
    target.tvLorry = null;
    target.ivManipulator = null;
    target.tvManipulator = null;
    target.ivOwner = null;
    target.tvOwner = null;
    // Clears the ten row layouts in the same order as their lookups, then the top photo.
    target.llManufacturer = null;
    target.llAgent = null;
    target.llPart = null;
    target.llOil = null;
    target.llMainter = null;
    target.llMaint = null;
    target.llLorry = null;
    target.llManipulator = null;
    target.llOld = null;
    target.llOwner = null;
    target.ivTopPhoto = null;

    // Dropped last, after all fields, so the null check above only fires on a repeated call.
    this.target = null;
  }
}
