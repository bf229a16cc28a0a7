/*
 * Third card-wizard screen. It sends store photos and the wizard's fields to add_card, using
 * AddTopicActivity's static image helpers and its grid adapter on the shared
 * Bimp.tempSelectBitmap. commit checks the network and uploads any photos under the CARD folder;
 * addCard then posts each FIELDS extra plus the comma-joined keys. On success, cardAdded fills
 * MyCardActivity.map, blanks the saved draft keys, clears the photos and finishes the screens in
 * PublicWay.cardactivityList.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alralix.allknow.R;
import com.alralix.allknow.business_list.MyCardActivity;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.netposthjh.TimeOut;
import com.alralix.allknow.util.Bimp;
import com.alralix.allknow.util.PublicWay;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.DataCleanManager;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.NetUtil;
import com.alralix.allknow.utils.SaveUserInfo;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.xutis.Xutils;

import org.xutils.common.Callback;

/**
 * 新建名片第三步：上传门店照片（最多 PublicWay.num 张）并提交名片。The other fields arrive as extras
 * from CardInfoActivity. On success the pending card is left in MyCardActivity.map, the wizard
 * screens are finished and the card list shows again.
 */
public class CardPhotoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.btn_photo)
    Button btnPhoto;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.ll_grid)
    LinearLayout llGrid;
    @BindView(R.id.rl_loading)
    RelativeLayout progressLoding;
    @BindView(R.id.sv)
    ScrollView mSv;

    private static final int PICK_PHOTO = 1;
    /**
     * The extras from CardInfoActivity, sent under the same names.
     */
    private static final String[] FIELDS = {"type", "name", "phone", "tel", "unit", "address",
            "detail_address", "brand", "round", "note"};
    /**
     * The same adapter as in AddTopicActivity, so tapping a thumbnail removes it and tapping the
     * add cell opens the gallery with PICK_PHOTO.
     */
    private AddTopicActivity.PhotoGridAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_photo);
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);
        tvBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        btnPhoto.setOnClickListener(this);

        GridView gvPhoto = (GridView) findViewById(R.id.gv_photo);
        photoAdapter = new AddTopicActivity.PhotoGridAdapter(this, PICK_PHOTO);
        // The add button shows while no photo is picked, the grid once there is one.
        photoAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                showPhotos();
            }
        });
        gvPhoto.setAdapter(photoAdapter);
        // Sets the first state directly, because the observer fires only on later
        // notifyDataSetChanged calls.
        showPhotos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bimp may have changed while this screen was hidden. Notifying redraws the grid and,
        // through the observer, the switch between the button and the grid.
        photoAdapter.notifyDataSetChanged();
    }

    private void showPhotos() {
        // Example: zero photos shows llPhoto and hides llGrid; one or more does the reverse.
        boolean empty = Bimp.tempSelectBitmap.size() == 0;
        llPhoto.setVisibility(empty ? View.VISIBLE : View.GONE);
        llGrid.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            AddTopicActivity.addPickedPhotos(this, data);
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_photo:
                AddTopicActivity.pickPhotos(this, PICK_PHOTO);
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    private void commit() {
        // Returns before the button or the loading view change, so there is nothing to undo.
        if (!NetUtil.isNetworkAvailable(this)) {
            CustomToast.showToast(this, R.string.y_no_net, Toast.LENGTH_SHORT);
            return;
        }
        tvCommit.setEnabled(false);
        progressLoding.setVisibility(View.VISIBLE);
        if (Bimp.tempSelectBitmap.size() > 0) {
            AddTopicActivity.uploadPhotos("CARD", new AddTopicActivity.PhotosListener() {
                @Override
                public void onPhotosUploaded(String pictures) {
                    // Any failed upload stops here with no card posted, and loadingDone lets the
                    // user try again.
                    if (pictures == null) {
                        loadingDone();
                        CustomToast.showToast(CardPhotoActivity.this, "图片上传失败，请重试", Toast.LENGTH_SHORT);
                    } else {
                        addCard(pictures);
                    }
                }
            });
        } else {
            // With no photos, the card goes out with an empty pictures string.
            addCard("");
        }
    }

    private void loadingDone() {
        tvCommit.setEnabled(true);
        progressLoding.setVisibility(View.GONE);
    }

    private void addCard(String pictures) {
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        obj.put("user_token", SharedPreferencesUtil.getAccessToken(this));
        // A missing extra is sent as an empty string, so each FIELDS key is present in the
        // request.
        for (String field : FIELDS) {
            String value = getIntent().getStringExtra(field);
            obj.put(field, value == null ? "" : value);
        }
        obj.put("pictures", pictures);
        Log.e("新建名片入参", obj.toString());
        Xutils.Post1(HjhInterface.add_card, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("新建名片返回", result);
                com.alibaba.fastjson.JSONObject o = com.alibaba.fastjson.JSONObject.parseObject(result);
                String error_no = o.getString("error_no");
                if ("0".equals(error_no)) {
                    cardAdded();
                } else if ("88880020".equals(error_no)) {
                    SharedPreferencesUtil.clearToken(CardPhotoActivity.this);
                    DataCleanManager.cleanAllcache(CardPhotoActivity.this);
                    TimeOut.TimeOutDialog(CardPhotoActivity.this);
                } else {
                    // Shows the server's error_info when it is non-empty, otherwise a generic
                    // failure text.
                    String error_info = o.getString("error_info");
                    CustomToast.showToast(CardPhotoActivity.this,
                            error_info == null || "".equals(error_info) ? "提交失败" : error_info, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomToast.showToast(CardPhotoActivity.this, R.string.error_info, Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after every outcome, so the loading view is hidden again. After a success
                // the screen is already finishing.
                loadingDone();
            }
        });
    }

    /**
     * MyCardActivity shows the new card as "under review" from map on its next onResume.
     */
    private void cardAdded() {
        // map is static, so these values stay after this screen closes, until MyCardActivity reads
        // them.
        MyCardActivity.map.put("unit", getIntent().getStringExtra("unit"));
        MyCardActivity.map.put("address", getIntent().getStringExtra("address"));
        MyCardActivity.map.put("detail_address", getIntent().getStringExtra("detail_address"));
        // Of these four values, only type is turned from null into an empty string.
        MyCardActivity.map.put("type", getIntent().getStringExtra("type") == null ? "" : getIntent().getStringExtra("type"));
        // The draft kept by CardInfoActivity is done with.
        SaveUserInfo saveUserInfo = SaveUserInfo.getInstance(this);
        // Each of these keys is set to an empty string through setUserInfo, not removed.
        String[] keys = {"province", "city", "district", "card_name", "card_phone", "card_tel", "card_unit",
                "card_address", "card_detail_address", "card_brand", "card_round", "card_note"};
        for (String key : keys) {
            saveUserInfo.setUserInfo(key, "");
        }
        AddTopicActivity.clearPhotos(this);
        CustomToast.showToast(this, "提交成功，等待审核", Toast.LENGTH_SHORT);
        // Each wizard screen reports RESULT_OK to its starter before finishing, and null entries
        // are skipped. The list is cleared afterwards, so the same entries are not finished again
        // later.
        for (Activity activity : PublicWay.cardactivityList) {
            if (activity != null) {
                activity.setResult(RESULT_OK);
                activity.finish();
            }
        }
        PublicWay.cardactivityList.clear();
        // This screen finishes itself separately from the loop over cardactivityList.
        finish();
    }
}
