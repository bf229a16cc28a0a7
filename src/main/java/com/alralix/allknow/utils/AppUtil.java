package com.alralix.allknow.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转的小工具
 */
public class AppUtil {

    /**
     * 打开 cls 对应的页面，不带任何参数
     */
    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }
}
