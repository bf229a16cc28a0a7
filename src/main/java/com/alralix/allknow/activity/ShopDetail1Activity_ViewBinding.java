/*
 * Wires the views of ShopDetail1Activity: the constructor looks up fifty views by id in source and
 * writes each straight into a field of the target, and unbind writes null back into every one of
 * them. The target reference is the only state; it is set first in the constructor and cleared
 * last in unbind, so unbind can succeed once and only after construction. Because the fields are
 * assigned directly, they must stay non-private in the activity, and any field added there needs a
 * matching line in both methods.
 */
package com.alralix.allknow.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshScrollViewHome;
import com.alralix.allknow.R;
import com.alralix.allknow.view.MyListView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Typed on T so a subclass of ShopDetail1Activity can use the same binding while keeping its own
 * static type.
 */
public class ShopDetail1Activity_ViewBinding<T extends ShopDetail1Activity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the views have already been released.
   */
  protected T target;

  /**
   * source is passed unchanged to every Finder call; the lookups run in sequence, so an exception
   * from one leaves the fields after it unset while those before it are already filled.
   */
  public ShopDetail1Activity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text in each call goes into the error message, pointing a reader at the field
    // whose id was not found or had the wrong class.
    target.tvIndex = finder.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvContact = finder.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvNumber = finder.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // scrollView is checked against the pull-to-refresh container class, so the layout must
    // declare that class at this id, not a plain ScrollView.
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullToRefreshScrollViewHome.class);
    target.listviewActivity = finder.findRequiredViewAsType(source, R.id.listview_activity, "field 'listviewActivity'", ListView.class);
    target.rlActivity = finder.findRequiredViewAsType(source, R.id.rl_activity, "field 'rlActivity'", RelativeLayout.class);
    // The comments list is checked as MyListView while the activity list above is a plain
    // ListView; swapping the two classes in the layout would fail the type check here.
    target.listviewComments = finder.findRequiredViewAsType(source, R.id.listview_comments, "field 'listviewComments'", MyListView.class);
    // Focus and thumb each bind an icon, a label and the enclosing LinearLayout, three ids per
    // toggle.
    target.ivFocus = finder.findRequiredViewAsType(source, R.id.iv_focus, "field 'ivFocus'", ImageView.class);
    target.tvFocus = finder.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    target.llFocus = finder.findRequiredViewAsType(source, R.id.ll_focus, "field 'llFocus'", LinearLayout.class);
    target.ivThumb = finder.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvThumb = finder.findRequiredViewAsType(source, R.id.tv_thumb, "field 'tvThumb'", TextView.class);
    target.llThumb = finder.findRequiredViewAsType(source, R.id.ll_thumb, "field 'llThumb'", LinearLayout.class);
    target.llComments = finder.findRequiredViewAsType(source, R.id.ll_comments, "field 'llComments'", LinearLayout.class);
    // brandFlowlayout, roundFlowlayout and equipmentFlowlayout must all be TagFlowLayout instances
    // from the imported flow-layout library.
    target.brandFlowlayout = finder.findRequiredViewAsType(source, R.id.brand_flowlayout, "field 'brandFlowlayout'", TagFlowLayout.class);
    target.roundFlowlayout = finder.findRequiredViewAsType(source, R.id.round_flowlayout, "field 'roundFlowlayout'", TagFlowLayout.class);
    target.equipmentFlowlayout = finder.findRequiredViewAsType(source, R.id.equipment_flowlayout, "field 'equipmentFlowlayout'", TagFlowLayout.class);
    target.btnComments = finder.findRequiredViewAsType(source, R.id.btn_comments, "field 'btnComments'", Button.class);
    target.rlAddress = finder.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // From here on the fields carry an m prefix, and the quoted names follow the field names
    // rather than the ids, for example rl_name_shops maps to 'mRlNameShops'.
    target.mRlNameShops = finder.findRequiredViewAsType(source, R.id.rl_name_shops, "field 'mRlNameShops'", RelativeLayout.class);
    target.mRlNumber = finder.findRequiredViewAsType(source, R.id.rl_number, "field 'mRlNumber'", RelativeLayout.class);
    target.mRlTel = finder.findRequiredViewAsType(source, R.id.rl_tel, "field 'mRlTel'", RelativeLayout.class);
    target.mRlWww = finder.findRequiredViewAsType(source, R.id.rl_www, "field 'mRlWww'", RelativeLayout.class);
    target.mRlHrEmail = finder.findRequiredViewAsType(source, R.id.rl_hr_email, "field 'mRlHrEmail'", RelativeLayout.class);
    target.mTvTelTel = finder.findRequiredViewAsType(source, R.id.tv_tel_tel, "field 'mTvTelTel'", TextView.class);
    target.mTvWww = finder.findRequiredViewAsType(source, R.id.tv_www, "field 'mTvWww'", TextView.class);
    target.mTvEmail = finder.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mLlBrand = finder.findRequiredViewAsType(source, R.id.ll_brand, "field 'mLlBrand'", LinearLayout.class);
    target.mLlRange = finder.findRequiredViewAsType(source, R.id.ll_range, "field 'mLlRange'", LinearLayout.class);
    // The id ll_epuipment and the field mLlEpuipment are spelled as they stand; renaming either
    // means changing the layout, the activity and both methods here together.
    target.mLlEpuipment = finder.findRequiredViewAsType(source, R.id.ll_epuipment, "field 'mLlEpuipment'", LinearLayout.class);
    target.mTvRemark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mLlRemark = finder.findRequiredViewAsType(source, R.id.ll_remark, "field 'mLlRemark'", LinearLayout.class);
    target.mTvNameShops = finder.findRequiredViewAsType(source, R.id.tv_name_shops, "field 'mTvNameShops'", TextView.class);
    // findRequiredView takes no class argument, so any View at view_remark is accepted and no type
    // check happens for this field.
    target.mViewRemark = finder.findRequiredView(source, R.id.view_remark, "field 'mViewRemark'");
    target.mTvComments = finder.findRequiredViewAsType(source, R.id.tv_comments, "field 'mTvComments'", TextView.class);
    target.mTvCommentCount = finder.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mTvZanCount = finder.findRequiredViewAsType(source, R.id.tv_zan_count, "field 'mTvZanCount'", TextView.class);
    target.mLlAct = finder.findRequiredViewAsType(source, R.id.ll_act, "field 'mLlAct'", LinearLayout.class);
    target.mIvAct = finder.findRequiredViewAsType(source, R.id.iv_act, "field 'mIvAct'", ImageView.class);
    target.mTvBrandType = finder.findRequiredViewAsType(source, R.id.tv_brand_type, "field 'mTvBrandType'", TextView.class);
    target.mTvDe = finder.findRequiredViewAsType(source, R.id.tv_de, "field 'mTvDe'", TextView.class);
    target.mRlContacts = finder.findRequiredViewAsType(source, R.id.rl_contacts, "field 'mRlContacts'", RelativeLayout.class);
    target.mRlShopDetailBg = finder.findRequiredViewAsType(source, R.id.rl_shop_detail_bg, "field 'mRlShopDetailBg'", RelativeLayout.class);
    // The claim and reset buttons and the claim icon are read the same way as the rest and are the
    // last fields cleared in unbind.
    target.btnClaim = finder.findRequiredViewAsType(source, R.id.btn_claim, "field 'btnClaim'", Button.class);
    target.btnReset = finder.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnReset'", Button.class);
    target.ivClaim = finder.findRequiredViewAsType(source, R.id.iv_claim, "field 'ivClaim'", ImageView.class);
  }

  /**
   * Clears every field so the activity no longer holds references to the views once its layout is
   * gone.
   */
  @Override public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the last step below nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIndex = null;
    target.ivBack = null;
    target.ivShare = null;
    target.tvContact = null;
    target.tvNumber = null;
    target.tvAddress = null;
    target.scrollView = null;
    target.listviewActivity = null;
    target.rlActivity = null;
    target.listviewComments = null;
    target.ivFocus = null;
    target.tvFocus = null;
    target.llFocus = null;
    target.ivThumb = null;
    target.tvThumb = null;
    target.llThumb = null;
    target.llComments = null;
    target.brandFlowlayout = null;
    target.roundFlowlayout = null;
    target.equipmentFlowlayout = null;
    target.btnComments = null;
    target.rlAddress = null;
    target.tvType = null;
    target.mRlNameShops = null;
    target.mRlNumber = null;
    target.mRlTel = null;
    target.mRlWww = null;
    target.mRlHrEmail = null;
    target.mTvTelTel = null;
    target.mTvWww = null;
    target.mTvEmail = null;
    target.mLlBrand = null;
    target.mLlRange = null;
    target.mLlEpuipment = null;
    target.mTvRemark = null;
    target.mLlRemark = null;
    target.mTvNameShops = null;
    target.mViewRemark = null;
    target.mTvComments = null;
    target.mTvCommentCount = null;
    target.mTvZanCount = null;
    target.mLlAct = null;
    target.mIvAct = null;
    target.mTvBrandType = null;
    target.mTvDe = null;
    target.mRlContacts = null;
    target.mRlShopDetailBg = null;
    target.btnClaim = null;
    target.btnReset = null;
    target.ivClaim = null;

    // Nulling the target last makes this binding unusable; binding again needs a fresh binding
    // object.
    this.target = null;
  }
}
