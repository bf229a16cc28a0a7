package com.alralix.allknow.activity;

import android.app.Activity;

/**
 * 页面的公共基类。ShopDetail1Activity 通过 android.app 的 getFragmentManager() 取轮播 Fragment，
 * 所以这里继承普通的 Activity。
 */
public class BaseActivity extends Activity {
}
