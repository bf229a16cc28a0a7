/*
 * Lets the user pick one of ten card categories and then go on to CardInfoActivity carrying the
 * chosen category id as the "type" extra. Tapping a category tile stores its fixed id in the type
 * field and repaints all ten tiles so only that one looks selected. A Handler polls type every 100
 * ms and enables or disables the next button to match; onDestroy stops that poll. Leaving goes
 * through the back text or the hardware back key: once a category is picked, a confirm dialog
 * appears, and saying yes clears the shared image selection and the stored card draft fields
 * before finishing with RESULT_OK.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alralix.allknow.R;
import com.alralix.allknow.util.Bimp;
import com.alralix.allknow.util.PublicWay;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.SaveUserInfo;

//选择卡片类型
public class CardChosseTypeActivity extends Activity implements View.OnClickListener {

    /**
     * The ten categories share one pattern of three bound views: an ImageView icon (iv), a
     * TextView label (tv) and a LinearLayout (ll). Only the ll view gets a click listener; onClick
     * repaints the iv and tv views.
     */
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.iv_manufacturer)
    ImageView ivManufacturer;
    @BindView(R.id.tv_manufacturer)
    TextView tvManufacturer;
    @BindView(R.id.ll_manufacturer)
    LinearLayout llManufacturer;
    @BindView(R.id.iv_agent)
    ImageView ivAgent;
    @BindView(R.id.tv_agent)
    TextView tvAgent;
    @BindView(R.id.ll_agent)
    LinearLayout llAgent;
    @BindView(R.id.iv_part)
    ImageView ivPart;
    @BindView(R.id.tv_part)
    TextView tvPart;
    @BindView(R.id.ll_part)
    LinearLayout llPart;
    @BindView(R.id.iv_maint)
    ImageView ivMaint;
    @BindView(R.id.tv_maint)
    TextView tvMaint;
    @BindView(R.id.ll_maint)
    LinearLayout llMaint;
    @BindView(R.id.iv_oil)
    ImageView ivOil;
    @BindView(R.id.tv_oil)
    TextView tvOil;
    @BindView(R.id.ll_oil)
    LinearLayout llOil;
    @BindView(R.id.iv_mainter)
    ImageView ivMainter;
    @BindView(R.id.tv_mainter)
    TextView tvMainter;
    @BindView(R.id.ll_mainter)
    LinearLayout llMainter;
    @BindView(R.id.iv_old)
    ImageView ivOld;
    @BindView(R.id.tv_old)
    TextView tvOld;
    @BindView(R.id.ll_old)
    LinearLayout llOld;
    @BindView(R.id.iv_lorry)
    ImageView ivLorry;
    @BindView(R.id.tv_lorry)
    TextView tvLorry;
    @BindView(R.id.ll_lorry)
    LinearLayout llLorry;
    @BindView(R.id.iv_manipulator)
    ImageView ivManipulator;
    @BindView(R.id.tv_manipulator)
    TextView tvManipulator;
    @BindView(R.id.ll_manipulator)
    LinearLayout llManipulator;
    @BindView(R.id.iv_owner)
    ImageView ivOwner;
    @BindView(R.id.tv_owner)
    TextView tvOwner;
    @BindView(R.id.ll_owner)
    LinearLayout llOwner;
    /**
     * Title bar, bound here so onCreate can hand it to ImmersedStatusbarUtils after the layout is
     * set.
     */
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_top_photo)
    ImageView ivTopPhoto;

    /**
     * Holds the id of the chosen category. The empty string means nothing is chosen yet. Only the
     * tile cases in onClick assign it, and no shown code sets it back to empty, so once a tile is
     * tapped the selection stays non-empty for the life of the activity.
     */
    String type = "";

    /**
     * The no-argument Handler attaches to the Looper of the thread that builds the activity, which
     * is the main thread, so the runnable may touch views directly.
     */
    Handler handler = new Handler();
    /**
     * Polls the selection instead of reacting to it, so tvNext follows type within about 100 ms of
     * any change, whichever code path made it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //判断后设置
            if (("").equals(type) || type == null) {
                tvNext.setEnabled(false);
                // The pale colour marks the disabled state and white marks the enabled one. For
                // example, after a tap on ll_part, type becomes "1470637601058937", and the next
                // tick turns the text white and makes it clickable.
                tvNext.setTextColor(Color.parseColor("#ffd9bd"));
            } else {
                tvNext.setEnabled(true);
                tvNext.setTextColor(Color.parseColor("#ffffff"));
            }
            // Reposts itself each time, so the poll runs until onDestroy removes it. Removing this
            // line would make the check run only once, 100 ms after onCreate.
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up every @BindView id
        // in this content view; the bound fields stay null until then.
        setContentView(R.layout.activity_card_chosse_type);
        ButterKnife.bind(this);
        // Uses rlTitle, so it has to come after bind.
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);
        // Adds this activity to the static list in PublicWay, so other code holding that list can
        // reach it. Nothing shown here removes it again.
        PublicWay.cardactivityList.add(this);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same test as in onKeyDown, so the back text and the hardware back key behave the
                // same: confirm if a category is chosen, leave at once if not.
                if (!("").equals(type) && type != null) {
                    //已选择类型时先确认是否退出
                    exitDialog();
                } else {
                    // The caller sees RESULT_OK even when nothing was chosen. The incoming intent
                    // is returned unchanged.
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            }
        });


        // All ten tiles and the next button share the activity's onClick, which tells them apart
        // by view id.
        llManufacturer.setOnClickListener(this);
        llAgent.setOnClickListener(this);
        llPart.setOnClickListener(this);
        llMaint.setOnClickListener(this);
        llOil.setOnClickListener(this);
        llMainter.setOnClickListener(this);
        llOld.setOnClickListener(this);
        llLorry.setOnClickListener(this);
        llManipulator.setOnClickListener(this);
        llOwner.setOnClickListener(this);
        tvNext.setOnClickListener(this);


        // Starts the poll last, once every view is bound and has its listener. The first check
        // runs 100 ms later, not at once.
        handler.postDelayed(runnable, 100);
    }

    /**
     * Empties the static Bimp image selection and resets Bimp.max to 0. Only the exit confirmation
     * in exitDialog calls it.
     */
    private void clearList() {
        // 清空图片缓存
        Bimp.tempSelectBitmap.clear();
        Bimp.max = 0;
        // Sends a local broadcast with this action so any receiver registered through
        // LocalBroadcastManager can react to the cleared selection. It stays within this app's
        // process.
        Intent intent = new Intent("data.broadcast.action");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    @Override
    public void onClick(View v) {
        // Each tile case sets type to its own fixed id, then writes all ten icons and labels. The
        // tapped one gets its _s icon and #333333 text; the other nine get their _n icon and
        // #808080 text. Because every case rewrites all ten, tapping a second tile moves the
        // highlight with no memory of the previous one. A new category needs a new case, plus its
        // iv and tv lines in every existing case.
        switch (v.getId()) {
            case R.id.ll_manufacturer:
                // The id strings are passed on as they stand through the "type" extra on the next
                // tap. The highlight and the enabled state of tvNext follow from this assignment.
                type = "1470638520431197";
                ivManufacturer.setBackgroundResource(R.mipmap.newcard_icon_manufacturer_s);
                tvManufacturer.setTextColor(Color.parseColor("#333333"));
                ivAgent.setBackgroundResource(R.mipmap.newcard_icon_agent_n);
                tvAgent.setTextColor(Color.parseColor("#808080"));
                ivPart.setBackgroundResource(R.mipmap.newcard_icon_part_n);
                tvPart.setTextColor(Color.parseColor("#808080"));
                ivMaint.setBackgroundResource(R.mipmap.newcard_icon_maint_n);
                tvMaint.setTextColor(Color.parseColor("#808080"));
                ivOil.setBackgroundResource(R.mipmap.newcard_icon_oil_n);
                tvOil.setTextColor(Color.parseColor("#808080"));
                ivMainter.setBackgroundResource(R.mipmap.newcard_icon_mainter_n);
                tvMainter.setTextColor(Color.parseColor("#808080"));
                ivOld.setBackgroundResource(R.mipmap.newcard_icon_old_n);
                tvOld.setTextColor(Color.parseColor("#808080"));
                ivLorry.setBackgroundResource(R.mipmap.newcard_icon_lorry_n);
                tvLorry.setTextColor(Color.parseColor("#808080"));
                ivManipulator.setBackgroundResource(R.mipmap.newcard_icon_manipulator_n);
                tvManipulator.setTextColor(Color.parseColor("#808080"));
                ivOwner.setBackgroundResource(R.mipmap.newcard_icon_owner_n);
                tvOwner.setTextColor(Color.parseColor("#808080"));
                break;
            case R.id.ll_agent:
                type = "1470638340512944";
                ivManufacturer.setBackgroundResource(R.mipmap.newcard_icon_manufacturer_n);
                tvManufacturer.setTextColor(Color.parseColor("#808080"));
                ivAgent.setBackgroundResource(R.mipmap.newcard_icon_agent_s);
                tvAgent.setTextColor(Color.parseColor("#333333"));
                ivPart.setBackgroundResource(R.mipmap.newcard_icon_part_n);
                tvPart.setTextColor(Color.parseColor("#808080"));
                ivMaint.setBackgroundResource(R.mipmap.newcard_icon_maint_n);
                tvMaint.setTextColor(Color.parseColor("#808080"));
                ivOil.setBackgroundResource(R.mipmap.newcard_icon_oil_n);
                tvOil.setTextColor(Color.parseColor("#808080"));
                ivMainter.setBackgroundResource(R.mipmap.newcard_icon_mainter_n);
                tvMainter.setTextColor(Color.parseColor("#808080"));
                ivOld.setBackgroundResource(R.mipmap.newcard_icon_old_n);
                tvOld.setTextColor(Color.parseColor("#808080"));
                ivLorry.setBackgroundResource(R.mipmap.newcard_icon_lorry_n);
                tvLorry.setTextColor(Color.parseColor("#808080"));
                ivManipulator.setBackgroundResource(R.mipmap.newcard_icon_manipulator_n);
                tvManipulator.setTextColor(Color.parseColor("#808080"));
                ivOwner.setBackgroundResource(R.mipmap.newcard_icon_owner_n);
                tvOwner.setTextColor(Color.parseColor("#808080"));
                break;
            case R.id.ll_part:
                type = "1470637601058937";
                ivManufacturer.setBackgroundResource(R.mipmap.newcard_icon_manufacturer_n);
                tvManufacturer.setTextColor(Color.parseColor("#808080"));
                ivAgent.setBackgroundResource(R.mipmap.newcard_icon_agent_n);
                tvAgent.setTextColor(Color.parseColor("#808080"));
                ivPart.setBackgroundResource(R.mipmap.newcard_icon_part_s);
                tvPart.setTextColor(Color.parseColor("#333333"));
                ivMaint.setBackgroundResource(R.mipmap.newcard_icon_maint_n);
                tvMaint.setTextColor(Color.parseColor("#808080"));
                ivOil.setBackgroundResource(R.mipmap.newcard_icon_oil_n);
                tvOil.setTextColor(Color.parseColor("#808080"));
                ivMainter.setBackgroundResource(R.mipmap.newcard_icon_mainter_n);
                tvMainter.setTextColor(Color.parseColor("#808080"));
                ivOld.setBackgroundResource(R.mipmap.newcard_icon_old_n);
                tvOld.setTextColor(Color.parseColor("#808080"));
                ivLorry.setBackgroundResource(R.mipmap.newcard_icon_lorry_n);
                tvLorry.setTextColor(Color.parseColor("#808080"));
                ivManipulator.setBackgroundResource(R.mipmap.newcard_icon_manipulator_n);
                tvManipulator.setTextColor(Color.parseColor("#808080"));
                ivOwner.setBackgroundResource(R.mipmap.newcard_icon_owner_n);
                tvOwner.setTextColor(Color.parseColor("#808080"));
                break;
            case R.id.ll_maint:
                type = "1470638472550056";
                ivManufacturer.setBackgroundResource(R.mipmap.newcard_icon_manufacturer_n);
                tvManufacturer.setTextColor(Color.parseColor("#808080"));
                ivAgent.setBackgroundResource(R.mipmap.newcard_icon_agent_n);
                tvAgent.setTextColor(Color.parseColor("#808080"));
                ivPart.setBackgroundResource(R.mipmap.newcard_icon_part_n);
                tvPart.setTextColor(Color.parseColor("#808080"));
                ivMaint.setBackgroundResource(R.mipmap.newcard_icon_maint_s);
                tvMaint.setTextColor(Color.parseColor("#333333"));
                ivOil.setBackgroundResource(R.mipmap.newcard_icon_oil_n);
                tvOil.setTextColor(Color.parseColor("#808080"));
                ivMainter.setBackgroundResource(R.mipmap.newcard_icon_mainter_n);
                tvMainter.setTextColor(Color.parseColor("#808080"));
                ivOld.setBackgroundResource(R.mipmap.newcard_icon_old_n);
                tvOld.setTextColor(Color.parseColor("#808080"));
                ivLorry.setBackgroundResource(R.mipmap.newcard_icon_lorry_n);
                tvLorry.setTextColor(Color.parseColor("#808080"));
                ivManipulator.setBackgroundResource(R.mipmap.newcard_icon_manipulator_n);
                tvManipulator.setTextColor(Color.parseColor("#808080"));
                ivOwner.setBackgroundResource(R.mipmap.newcard_icon_owner_n);
                tvOwner.setTextColor(Color.parseColor("#808080"));
                break;
            case R.id.ll_oil:
                type = "1470638520431196";
                ivManufacturer.setBackgroundResource(R.mipmap.newcard_icon_manufacturer_n);
                tvManufacturer.setTextColor(Color.parseColor("#808080"));
                ivAgent.setBackgroundResource(R.mipmap.newcard_icon_agent_n);
                tvAgent.setTextColor(Color.parseColor("#808080"));
                ivPart.setBackgroundResource(R.mipmap.newcard_icon_part_n);
                tvPart.setTextColor(Color.parseColor("#808080"));
                ivMaint.setBackgroundResource(R.mipmap.newcard_icon_maint_n);
                tvMaint.setTextColor(Color.parseColor("#808080"));
                ivOil.setBackgroundResource(R.mipmap.newcard_icon_oil_s);
                tvOil.setTextColor(Color.parseColor("#333333"));
                ivMainter.setBackgroundResource(R.mipmap.newcard_icon_mainter_n);
                tvMainter.setTextColor(Color.parseColor("#808080"));
                ivOld.setBackgroundResource(R.mipmap.newcard_icon_old_n);
                tvOld.setTextColor(Color.parseColor("#808080"));
                ivLorry.setBackgroundResource(R.mipmap.newcard_icon_lorry_n);
                tvLorry.setTextColor(Color.parseColor("#808080"));
                ivManipulator.setBackgroundResource(R.mipmap.newcard_icon_manipulator_n);
                tvManipulator.setTextColor(Color.parseColor("#808080"));
                ivOwner.setBackgroundResource(R.mipmap.newcard_icon_owner_n);
                tvOwner.setTextColor(Color.parseColor("#808080"));
                break;
            case R.id.ll_mainter:
                type = "1470638548514747";
                ivManufacturer.setBackgroundResource(R.mipmap.newcard_icon_manufacturer_n);
                tvManufacturer.setTextColor(Color.parseColor("#808080"));
                ivAgent.setBackgroundResource(R.mipmap.newcard_icon_agent_n);
                tvAgent.setTextColor(Color.parseColor("#808080"));
                ivPart.setBackgroundResource(R.mipmap.newcard_icon_part_n);
                tvPart.setTextColor(Color.parseColor("#808080"));
                ivMaint.setBackgroundResource(R.mipmap.newcard_icon_maint_n);
                tvMaint.setTextColor(Color.parseColor("#808080"));
                ivOil.setBackgroundResource(R.mipmap.newcard_icon_oil_n);
                tvOil.setTextColor(Color.parseColor("#808080"));
                ivMainter.setBackgroundResource(R.mipmap.newcard_icon_mainter_s);
                tvMainter.setTextColor(Color.parseColor("#333333"));
                ivOld.setBackgroundResource(R.mipmap.newcard_icon_old_n);
                tvOld.setTextColor(Color.parseColor("#808080"));
                ivLorry.setBackgroundResource(R.mipmap.newcard_icon_lorry_n);
                tvLorry.setTextColor(Color.parseColor("#808080"));
                ivManipulator.setBackgroundResource(R.mipmap.newcard_icon_manipulator_n);
                tvManipulator.setTextColor(Color.parseColor("#808080"));
                ivOwner.setBackgroundResource(R.mipmap.newcard_icon_owner_n);
                tvOwner.setTextColor(Color.parseColor("#808080"));
                break;
            case R.id.ll_old:
                type = "1470638458872359";
                ivManufacturer.setBackgroundResource(R.mipmap.newcard_icon_manufacturer_n);
                tvManufacturer.setTextColor(Color.parseColor("#808080"));
                ivAgent.setBackgroundResource(R.mipmap.newcard_icon_agent_n);
                tvAgent.setTextColor(Color.parseColor("#808080"));
                ivPart.setBackgroundResource(R.mipmap.newcard_icon_part_n);
                tvPart.setTextColor(Color.parseColor("#808080"));
                ivMaint.setBackgroundResource(R.mipmap.newcard_icon_maint_n);
                tvMaint.setTextColor(Color.parseColor("#808080"));
                ivOil.setBackgroundResource(R.mipmap.newcard_icon_oil_n);
                tvOil.setTextColor(Color.parseColor("#808080"));
                ivMainter.setBackgroundResource(R.mipmap.newcard_icon_mainter_n);
                tvMainter.setTextColor(Color.parseColor("#808080"));
                ivOld.setBackgroundResource(R.mipmap.newcard_icon_old_s);
                tvOld.setTextColor(Color.parseColor("#333333"));
                ivLorry.setBackgroundResource(R.mipmap.newcard_icon_lorry_n);
                tvLorry.setTextColor(Color.parseColor("#808080"));
                ivManipulator.setBackgroundResource(R.mipmap.newcard_icon_manipulator_n);
                tvManipulator.setTextColor(Color.parseColor("#808080"));
                ivOwner.setBackgroundResource(R.mipmap.newcard_icon_owner_n);
                tvOwner.setTextColor(Color.parseColor("#808080"));
                break;
            case R.id.ll_lorry:
                type = "1470638505399629";
                ivManufacturer.setBackgroundResource(R.mipmap.newcard_icon_manufacturer_n);
                tvManufacturer.setTextColor(Color.parseColor("#808080"));
                ivAgent.setBackgroundResource(R.mipmap.newcard_icon_agent_n);
                tvAgent.setTextColor(Color.parseColor("#808080"));
                ivPart.setBackgroundResource(R.mipmap.newcard_icon_part_n);
                tvPart.setTextColor(Color.parseColor("#808080"));
                ivMaint.setBackgroundResource(R.mipmap.newcard_icon_maint_n);
                tvMaint.setTextColor(Color.parseColor("#808080"));
                ivOil.setBackgroundResource(R.mipmap.newcard_icon_oil_n);
                tvOil.setTextColor(Color.parseColor("#808080"));
                ivMainter.setBackgroundResource(R.mipmap.newcard_icon_mainter_n);
                tvMainter.setTextColor(Color.parseColor("#808080"));
                ivOld.setBackgroundResource(R.mipmap.newcard_icon_old_n);
                tvOld.setTextColor(Color.parseColor("#808080"));
                ivLorry.setBackgroundResource(R.mipmap.newcard_icon_lorry_s);
                tvLorry.setTextColor(Color.parseColor("#333333"));
                ivManipulator.setBackgroundResource(R.mipmap.newcard_icon_manipulator_n);
                tvManipulator.setTextColor(Color.parseColor("#808080"));
                ivOwner.setBackgroundResource(R.mipmap.newcard_icon_owner_n);
                tvOwner.setTextColor(Color.parseColor("#808080"));
                break;
            case R.id.ll_manipulator:
                type = "1470638488672679";
                ivManufacturer.setBackgroundResource(R.mipmap.newcard_icon_manufacturer_n);
                tvManufacturer.setTextColor(Color.parseColor("#808080"));
                ivAgent.setBackgroundResource(R.mipmap.newcard_icon_agent_n);
                tvAgent.setTextColor(Color.parseColor("#808080"));
                ivPart.setBackgroundResource(R.mipmap.newcard_icon_part_n);
                tvPart.setTextColor(Color.parseColor("#808080"));
                ivMaint.setBackgroundResource(R.mipmap.newcard_icon_maint_n);
                tvMaint.setTextColor(Color.parseColor("#808080"));
                ivOil.setBackgroundResource(R.mipmap.newcard_icon_oil_n);
                tvOil.setTextColor(Color.parseColor("#808080"));
                ivMainter.setBackgroundResource(R.mipmap.newcard_icon_mainter_n);
                tvMainter.setTextColor(Color.parseColor("#808080"));
                ivOld.setBackgroundResource(R.mipmap.newcard_icon_old_n);
                tvOld.setTextColor(Color.parseColor("#808080"));
                ivLorry.setBackgroundResource(R.mipmap.newcard_icon_lorry_n);
                tvLorry.setTextColor(Color.parseColor("#808080"));
                ivManipulator.setBackgroundResource(R.mipmap.newcard_icon_manipulator_s);
                tvManipulator.setTextColor(Color.parseColor("#333333"));
                ivOwner.setBackgroundResource(R.mipmap.newcard_icon_owner_n);
                tvOwner.setTextColor(Color.parseColor("#808080"));
                break;
            case R.id.ll_owner:
                type = "1470638458879410";
                ivManufacturer.setBackgroundResource(R.mipmap.newcard_icon_manufacturer_n);
                tvManufacturer.setTextColor(Color.parseColor("#808080"));
                ivAgent.setBackgroundResource(R.mipmap.newcard_icon_agent_n);
                tvAgent.setTextColor(Color.parseColor("#808080"));
                ivPart.setBackgroundResource(R.mipmap.newcard_icon_part_n);
                tvPart.setTextColor(Color.parseColor("#808080"));
                ivMaint.setBackgroundResource(R.mipmap.newcard_icon_maint_n);
                tvMaint.setTextColor(Color.parseColor("#808080"));
                ivOil.setBackgroundResource(R.mipmap.newcard_icon_oil_n);
                tvOil.setTextColor(Color.parseColor("#808080"));
                ivMainter.setBackgroundResource(R.mipmap.newcard_icon_mainter_n);
                tvMainter.setTextColor(Color.parseColor("#808080"));
                ivOld.setBackgroundResource(R.mipmap.newcard_icon_old_n);
                tvOld.setTextColor(Color.parseColor("#808080"));
                ivLorry.setBackgroundResource(R.mipmap.newcard_icon_lorry_n);
                tvLorry.setTextColor(Color.parseColor("#808080"));
                ivManipulator.setBackgroundResource(R.mipmap.newcard_icon_manipulator_n);
                tvManipulator.setTextColor(Color.parseColor("#808080"));
                ivOwner.setBackgroundResource(R.mipmap.newcard_icon_owner_s);
                tvOwner.setTextColor(Color.parseColor("#333333"));
                break;
            // Sends the current type to CardInfoActivity in a plain explicit intent. The runnable
            // keeps this button disabled while type is empty.
            case R.id.tv_next:
                Intent intent = new Intent();
                intent.putExtra("type", type);
                intent.setClass(CardChosseTypeActivity.this, CardInfoActivity.class);
                // This activity is not finished here, so returning from CardInfoActivity shows
                // this screen again with the same tile highlighted and type unchanged.
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * These buttons are looked up again and reassigned each time exitDialog runs, so they always
     * refer to the latest dialog's views.
     */
    private Button Content, Enter, Cancel;

    //退出弹框
    private void exitDialog() {

        // Inflated with a null parent; the layout params passed to setContentView below make it
        // fill the width and wrap its content height.
        View outerView = getLayoutInflater().inflate(R.layout.exit_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(outerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Tapping outside closes the dialog and leaves the activity and the stored fields as they
        // are, the same result as the "否" button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Uses the content button as a text area for the question; no listener is set on it.
        Content = (Button) outerView.findViewById(R.id.content);
        Content.setText("是否退出此次编辑？");

        // The btn_enter button is labelled "否" (no) and only dismisses, so the user stays on this
        // screen with the selection kept.
        Enter = (Button) outerView.findViewById(R.id.btn_enter);
        Enter.setText("否");
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        // The btn_cancel button is labelled "是" (yes) and is the one that really exits, despite
        // its id.
        Cancel = (Button) outerView.findViewById(R.id.btn_cancel);
        Cancel.setText("是");
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared image selection and notifies receivers first, then blanks the
                // stored card fields, and only then finishes.
                clearList();
                // Writes an empty string under each card-draft key through SaveUserInfo, covering
                // province, city and district plus the nine card_ fields, so the next new card
                // starts with blank values.
                SaveUserInfo.getInstance(CardChosseTypeActivity.this).setUserInfo("province", "");
                SaveUserInfo.getInstance(CardChosseTypeActivity.this).setUserInfo("city", "");
                SaveUserInfo.getInstance(CardChosseTypeActivity.this).setUserInfo("district", "");
                SaveUserInfo.getInstance(CardChosseTypeActivity.this).setUserInfo("card_name", "");
                SaveUserInfo.getInstance(CardChosseTypeActivity.this).setUserInfo("card_phone", "");
                SaveUserInfo.getInstance(CardChosseTypeActivity.this).setUserInfo("card_tel", "");
                SaveUserInfo.getInstance(CardChosseTypeActivity.this).setUserInfo("card_unit", "");
                SaveUserInfo.getInstance(CardChosseTypeActivity.this).setUserInfo("card_address", "");
                SaveUserInfo.getInstance(CardChosseTypeActivity.this).setUserInfo("card_detail_address", "");
                SaveUserInfo.getInstance(CardChosseTypeActivity.this).setUserInfo("card_brand", "");
                SaveUserInfo.getInstance(CardChosseTypeActivity.this).setUserInfo("card_round", "");
                SaveUserInfo.getInstance(CardChosseTypeActivity.this).setUserInfo("card_note", "");
                // Returns the incoming intent unchanged with RESULT_OK, the same result the direct
                // exit with nothing chosen gives.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Handles only the back key; every other key goes to the superclass below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Mirrors the back-text listener: confirm when a category is chosen, otherwise set
            // RESULT_OK and finish at once.
            if (!("").equals(type) && type != null) {
                //已选择类型时先确认是否退出
                exitDialog();
            } else {
                setResult(RESULT_OK, getIntent());
                finish();
            }
            // Returning true consumes the back key, so the default handling does not finish the
            // activity while the confirm dialog is open.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // The runnable reposts itself every 100 ms, so this removal is the only thing that stops
        // it.
        super.onDestroy();
        // 停止轮询，避免销毁后继续持有页面
        handler.removeCallbacks(runnable);
    }

}
