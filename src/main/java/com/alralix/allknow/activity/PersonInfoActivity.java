/*
 * Shows the signed-in user's profile (avatar, name, sex, address and login phone) from the
 * SaveUserInfo cache and lets each field be changed. Tapping a row opens a bottom dialog, a popup
 * or another activity. The avatar passes through gallery or camera, the crop activity, a picture
 * upload and a profile update, chained by onActivityResult request codes and nested callbacks.
 * Each server reply is parsed for error_no: "0" updates the screen and usually the cache, and
 * "88880020" clears the cache and token and opens the relogin dialog. The city popup must be built
 * in onCreate before any tap can show it.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alralix.allknow.R;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.region.CityPicker;
import com.alralix.allknow.region.CitycodeUtil;
import com.alralix.allknow.util.SavePicture;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.DataCleanManager;
import com.alralix.allknow.utils.ImageConversionUtils;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.SaveUserInfo;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.utils.Tools;
import com.alralix.allknow.view.CircleImageView;
import com.alralix.allknow.xutis.Xutils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.xutils.common.Callback;
import org.xutils.x;

/*
*
* 个人资料
*
* */
public class PersonInfoActivity extends Activity  implements View.OnClickListener{
    /**
     * Filled by ButterKnife.bind in onCreate, so these views are null until then.
     */
    @BindView(R.id.my_photo)
    CircleImageView myPhoto;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @BindView(R.id.my_name)
    TextView myName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.my_sex)
    TextView mySex;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.my_address)
    TextView myAddress;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    //从相册选择和拍照的Button
    private Button Gallery;
    /**
     * The dialog buttons are looked up again each time their dialog is built, so each one refers
     * to the views of the most recent dialog.
     */
    private Button Camera;
    private Button Man;
    private Button Woman;
    private Button Cancel;
    private Button Cancel_;
    //拍照的id
    private static final int CAMERA_REQUEST_CODE = 1;
    //照片的id
    private static final int IMAGE_REQUEST_CODE = 0;
    //判断返回的照片的id
    private static final int RESULT_REQUEST_CODE = 2;
    /**
     * Names the same external-storage file that the camera intent and the camera result branch
     * each build on their own.
     */
    private String tmpImage = Environment.getExternalStorageDirectory() + "/icon.jpg";
    //选择^的View
    private View mDatePopView;
    private PopupWindow mDatePop;
    private View cityPopView;
    /**
     * Built once by selectionCityPOP and reused, so showing and dismissing never recreate the
     * picker or lose its listeners.
     */
    private PopupWindow mCityPop;
    private TextView Select_Ok;
    private TextView Select_Cancel;
    private CityPicker cityPicker;
    //省 市 所有地址
    private static String mSheng ;
    /**
     * Static, so the picker's last choice is shared by every instance of this activity until the
     * OK handler resets both to "".
     */
    private static String mShi;
    /**
     * Holds "province-city" after a confirmed choice and is reset to "" by Cancel.
     */
    public static String city_all = "";
    //获取省市的Id
    private CitycodeUtil citycodeUtil;//省市Id  工具类
    /**
     * Indices handed over by the picker callback, used as positions into CitycodeUtil's code lists
     * when OK builds the area code.
     */
    private  int id_privice;
    private  int  id_city;
    @BindView(R.id.tv_login_name)
    TextView tvLoginName;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and binding must come before rlTitle is
        // passed to the status-bar helper.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
        //״沉浸式状态栏
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);
        //点击返回
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //初始化地址选择
        selectionCityPOP(R.layout.select_city_pop_main_layout);
        //设置监听
        rlPhoto.setOnClickListener(this);
        rlName.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        //显示相关信息
        if (!" ".equals(SaveUserInfo.getInstance(PersonInfoActivity.this).getUserInfo("icon")) && SaveUserInfo.getInstance(PersonInfoActivity.this).getUserInfo("icon")!=null) {
            // The avatar loads only when the cached icon is neither a single space nor null; the
            // value is appended to a fixed image host prefix.
            x.image().bind(myPhoto, "http://pic.example/" + SaveUserInfo.getInstance(PersonInfoActivity.this).getUserInfo("icon"));
        } else {
            myPhoto.setBackgroundResource(R.mipmap.def_head_portrait);//无头像时的图片
        }
        // The login label shows the cached mobile_tel value.
        tvLoginName.setText(SaveUserInfo.getInstance(this).getUserInfo("mobile_tel"));
        myName.setText(SaveUserInfo.getInstance(this).getUserInfo("name"));
        mySex.setText(SaveUserInfo.getInstance(this).getUserInfo("sex"));
        myAddress.setText(SaveUserInfo.getInstance(this).getUserInfo("address"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads name and icon from the cache on each return, so values stored while another
        // screen was on top show up here.
        myName.setText(SaveUserInfo.getInstance(this).getUserInfo("name"));
        //显示相关信息
        if (!" ".equals(SaveUserInfo.getInstance(PersonInfoActivity.this).getUserInfo("icon")) && SaveUserInfo.getInstance(PersonInfoActivity.this).getUserInfo("icon")!=null) {
            x.image().bind(myPhoto, "http://pic.example/" + SaveUserInfo.getInstance(PersonInfoActivity.this).getUserInfo("icon"));
        } else {
            myPhoto.setBackgroundResource(R.mipmap.def_head_portrait);//无头像时的图片
        }
    }

    @Override
    public void onClick(View view) {
        // Name edits go to UpdateNameActivity, and onResume shows the result; the other three rows
        // open UI inside this activity.
        switch (view.getId()) {
            case R.id.rl_photo:
                //更改头像
                showPhotoDialog();
                break;
            case R.id.rl_name:
                startActivity(new Intent(PersonInfoActivity.this,UpdateNameActivity.class));
                break;
            case R.id.rl_sex:
                showSexDialog();
                break;
            case R.id.rl_address:
                //更改地址
                backgroundAlpha(0.3f);
                // The window is dimmed to 0.3 alpha first; the popup's dismiss listener brings it
                // back to 1.
                showSelectionCityPOP(rlAddress);
                break;
        }
    }

    /*
    *
    * 更改性别
    *
    * */
    private void showSexDialog() {
        // Builds a bottom sheet dialog whose two buttons post the sex code ("1" for 男, "0" for 女)
        // and, on success, show and cache the label.
        View view = getLayoutInflater().inflate(R.layout.sex_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, // 宽度
                ViewGroup.LayoutParams.WRAP_CONTENT)); // 高度
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle); // 添加动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset equal to the display height pushes the full-width window to the bottom of the
        // screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT; // 设置宽度
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The edited attributes take effect only once they are handed back to the dialog.
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);//true 表示点击屏幕时 ， dialog 会被 取消显示
        dialog.show();
        // The buttons are found through the dialog window, which holds the inflated view after
        // setContentView.
        Man = (Button) window.findViewById(R.id.btn_man);
        Man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject json = new JSONObject();
                json.put("user_token",SharedPreferencesUtil.getAccessToken(PersonInfoActivity.this));
                json.put("sex","1");
                Xutils.Post1(HjhInterface.update_sex, json, new org.xutils.common.Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        final JSONObject JS = (JSONObject) JSONObject.parse(result.toString());
                        String error_no = JS.getString("error_no");
                        Log.e("更改性别---",result.toString());
                        // Only error_no "0" shows and caches the new sex and closes the dialog.
                        // "88880020" wipes the cache and token and then asks for a new login.
                        if (error_no.equals("0")){
                            mySex.setText("男");
                            SaveUserInfo.getInstance(PersonInfoActivity.this).setUserInfo("sex","男");
                            dialog.dismiss();
                        }
                        else if (error_no.equals("88880020")){
                            DataCleanManager.cleanAllcache(getApplicationContext());
                            SharedPreferencesUtil.clearToken(getApplicationContext());
                            TimeOutDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // A transport failure shows only the generic error toast; the dialog stays
                        // open and nothing is cached.
                        CustomToast.showToast(getApplicationContext(),R.string.error_info,1000);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
        // Works like the man button, but sends sex "0" and shows and caches 女 on success.
        Woman = (Button) window.findViewById(R.id.btn_woman);
        Woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject json = new JSONObject();
                json.put("user_token",SharedPreferencesUtil.getAccessToken(PersonInfoActivity.this));
                json.put("sex","0");
                Xutils.Post1(HjhInterface.update_sex, json, new org.xutils.common.Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        final JSONObject JS = (JSONObject) JSONObject.parse(result.toString());
                        String error_no = JS.getString("error_no");
                        Log.e("更改性别---",result.toString());
                        if (error_no.equals("0")){
                            mySex.setText("女");
                            SaveUserInfo.getInstance(PersonInfoActivity.this).setUserInfo("sex","女");
                            dialog.dismiss();
                        }
                        else if (error_no.equals("88880020")){
                            DataCleanManager.cleanAllcache(getApplicationContext());
                            SharedPreferencesUtil.clearToken(getApplicationContext());
                            TimeOutDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        CustomToast.showToast(getApplicationContext(),R.string.error_info,1000);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                // This branch also closes the dialog right after sending, without waiting for the
                // reply.
                dialog.dismiss();
            }
        });
        Cancel_ = (Button) window.findViewById(R.id.btn_cancel);
        Cancel_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /*
    *
    * 更改头像
    *
    * */
    private void showPhotoDialog() {
        // Builds the same bottom sheet layout as the sex dialog, offering gallery, camera or
        // cancel; each choice dismisses it.
        View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, // 宽度
                ViewGroup.LayoutParams.WRAP_CONTENT)); // 高度
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle); // 添加动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT; // 设置宽度
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);//true 表示点击屏幕时 ， dialog 会被 取消显示
        dialog.show();
        Gallery = (Button) window.findViewById(R.id.my_gallery);
        Gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentFromGallery = new Intent();
                intentFromGallery.setType("image/*"); // 设置文件类型
                intentFromGallery.setAction(Intent.ACTION_PICK);
                // The picked image returns to onActivityResult under IMAGE_REQUEST_CODE and is
                // sent on to cropping.
                startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
                dialog.dismiss();
            }
        });
        Camera = (Button) window.findViewById(R.id.my_camera);
        Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without external storage the tap does nothing and the dialog stays open.
                if (Tools.hasSdcard()) {
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 照相命令
                    // The camera writes the full photo to this fixed file, and the
                    // CAMERA_REQUEST_CODE branch reads the same path back for cropping.
                    Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "icon.jpg"));
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // 将拍取的照片保存到指定的URI
                    startActivityForResult(openCameraIntent, CAMERA_REQUEST_CODE);
                    dialog.dismiss();
                }
            }
        });
        Cancel = (Button) window.findViewById(R.id.my_cancel);
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 处理返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled step ends the chain silently. Gallery (0) and camera (1) both lead to
        // startPhotoZoom, and its crop result (2) leads to getImageToView.
        if (resultCode != RESULT_CANCELED) {

            switch (requestCode) {
                // 如果是直接从相册获取
                case IMAGE_REQUEST_CODE:
                    // The gallery result carries the chosen image's Uri in its data.
                    startPhotoZoom(data.getData());
                    break;
                // 如果是调用相机拍照时
                case CAMERA_REQUEST_CODE:
                    if (Tools.hasSdcard()) {
                        // The camera result is taken from the known file path, not from the
                        // returned intent.
                        File tempFile = new File(Environment.getExternalStorageDirectory(), "icon.jpg");
                        startPhotoZoom(Uri.fromFile(tempFile));
                    } else {
                        Toast.makeText(PersonInfoActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                    }
                    break;
                case RESULT_REQUEST_CODE:
                    // A null intent from the crop step means there is no bitmap to read, so
                    // nothing is uploaded.
                    if (data != null) {
                        getImageToView(data);
                    }
                    break;
                default:
                    break;
            }
        }
        // The superclass call runs for every result, cancelled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Requests a square crop scaled to 320 by 320 pixels, returned under RESULT_REQUEST_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        // Asking for the data back makes the crop activity put the bitmap itself into the "data"
        // extra, which getImageToView reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param picdata
     */
    private void getImageToView(Intent picdata) {
        // The crop bitmap comes from the extras Bundle under the "data" key.
        Bundle estras = picdata.getExtras();
        // With no extras, or no bitmap in them, nothing is saved or uploaded.
        if (estras != null && estras.getParcelable("data") != null) {
            Bitmap photo = estras.getParcelable("data");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Writes a JPEG copy at quality 75 into an in-memory buffer, which the upload below
            // does not read.
            photo.compress(Bitmap.CompressFormat.JPEG, 75, baos);//压缩
            // 保存到相册
            SavePicture.saveImageToGallery(this, photo);
            // 提交 bitmap

            JSONObject json = new JSONObject();
            // The upload sends the raw bitmap through ImageConversionUtils with argument 5 and
            // upload type "01".
            json.put("user_token",SharedPreferencesUtil.getAccessToken(PersonInfoActivity.this));
            json.put("upload_type","01");
            json.put("imagecontext", ImageConversionUtils.bitmaptoString(photo, 5));

            // The first request stores the picture and returns image_key; only on "0" does the
            // second request attach that key to the profile.
            Xutils.Post1(HjhInterface.upload_photo, json, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    JSONObject jb = (JSONObject)JSONObject.parse(result.toString());
                    String error_no = jb.getString("error_no");
                    String error_info = jb.getString("error_info");
                    String image_key = jb.getString("image_key");
                    Log.e("上传头像----",result.toString());
                    if (error_no.equals("0")){
                        // image_key is read before error_no is checked, but it is used only on
                        // success.
                        uploadPhoto(image_key);
                    }
                    else if (error_no.equals("88880020")){
                        DataCleanManager.cleanAllcache(getApplicationContext());
                        SharedPreferencesUtil.clearToken(getApplicationContext());
                        TimeOutDialog();
                    }
                    else {
                        // Any other error_no shows the server's error_info after the fixed failure
                        // text.
                        CustomToast.showToast(PersonInfoActivity.this,"头像上传失败！" + error_info,1000);
                    }
                }
                @Override
                public void onError(Throwable throwable, boolean b) {
                    CustomToast.showToast(getApplicationContext(),R.string.error_info,1000);
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
    /**
     * Second step of the avatar change: links the uploaded image_key to the user and gets back
     * avatar_path.
     */
    private void uploadPhoto(String image_key) {
        JSONObject json = new JSONObject();
        json.put("user_token",SharedPreferencesUtil.getAccessToken(PersonInfoActivity.this));
        json.put("upload_type","01");
        json.put("image_key", image_key);
        Xutils.Post1(HjhInterface.update_user_photo, json, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jb = (JSONObject)JSONObject.parse(result.toString());
                String error_no = jb.getString("error_no");
                String avatar_path =jb.getString("avatar_path");
                Log.e("修改头像-----",result.toString());
                if (error_no.equals("0")){
                    CustomToast.showToast(PersonInfoActivity.this,"修改头像成功！",1000);
                    // The returned path becomes the cached icon, and the view reloads it with the
                    // same host prefix used in onCreate.
                    SaveUserInfo.getInstance(PersonInfoActivity.this).setUserInfo("icon",avatar_path);
                    x.image().bind(myPhoto, "http://pic.example/" + SaveUserInfo.getInstance(PersonInfoActivity.this).getUserInfo("icon"));
                }
                else if (error_no.equals("88880020")){
                    DataCleanManager.cleanAllcache(getApplicationContext());
                    SharedPreferencesUtil.clearToken(getApplicationContext());
                    TimeOutDialog();
                }
                else {
                    CustomToast.showToast(PersonInfoActivity.this,"修改头像失败！",1000);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                CustomToast.showToast(getApplicationContext(),R.string.error_info,1000);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * 保存裁剪的头像
     *
     * @param bitmap
     */
    private String savePicToSdcard(Bitmap bitmap, String dir) {
        // Writes the bitmap as a quality-100 JPEG to the path in dir. It returns dir on success,
        // "" if writing throws, and dir unchanged when bitmap is null.
        if (bitmap != null) {

            File file = new File(dir);
            try {
                OutputStream os = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
                os.close();
            } catch (IOException e) {
                // The empty string tells the caller that the write failed.
                dir = "";
            }
        }
        return dir;
    }
    //地址选择
    @SuppressWarnings("deprecation")
    private void showSelectionCityPOP(View parent) {
        // Showing only when not already visible keeps a repeated tap from stacking a second show
        // call.
        if (!mCityPop.isShowing()) {
            mCityPop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Inflates the picker layout into a full-width bottom popup and wires its callback, OK, Cancel
     * and dismiss handling; it is called once from onCreate.
     */
    private void selectionCityPOP(int cityResources) {
        cityPopView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(cityResources, null);
        mCityPop = new PopupWindow(cityPopView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mCityPop.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.fullscreen_share_bg));
        mCityPop.setOutsideTouchable(true);
        mCityPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        cityPicker = (CityPicker) cityPopView.findViewById(R.id.citypicker);
        Select_Ok = (TextView) cityPopView.findViewById(R.id.Select_City_Ok);
        Select_Cancel = (TextView) cityPopView.findViewById(R.id.Select_City_Cancel);
        // Each picker change overwrites the static names and the instance indices, so OK always
        // sees the latest choice.
        cityPicker.setCity(new CityPicker.testCity() {
            @Override
            public void cityAll(String province, int id_province, String city, int id_city) {
                PersonInfoActivity.mSheng = province;
                PersonInfoActivity.this.id_privice = id_province;
                PersonInfoActivity.mShi = city;
                PersonInfoActivity.this.id_city = id_city;
                Log.e("XXX", "province" + id_province + "id_city" + PersonInfoActivity.this.id_city);
            }
        });

        Select_Ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both names must be non-null and non-empty; otherwise a toast asks for a region
                // and the popup stays open.
                if ("".equals(PersonInfoActivity.mSheng) || mSheng == null || "".equals(PersonInfoActivity.mShi) || mShi == null) {
                    Toast.makeText(PersonInfoActivity.this, "请选择地区！", Toast.LENGTH_SHORT).show();
                } else {
                    PersonInfoActivity.city_all = PersonInfoActivity.mSheng + "-" + PersonInfoActivity.mShi;
                    myAddress.setText(city_all);
                    //获取省区Id
                    citycodeUtil = CitycodeUtil.getSingleton();
                    // Joins, as text, the province code at id_privice and the city code at
                    // id_city; for example, entries "11" and "01" give "1101".
                    String city_id = citycodeUtil.getProvince_list_code().get(id_privice) + citycodeUtil.getCity_list_code().get(id_city);
                    // The popup closes before the request is sent, and the address text on screen
                    // was already changed above.
                    mCityPop.dismiss();
                    uploadAddress(city_all, city_id);
                    // Clearing the names means the next OK needs a fresh picker selection before
                    // it passes validation.
                    mSheng = "";
                    mShi = "";
                }

            }
        });
        Select_Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel clears only city_all; the names and indices from the picker are kept.
                PersonInfoActivity.city_all = "";
                mCityPop.dismiss();
            }
        });
        mCityPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Every dismissal, whether by OK, Cancel or an outside touch, restores full window
                // alpha.
                backgroundAlpha(1f);
            }
        });
        mCityPop.update();
        // Focusable lets the popup take touches and back presses, and with outside-touchable it
        // closes when the user taps outside.
        mCityPop.setTouchable(true);// 设置触摸弹出框
        mCityPop.setFocusable(true);
    }

    //设置灰色背景
    public void backgroundAlpha(float bgAlpha) {
        // The alpha of the whole activity window is set directly, so 0.3 dims it and 1 restores
        // it.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        this.getWindow().setAttributes(lp);
    }

    /*
    *
    * 修改地址
    *
    * */
    private void uploadAddress(final String address,String code) {
      // address is the display text and code is the joined area code. Only the screen text was
      // changed beforehand; SaveUserInfo's "address" is written once the server accepts it.
      JSONObject json = new JSONObject();
      // The request carries the token, the display text and the joined area code.
      json.put("user_token",SharedPreferencesUtil.getAccessToken(PersonInfoActivity.this));
      json.put("address", address);
      json.put("area_code", code);
        Xutils.Post1(HjhInterface.update_address, json, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jb = (JSONObject)JSONObject.parse(result.toString());
                String error_no = jb.getString("error_no");
                if (error_no.equals("0")) {
                    SaveUserInfo.getInstance(PersonInfoActivity.this).setUserInfo("address", address);
                    Toast.makeText(PersonInfoActivity.this, "修改地址成功！", Toast.LENGTH_SHORT).show();
                }
                else if (error_no.equals("88880020")){
                    DataCleanManager.cleanAllcache(getApplicationContext());
                    SharedPreferencesUtil.clearToken(getApplicationContext());
                    TimeOutDialog();
                }
                else
                {
                    Toast.makeText(PersonInfoActivity.this, "修改地址失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed request leaves the new address on screen, but the cache keeps the old
                // one.
                Toast.makeText(PersonInfoActivity.this,R.string.error_info,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /*
    *
    * 超时登录
    *
    * */
    public void TimeOutDialog() {
        // Builds a relogin prompt, reusing the exit dialog layout with its texts replaced; callers
        // have already cleared the cache and token.
        View view = getLayoutInflater().inflate(R.layout.exit_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, // 宽度
                ViewGroup.LayoutParams.WRAP_CONTENT)); // 高度
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);//true 表示点击屏幕时 ， dialog 会被 取消显示
        dialog.show();
        Button btn_content = (Button) view.findViewById(R.id.content);
        btn_content.setText("您已超时，请重新登录！");
        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setText("登录");
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens LoginActivity and closes the prompt, while this activity stays on the back
                // stack.
                startActivity(new Intent(PersonInfoActivity.this, LoginActivity.class));
                dialog.dismiss();
            }
        });
        Button Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setText("取消");
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
