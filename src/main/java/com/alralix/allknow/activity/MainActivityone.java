/*
 * Hosts the app's four bottom tabs, each backed by a fragment shown inside fl_content, and on
 * start loads province, city and brand lists into shared preferences and checks for a newer app
 * version. onCreate binds the views, adds only the home fragment, fires the network requests when
 * a connection exists and highlights the home tab. Tab clicks go through onClick, which resets
 * every tab style, highlights one tab and calls switchFragment(int). That method opens a
 * transaction through switchFragment(Fragment), queues hides through hideFragment and then
 * commits, so the three share the ft field and must run in that order. Permissions are checked on
 * every resume, and the back key needs two presses within two seconds to leave.
 */
package com.alralix.allknow.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.NetworkUtils;
import com.alralix.allknow.R;
import com.alralix.allknow.brand.Brand;
import com.alralix.allknow.city_new.GroupMemberInfo;
import com.alralix.allknow.city_new.Province;
import com.alralix.allknow.fragment.FocusOnFragment;
import com.alralix.allknow.fragment.HomePageFragment2;
import com.alralix.allknow.fragment.JiyouFragment;
import com.alralix.allknow.fragment.MineFragment;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.AppUtilStudio;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.HjhLogUtils;
import com.alralix.allknow.utils.PermissionsChecker;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.utils.SharedPreferencesUtilhjh;
import com.alralix.allknow.utils.SysApplication;
import com.alralix.allknow.xutis.Xutils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MainActivityone extends FragmentActivity {
    // 权限检查类
    private PermissionsChecker mPermissionsChecker;
    /**
     * Passed to PermissionsActivity and matched again in onActivityResult to recognise its result.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
    };
    /**
     * Flags accepted by switchFragment(int); any other value matches no case.
     */
    private static final int SWITCH_HOME = 1;
    private static final int SWITCH_JIYOU = 2;
    private static final int SWITCH_GUAN = 3;
    private static final int SWITCH_MINE = 4;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always show the hint, since the current time is far beyond 2000.
     */
    private long clickTime = 0;
    private Button Cancel;
    private Button Enter;
    private Fragment homepageFragment;
    private Fragment jiYouFragment;
    private Fragment focusFragment;
    private Fragment mineFragment;
    private FragmentManager fm;
    /**
     * The transaction in progress: switchFragment(Fragment) replaces it, hideFragment adds to it
     * and switchFragment(int) commits it.
     */
    private FragmentTransaction ft;
    @BindView(R.id.id_tab_homepage_img)
    ImageButton idTabHomepageImg;
    @BindView(R.id.tv_homepage)
    TextView tvHomepage;
    @BindView(R.id.id_tab_homepage)
    LinearLayout idTabHomepage;
    @BindView(R.id.id_tab_shops_img)
    ImageButton idTabShopsImg;
    @BindView(R.id.tv_shops)
    TextView tvShops;
    @BindView(R.id.id_tab_shops)
    LinearLayout idTabShops;
    @BindView(R.id.id_tab_mine_img)
    ImageButton idTabMineImg;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.id_tab_mine)
    LinearLayout idTabMine;
    @BindView(R.id.id_tab_focus_img)
    ImageButton mIdTabFocusImg;
    @BindView(R.id.tv_focus)
    TextView mTvFocus;
    @BindView(R.id.id_tab_focus)
    LinearLayout mIdTabFocus;
    /**
     * Null until a caller registers one through setFragmentToFragment.
     */
    private FragmentToFragment fragmentToFragment;
    /**
     * Filled by getProvince on the main thread and read by getCity on the worker thread it starts.
     */
    private List<Province> list_province = new ArrayList<>();
    /**
     * One GroupMemberInfo per province, in the same order as list_province; its size is compared
     * with the province count to decide when to save.
     */
    private List<GroupMemberInfo> list_city = new ArrayList<>();
    /**
     * Reused for each row parsed in getProvince, so after parsing it refers to the last province.
     */
    private Province mProvince;

    public void setFragmentToFragment(FragmentToFragment fragmentToFragment) {
        this.fragmentToFragment = fragmentToFragment;
    }

    public void forSkip() {
        if (fragmentToFragment != null) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Emptied before anything else so code reading the brand list sees an empty list until
        // getBrand's response replaces it.
        Brand.list_brand = new ArrayList<>();
        // Both branches pass null, so the framework restores no saved fragments and initFragments
        // always builds a fresh set.
        super.onCreate(savedInstanceState != null ? null : savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        // Registers this activity with the application so SysApplication.exit, called from exit(),
        // can reach it.
        SysApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        /*初始化fragment*/
        initFragments();
        // Province, city and brand data are fetched only with a connection; the lists are reset
        // first so a new load does not append to old entries.
        if (NetworkUtils.isConnected(getApplicationContext())) {
            /*获取省份信息*/
            list_province = new ArrayList<Province>();
            list_city = new ArrayList<GroupMemberInfo>();
            getProvince();
            getBrand();
        } else {
            CustomToast.showToast(getApplicationContext(), "当前网络不可用，请检查网络！/好忙、好忙、唔好忙~再试试吧！", Toast.LENGTH_SHORT);
        }
        /*实例化权限检查对象*/
        mPermissionsChecker = new PermissionsChecker(this);
        //默认主页颜色样式
        yellowTabHomepage();
        // The version check runs whether or not the network check above passed.
        UpdateVersion();
        // An update_phone extra of 1 opens the Mine tab instead of home; a missing extra gives -1
        // and keeps home.
        int id = getIntent().getIntExtra("update_phone", -1);
        if (id == 1) {
            switchFragment(SWITCH_MINE);
            resetImg();
            yellowTagMineImg();
        }
    }

    /*请求品牌数据*/
    private void getBrand() {
        // Sends an empty JSON body; the reply's result_list holds groups, each with a brands
        // array.
        Xutils.Post(HjhInterface.get_brand, new JSONObject(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                HjhLogUtils.e("TAG", "品牌数据获取成功" + result);
                // A new list is assigned on success, so the names replace those from any earlier
                // load.
                Brand.list_brand = new ArrayList<String>();
                try {
                    JSONArray array = new JSONObject(result).getJSONArray("result_list");
                    for (int i = 0; i < array.length(); i++) {
                        JSONArray ary = array.getJSONObject(i).getJSONArray("brands");
                        for (int j = 0; j < ary.length(); j++) {
                            String brandName = ary.getJSONObject(j).getString("brand_name");
                            // Upper-cases only the first character and keeps the rest as sent,
                            // e.g. "audi" becomes "Audi".
                            String name = brandName.toUpperCase().substring(0, 1);
                            name += brandName.substring(1);
                            Brand.list_brand.add(name);
                        }
                    }
                    //更新数据
                    SharedPreferencesUtilhjh.removeData(MainActivityone.this, "brand");
                    SharedPreferencesUtilhjh.saveData(MainActivityone.this, Brand.list_brand, "brand");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HjhLogUtils.e("TAG", "获取品牌接口请求失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /*检查更新*/
    private void UpdateVersion() {
        // Sends app_type "0" and app_name "1"; the reply carries error_no, version_no and
        // package_url.
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        obj.put("app_type", "0");
        obj.put("app_name", "1");
        Xutils.Post1(HjhInterface.update_version, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                com.alibaba.fastjson.JSONObject object = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSONObject.parse(result.toString());
                String error_no = object.getString("error_no");
                String version_no = object.getString("version_no");
                String package_url = object.getString("package_url");
                // The comparison runs only when error_no is "0".
                if (error_no.equals("0")) {
                    //获取本地版本号
                    String v_name = String.valueOf(AppUtilStudio.getVersionName(getApplicationContext()));
                    // Splits both versions on dots; the dot is escaped because split takes a
                    // regular expression.
                    String[] java_no = version_no.split("\\.");
                    String[] android_no = v_name.split("\\.");
                    // Only as many parts as the shorter version has are compared, e.g. server
                    // "1.2.1" against local "1.2" compares two parts, finds them equal and shows
                    // no dialog.
                    int len;
                    if (java_no.length > android_no.length) {
                        len = android_no.length;
                    } else {
                        len = java_no.length;
                    }
                    // Compares part by part from the left and stops at the first difference, e.g.
                    // server "1.3.0" against local "1.2.9": 1 equals 1, then 3 > 2 opens the
                    // dialog; server "1.1.9" against local "1.2.0" stops at 1 < 2 with no dialog.
                    for (int i = 0; i < len; i++) {
                        if ((Double.parseDouble(java_no[i]) > Double.parseDouble(android_no[i]))) {
                            /*弹出更新Dialog*/
                            UpdateVersionDialog(package_url);
                            break;
                        }
                        // 本地版本较高时不再比较后面的位
                        if (Double.parseDouble(java_no[i]) < Double.parseDouble(android_no[i])) {
                            break;
                        }
                    }
                }
                Log.e("版本更新---", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds the prompt from the exit-confirmation layout, using its content button as the message
     * line and its two buttons for update and postpone.
     */
    private void UpdateVersionDialog(final String package_url) {
        View view = getLayoutInflater().inflate(R.layout.exit_choose_dialog, null);
        //  创建一个Dialog
        final Dialog dialog;
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Tapping outside the dialog dismisses it, the same as choosing "later".
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Button btn = (Button) view.findViewById(R.id.content);
        btn.setText("发现新版本");
        Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setText("立即更新");
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands package_url to whatever app handles ACTION_VIEW for that URI, usually a
                // browser that downloads the package.
                Uri uri = Uri.parse(package_url);
                //创建Intent意图
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                //执行意图
                startActivity(intent);
                dialog.dismiss();
            }
        });
        Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setText("下次再说");
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs on the worker thread started in getProvince because postSync blocks until the server
     * answers, and Android throws when a network call blocks the main thread.
     */
    private void getCity(List<Province> list_province) {
        JSONObject object = null;
        for (int i = 0; i < list_province.size(); i++) {
            try {
                object = new JSONObject();
                object.put("province_id", list_province.get(i).getProvince_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // One blocking request per province, in list order, with the province_id as the JSON
            // body.
            RequestParams params = new RequestParams(HjhInterface.get_city);
            if (object != null) {
                params.setAsJsonContent(true);
                params.setBodyContent(object.toString());
            }
            try {
                GroupMemberInfo groupMemberInfo = x.http().postSync(params, GroupMemberInfo.class);
                if ("".equals(R.layout.page)) {
                    GroupMemberInfo.ResultListBean resultListBean = new GroupMemberInfo.ResultListBean();
                    resultListBean.setCity_name("不限");
                    groupMemberInfo.getResult_list().add(0, resultListBean);
                }
                list_city.add(groupMemberInfo);
                // Both lists are saved only when every province has produced a city entry; a
                // request that throws is caught below and skips the add, so the sizes never match
                // and nothing is saved.
                if (list_city.size() == list_province.size()) {
                    SharedPreferencesUtilhjh.removeData(this, "city_pro");
                    SharedPreferencesUtilhjh.removeData(this, "city_city");
                    SharedPreferencesUtilhjh.saveData(this, list_province, "city_pro");
                    SharedPreferencesUtilhjh.saveData(this, list_city, "city_city");
                }
                Log.e("TAG", groupMemberInfo.toString());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /*请求省份ID*/
    private void getProvince() {
        // The city requests start only after this response has filled list_province.
        Xutils.Post(HjhInterface.get_province, new JSONObject(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    String error_info = object.getString("error_info");
                    // Success is recognised only by the server's success text in error_info; any
                    // other text logs error_no and loads nothing.
                    if (error_info.equals("执行成功")) {
                        JSONArray array = object.getJSONArray("result_list");
                        for (int i = 0; i < array.length(); i++) {
                            mProvince = new Province();
                            JSONObject mObject = array.getJSONObject(i);
                            mProvince.setId(mObject.getString("id"));
                            mProvince.setProvince_id(mObject.getString("province_id"));
                            mProvince.setProvince_name(mObject.getString("province_name"));
                            mProvince.setSpell(mObject.getString("spell"));
                            list_province.add(mProvince);
                        }
                        //请求省份对应的城市
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getCity(list_province);
                            }
                        }).start();
                        HjhLogUtils.e("TAG", list_province.toString());
                    } else {
                        HjhLogUtils.e("TAG", object.getString("error_no"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomToast.showToast(getApplicationContext(), "服务器发生未知错误，请稍后重试!", Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /*初始化Fragments*/
    private void initFragments() {

        /*初始化Fragment管理器*/
        fm = getSupportFragmentManager();
        /*开启事务*/
        ft = fm.beginTransaction();
        /*实例化Fragment对象*/
        homepageFragment = new HomePageFragment2();
        jiYouFragment = new JiyouFragment();
        focusFragment = new FocusOnFragment();
        mineFragment = new MineFragment();
        /*添加并提交事务*/
        ft.add(R.id.fl_content, homepageFragment, homepageFragment.getClass().getName());
        ft.commit();

    }

    /*监听器*/
    @OnClick({R.id.id_tab_homepage, R.id.id_tab_shops,
            R.id.id_tab_mine, R.id.id_tab_focus})
    public void onClick(View view) {
        // The tab styles are reset and one tab highlighted after the fragment switch, except for
        // home, where the styles change first.
        switch (view.getId()) {
            /*首页*/
            case R.id.id_tab_homepage:
                /*改变首页标签样式*/
                resetImg();
                yellowTabHomepage();
                switchFragment(SWITCH_HOME);
                break;
            /*塾友*/
            case R.id.id_tab_shops:
                switchFragment(SWITCH_JIYOU);
                resetImg();
                yellTabShopsImg();
                break;
            /*关注*/
            case R.id.id_tab_focus:
                /*判断用户是否登录*/
                if ("".equals(SharedPreferencesUtil.getAccessToken(this)) || SharedPreferencesUtil.getAccessToken(this) == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                } else {
                    switchFragment(SWITCH_GUAN);
                }
                resetImg();
                yellowTabGuanzhu();
                break;
            /*我的*/
            case R.id.id_tab_mine:
                switchFragment(SWITCH_MINE);
                resetImg();
                yellowTagMineImg();
                break;
        }
    }

    /**
     * 黄色Mine样式
     */
    private void yellowTagMineImg() {
        idTabMineImg.setImageResource(R.mipmap.common_nav_btn_me_s);
        tvMine.setTextColor(getResources().getColor(R.color.color_text_yellow));
    }

    /**
     * 黄色Shops样式
     */
    private void yellTabShopsImg() {
        idTabShopsImg.setImageResource(R.mipmap.common_nav_btn_topic_s);
        tvShops.setTextColor(getResources().getColor(R.color.color_text_yellow));
    }

    /**
     * 黄色Homepage样式
     */
    private void yellowTabHomepage() {
        idTabHomepageImg.setImageResource(R.mipmap.common_nav_btn_home_s);
        tvHomepage.setTextColor(getResources().getColor(R.color.color_text_yellow));
    }

    /**
     * 黄色关注样式
     */
    private void yellowTabGuanzhu() {
        mIdTabFocusImg.setImageResource(R.mipmap.common_nav_btn_attention_s);
        mTvFocus.setTextColor(getResources().getColor(R.color.color_text_yellow));
    }

    /**
     * 重置图标样式
     */
    private void resetImg() {
        idTabHomepageImg.setImageResource(R.mipmap.common_nav_btn_home_n);
        idTabShopsImg.setImageResource(R.mipmap.common_nav_btn_topic_n);
        mIdTabFocusImg.setImageResource(R.mipmap.common_nav_btn_attention_n);
        idTabMineImg.setImageResource(R.mipmap.common_nav_btn_me_n);

        tvHomepage.setTextColor(getResources().getColor(R.color.color_text_808080));
        tvShops.setTextColor(getResources().getColor(R.color.color_text_808080));
        tvMine.setTextColor(getResources().getColor(R.color.color_text_808080));
        mTvFocus.setTextColor(getResources().getColor(R.color.color_text_808080));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so permissions revoked while the app was in the background send
        // the user back to PermissionsActivity.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        }
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 权限被拒绝时退出
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            finish();
        }
    }

    /**
     * flag must be one of the four SWITCH constants: the matching case opens a new transaction and
     * the commit below applies it.
     */
    private void switchFragment(int flag) {
        switch (flag) {
            case SWITCH_HOME:
                // switchFragment(Fragment) must come first in each case because it begins the
                // transaction that the hides join.
                switchFragment(homepageFragment);
                hideFragment(jiYouFragment);
                hideFragment(focusFragment);
                hideFragment(mineFragment);
                break;
            case SWITCH_JIYOU:
                switchFragment(jiYouFragment);
                hideFragment(homepageFragment);
                hideFragment(focusFragment);
                hideFragment(mineFragment);
                break;
            case SWITCH_GUAN:
                switchFragment(focusFragment);
                hideFragment(homepageFragment);
                hideFragment(jiYouFragment);
                hideFragment(mineFragment);
                break;
            case SWITCH_MINE:
                switchFragment(mineFragment);
                hideFragment(homepageFragment);
                hideFragment(jiYouFragment);
                hideFragment(focusFragment);
                break;

        }
        ft.commit();
    }

    /*隐藏Fragment*/
    private void hideFragment(Fragment fragment) {
        // Fragments not yet added need no hide, so they are left out of the transaction.
        if (fragment.isAdded()) {
            ft.hide(fragment);
        }

    }

    /*展示Fragment*/
    private void switchFragment(Fragment fragment) {
        // Starts a new transaction stored in ft; it stays pending until switchFragment(int)
        // commits it.
        ft = fm.beginTransaction();
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            // First visit to this tab: the fragment is added under its class name and stays added
            // afterwards, so later visits only show it.
            ft.add(R.id.fl_content, fragment, fragment.getClass().getName());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // Returning true consumes the back key, so the default finishing of the activity never
            // runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 按两次退出
     */
    private void exit() {
        // Two presses within 2000 ms leave, e.g. a press 1500 ms after the hint exits, while one
        // 2500 ms after shows the hint again and restarts the timer.
        if ((System.currentTimeMillis() - clickTime) > 2000) {
            Toast.makeText(this, "再按一次后退键退出！", Toast.LENGTH_SHORT).show();
            clickTime = System.currentTimeMillis();
        } else {
            // Closes every activity registered with SysApplication, then this one.
            SysApplication.getInstance().exit();
            finish();
        }
    }

    /**
     * Callback type stored through setFragmentToFragment; it receives a ViewPager.
     */
    public interface FragmentToFragment {
        void gotoFragment(ViewPager mFragment);
    }

}
