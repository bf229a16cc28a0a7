package com.alralix.allknow.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录令牌和首页所选城市、省份（SharedPreferences 文件 hjh_config）。
 * 没有登录时 getAccessToken 返回 ""。
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "hjh_config";
    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_CITY = "home_city";
    private static final String KEY_PRO = "home_pro";

    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getAccessToken(Context context) {
        return getSp(context).getString(KEY_TOKEN, "");
    }

    public static void setAccessToken(Context context, String token) {
        getSp(context).edit().putString(KEY_TOKEN, token).apply();
    }

    public static void clearToken(Context context) {
        getSp(context).edit().remove(KEY_TOKEN).apply();
    }

    public static String getCity(Context context) {
        return getSp(context).getString(KEY_CITY, "");
    }

    public static void setCity(Context context, String city) {
        getSp(context).edit().putString(KEY_CITY, city).apply();
    }

    public static String getPro(Context context) {
        return getSp(context).getString(KEY_PRO, "");
    }

    public static void setPro(Context context, String pro) {
        getSp(context).edit().putString(KEY_PRO, pro).apply();
    }
}
