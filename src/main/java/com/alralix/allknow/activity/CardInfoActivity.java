/*
 * Collects a contact form (name, mobile, phone, unit, address, detail address, brand, scope,
 * note), refills it from values saved in SaveUserInfo, and sends the validated text to
 * CardPhotoActivity. onCreate binds the views, fills the address line from saved or location keys,
 * wires the back, address and Next handlers, and starts the polling runnable that enables Next.
 * onResume then fills the text fields from saved drafts once. The back button and the hardware
 * Back key both store each non-empty trimmed field under a card_* key before finishing, and
 * onDestroy stops the polling.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alralix.allknow.R;
import com.alralix.allknow.area.AddressPicker;
import com.alralix.allknow.area.AssetsUtils;
import com.alralix.allknow.util.PublicWay;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.PhoneNumberUtils;
import com.alralix.allknow.utils.SaveUserInfo;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CardInfoActivity extends Activity {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.et_tel)
    EditText etTel;

    @BindView(R.id.et_unit)
    EditText etUnit;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;

    @BindView(R.id.et_brand)
    EditText etBrand;

    @BindView(R.id.et_round)
    EditText etRound;

    @BindView(R.id.et_note)
    EditText etNote;

    /**
     * Read from the launching intent's "type" extra and forwarded unchanged to CardPhotoActivity;
     * null when the extra is absent.
     */
    String type;
    /**
     * Set by the first onResume, so the saved drafts fill the form once and later resumes keep the
     * current edits.
     */
    boolean draftsRestored;

    /**
     * Created with the no-argument constructor while the activity is being built, so it posts to
     * the main thread and the runnable may touch views directly.
     */
    Handler handler = new Handler();
    /**
     * Polls every 100 ms and posts itself again each run, so Next's enabled state follows the
     * fields without text watchers. Tel and note are optional and are not checked here. It runs
     * until onDestroy removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A field counts as missing only when its text is exactly empty; "   " passes here and
            // enables Next, and is rejected later by the blank checks in Next's click handler.
            if ("".equals(etName.getText().toString()) || etName.getText().toString() == null ||
                    "".equals(etPhone.getText().toString()) || etPhone.getText().toString() == null ||
                    "".equals(etUnit.getText().toString()) || etUnit.getText().toString() == null ||
                    "".equals(etDetailAddress.getText().toString()) || etDetailAddress.getText().toString() == null ||
                    "".equals(etBrand.getText().toString()) || etBrand.getText().toString() == null ||
                    "".equals(etRound.getText().toString()) || etRound.getText().toString() == null
                    ) {
                tvNext.setEnabled(false);
                tvNext.setTextColor(Color.parseColor("#ffd9bd"));
            } else {
                tvNext.setEnabled(true);
                tvNext.setTextColor(Color.parseColor("#ffffff"));
            }
            // Rescheduling on every run, in both branches, is what keeps the loop alive; removing
            // this line would freeze Next in its first computed state.
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);
        // Must come right after setContentView, because the status-bar call, the listeners and the
        // address setup below all dereference bound views.
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);
        // Registers this instance in a list shared through PublicWay, so code outside this class
        // can reach it.
        PublicWay.cardactivityList.add(this);
        type = getIntent().getStringExtra("type");
        // finish() only schedules the activity's end, so the keyboard hiding and draft saving
        // below still run after it.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                hideInputMethod(CardInfoActivity.this);
                // Only non-empty trimmed values are written, so a field the user cleared keeps its
                // older stored value; for example, saving "Ann", then clearing the name and going
                // back, leaves "Ann" under card_name.
                if (!"".equals(etName.getText().toString().trim())) {
                    SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("card_name", etName.getText().toString().trim());
                }
                if (!"".equals(etPhone.getText().toString().trim())) {
                    SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("card_phone", etPhone.getText().toString().trim());
                }
                if (!"".equals(etTel.getText().toString().trim())) {
                    SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("card_tel", etTel.getText().toString().trim());
                }
                if (!"".equals(etUnit.getText().toString().trim())) {
                    SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("card_unit", etUnit.getText().toString().trim());
                }
                // The address line is stored too, but it is read back in onCreate rather than in
                // onResume.
                if (!"".equals(tvAddress.getText().toString().trim())) {
                    SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("card_address", tvAddress.getText().toString().trim());
                }
                if (!"".equals(etDetailAddress.getText().toString().trim())) {
                    SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("card_detail_address", etDetailAddress.getText().toString().trim());
                }
                if (!"".equals(etBrand.getText().toString().trim())) {
                    SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("card_brand", etBrand.getText().toString().trim());
                }
                if (!"".equals(etRound.getText().toString().trim())) {
                    SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("card_round", etRound.getText().toString().trim());
                }
                if (!"".equals(etNote.getText().toString().trim())) {
                    SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("card_note", etNote.getText().toString().trim());
                }
            }
        });

        // Address precedence: the saved card_address first, then the stored location province,
        // city and district joined without separators, then a fixed default.
        if (!"".equals(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("card_address"))) {
            tvAddress.setText(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("card_address"));
        }
        else {
            if (!"".equals(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("location_province"))) {
                tvAddress.setText(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("location_province") + SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("location_city") + SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("location_district"));
            } else {
                // The default is also written to the location keys, so the picker below can
                // preselect it when no earlier pick exists.
                SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("location_province", "浙江省");
                SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("location_city", "杭州市");
                SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("location_district", "滨江区");
                tvAddress.setText("浙江省" + "杭州市" + "滨江区");
            }
        }

        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The province list is read from the city1.json asset and parsed again on every
                // click.
                ArrayList<AddressPicker.Province> data = new ArrayList<>();
                String json = AssetsUtils.readText(CardInfoActivity.this, "city1.json");
                data.addAll(JSON.parseArray(json, AddressPicker.Province.class));
                AddressPicker picker = new AddressPicker(CardInfoActivity.this, data);
                // Preselects the last picked province, city and district; before any pick it falls
                // back to the location keys set above.
                if (!"".equals(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("province"))) {
                    picker.setSelectedItem(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("province"), SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("city"), SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("district"));
                } else {
                    picker.setSelectedItem(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("location_province"), SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("location_city"), SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("location_district"));
                }
                picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                    @Override
                    public void onAddressPicked(String provice, String city, String county) {
                        // The picked parts are joined without separators, matching the format of
                        // the startup text, and the text is darkened.
                        tvAddress.setText(provice + city + county);
                        tvAddress.setTextColor(Color.parseColor("#333333"));
                        // These keys feed the next preselection; card_address itself is only
                        // updated when the screen is left with Back.
                        SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("province", provice);
                        SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("city", city);
                        SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("district", county);
                    }
                });
                picker.show();
            }
        });
        // First poll 100 ms after creation; from then on the runnable reschedules itself.
        handler.postDelayed(runnable, 100);


        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each filtered copy is compared with the raw text below; any deleted character
                // makes them differ, so "Li Lei" becomes "LiLei" and is reported as illegal input.
                String replaceName = stringFilter(etName.getText().toString());
                String replaceUnit = stringFilter(etUnit.getText().toString());
                String replaceDetailAddress = stringFilter(etDetailAddress.getText().toString());
                String replaceBrand = stringFilter(etBrand.getText().toString());
                String replaceRound = stringFilter(etRound.getText().toString());
                String replaceNote = stringFilter(etNote.getText().toString());
                // "[0-9]*" with matches() is true only when the whole name is digits, such as
                // "123".
                Pattern p = Pattern.compile("[0-9]*");
                Matcher m = p.matcher(etName.getText().toString());
                // Checks run in a fixed order and only the first failure shows a toast: blank
                // fields, then illegal characters, then digits-only name, then lengths and the
                // mobile format. Phone and mobile are not passed through stringFilter.
                if (etName.getText().toString().trim().isEmpty()) {
                    Toast.makeText(CardInfoActivity.this, "联系人：不能填写纯空格！", Toast.LENGTH_SHORT).show();
                } else if (etUnit.getText().toString().trim().isEmpty()) {
                    Toast.makeText(CardInfoActivity.this, "单位：不能填写纯空格！", Toast.LENGTH_SHORT).show();
                } else if (etDetailAddress.getText().toString().trim().isEmpty()) {
                    Toast.makeText(CardInfoActivity.this, "详细地址：不能填写纯空格！", Toast.LENGTH_SHORT).show();
                } else if (etBrand.getText().toString().trim().isEmpty()) {
                    Toast.makeText(CardInfoActivity.this, "经营品牌：不能填写纯空格！", Toast.LENGTH_SHORT).show();
                } else if (etRound.getText().toString().trim().isEmpty()) {
                    Toast.makeText(CardInfoActivity.this, "经营范围：不能填写纯空格！", Toast.LENGTH_SHORT).show();
                } else if (!etName.getText().toString().equals(replaceName)) {
                    Toast.makeText(CardInfoActivity.this, "联系人：请勿输入非法字符！", Toast.LENGTH_SHORT).show();
                } else if (!etUnit.getText().toString().equals(replaceUnit)) {
                    Toast.makeText(CardInfoActivity.this, "单位：请勿输入非法字符！", Toast.LENGTH_SHORT).show();
                } else if (!etDetailAddress.getText().toString().equals(replaceDetailAddress)) {
                    Toast.makeText(CardInfoActivity.this, "详细地址：请勿输入非法字符！", Toast.LENGTH_SHORT).show();
                } else if (!etBrand.getText().toString().equals(replaceBrand)) {
                    Toast.makeText(CardInfoActivity.this, "经营品牌：请勿输入非法字符！", Toast.LENGTH_SHORT).show();
                } else if (!etRound.getText().toString().equals(replaceRound)) {
                    Toast.makeText(CardInfoActivity.this, "经营范围：请勿输入非法字符！", Toast.LENGTH_SHORT).show();
                } else if (!etNote.getText().toString().equals(replaceNote)) {
                    Toast.makeText(CardInfoActivity.this, "摘要：请勿输入非法字符！", Toast.LENGTH_SHORT).show();
                } else if (m.matches()) {
                    Toast.makeText(CardInfoActivity.this, "联系人：请勿输入数字！", Toast.LENGTH_SHORT).show();
                } else if (etName.getText().toString().length() < 2 || etName.getText().toString().length() > 6) {
                    Toast.makeText(CardInfoActivity.this, "联系人：2-6个字符限制！", Toast.LENGTH_SHORT).show();
                } else if (!PhoneNumberUtils.isMobile(etPhone.getText().toString())) {
                    Toast.makeText(CardInfoActivity.this, "手机号格式错误！", Toast.LENGTH_SHORT).show();
                } else if (etUnit.getText().toString().length() < 4 || etUnit.getText().toString().length() > 25) {
                    Toast.makeText(CardInfoActivity.this, "单位：4-25个字符限制！", Toast.LENGTH_SHORT).show();
                } else if (etDetailAddress.getText().toString().length() < 6 || etDetailAddress.getText().toString().length() > 25) {
                    Toast.makeText(CardInfoActivity.this, "详细地址：6-25个字符限制！", Toast.LENGTH_SHORT).show();
                } else if (etBrand.getText().toString().length() < 2 || etBrand.getText().toString().length() > 60) {
                    Toast.makeText(CardInfoActivity.this, "经营品牌：2-60个字符限制！", Toast.LENGTH_SHORT).show();
                } else if (etRound.getText().toString().length() < 2 || etRound.getText().toString().length() > 40) {
                    Toast.makeText(CardInfoActivity.this, "经营范围：2-40个字符限制！", Toast.LENGTH_SHORT).show();
                } else {
                    PublicWay.num = 9;
                    // The extras carry the raw, untrimmed field text, and the address comes from
                    // the display line rather than from separate parts.
                    Intent intent = new Intent();
                    intent.putExtra("type", type);
                    intent.putExtra("name", etName.getText().toString());
                    intent.putExtra("phone", etPhone.getText().toString());
                    intent.putExtra("tel", etTel.getText().toString());
                    intent.putExtra("unit", etUnit.getText().toString());
                    intent.putExtra("address", tvAddress.getText().toString());
                    intent.putExtra("detail_address", etDetailAddress.getText().toString());
                    intent.putExtra("brand", etBrand.getText().toString());
                    intent.putExtra("round", etRound.getText().toString());
                    intent.putExtra("note", etNote.getText().toString());
                    // This activity is not finished here, so it stays in the back stack and is
                    // resumed on return; the draftsRestored guard keeps that resume from
                    // overwriting edits.
                    intent.setClass(CardInfoActivity.this, CardPhotoActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume only: coming back from the photo screen keeps what the user
        // typed since. Each non-empty saved draft replaces what is currently in the field, and the
        // cursor is moved to the end of the restored text.
        if (draftsRestored) {
            return;
        }
        draftsRestored = true;
        if (!"".equals(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("card_name"))) {
            etName.setText(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("card_name"));
            etName.setSelection(etName.length());
        }
        if (!"".equals(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("card_phone"))) {
            etPhone.setText(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("card_phone"));
            etPhone.setSelection(etPhone.length());
        }
        if (!"".equals(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("card_tel"))) {
            etTel.setText(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("card_tel"));
            etTel.setSelection(etTel.length());
        }
        if (!"".equals(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("card_unit"))) {
            etUnit.setText(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("card_unit"));
            etUnit.setSelection(etUnit.length());
        }
        if (!"".equals(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("card_detail_address"))) {
            etDetailAddress.setText(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("card_detail_address"));
            etDetailAddress.setSelection(etDetailAddress.length());
        }
        if (!"".equals(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("card_brand"))) {
            etBrand.setText(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("card_brand"));
            etBrand.setSelection(etBrand.length());
        }
        if (!"".equals(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("card_round"))) {
            etRound.setText(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("card_round"));
            etRound.setSelection(etRound.length());
        }
        if (!"".equals(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("card_note"))) {
            etNote.setText(SaveUserInfo.getInstance(CardInfoActivity.this).getUserInfo("card_note"));
            etNote.setSelection(etNote.length());
        }
    }
    /**
     * 隐藏键盘
     * Hide keyboard
     */
    public void hideInputMethod(Activity act){
        // With no focused view there is no window token to pass, so there is nothing to hide.
        View v = act.getCurrentFocus();
        if(v == null){
            return ;
        }
        // Uses the application context for the system service lookup.
        InputMethodManager imm = (InputMethodManager) act.getApplicationContext().getSystemService(
                INPUT_METHOD_SERVICE);
        try {
            imm.hideSoftInputFromWindow(act.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes every character outside the allowed set (ASCII letters and digits, CJK ideographs
     * U+4E00 to U+9FA5, a few Chinese and ASCII punctuation marks, and carriage return) and then
     * trims the result. Spaces are not in the set, so "a b" becomes "ab"; callers detect illegal
     * input by comparing the result with the original text.
     */
    public String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5，。,.、！？《》<>;:\r]";
        // The fixed pattern is compiled again on every call; Next calls this six times per click.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
    /**
     * Handles the hardware Back key by storing the fields and finishing, and returns true so the
     * default Back handling does not also run; any other key goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == event.KEYCODE_BACK ){
            // Unlike the on-screen back button, the keyboard is hidden and the fields stored
            // before finish() is called.
            hideInputMethod(this);
            // Same rule as the back button: only non-empty trimmed values are written, and a
            // cleared field keeps its earlier stored value.
            if (!"".equals(etName.getText().toString().trim())) {
                SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("card_name", etName.getText().toString().trim());
            }
            if (!"".equals(etPhone.getText().toString().trim())) {
                SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("card_phone", etPhone.getText().toString().trim());
            }
            if (!"".equals(etTel.getText().toString().trim())) {
                SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("card_tel", etTel.getText().toString().trim());
            }
            if (!"".equals(etUnit.getText().toString().trim())) {
                SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("card_unit", etUnit.getText().toString().trim());
            }
            if (!"".equals(tvAddress.getText().toString().trim())) {
                SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("card_address", tvAddress.getText().toString().trim());
            }
            if (!"".equals(etDetailAddress.getText().toString().trim())) {
                SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("card_detail_address", etDetailAddress.getText().toString().trim());
            }
            if (!"".equals(etBrand.getText().toString().trim())) {
                SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("card_brand", etBrand.getText().toString().trim());
            }
            if (!"".equals(etRound.getText().toString().trim())) {
                SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("card_round", etRound.getText().toString().trim());
            }
            if (!"".equals(etNote.getText().toString().trim())) {
                SaveUserInfo.getInstance(CardInfoActivity.this).setUserInfo("card_note", etNote.getText().toString().trim());
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止轮询，避免销毁后继续持有页面
        handler.removeCallbacks(runnable);
    }
}
