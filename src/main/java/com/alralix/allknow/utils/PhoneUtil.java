package com.alralix.allknow.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话（需要 CALL_PHONE 权限）
 */
public class PhoneUtil {

    /**
     * 直接呼叫 number；context 可以是 Application
     */
    public static void callPhones(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number.trim()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
