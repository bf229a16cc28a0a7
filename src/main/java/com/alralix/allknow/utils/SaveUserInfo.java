package com.alralix.allknow.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的用户资料、定位、名片草稿和分页游标（SharedPreferences 文件 user_info）。
 * 没有保存过的键读出 ""。
 */
public class SaveUserInfo {
    private final SharedPreferences sp;

    private SaveUserInfo(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public static SaveUserInfo getInstance(Context context) {
        return new SaveUserInfo(context);
    }

    public String getUserInfo(String key) {
        return sp.getString(key, "");
    }

    public void setUserInfo(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
