package com.alralix.allknow.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 全局只用一个 Toast，新的提示直接替换旧的，避免连点时排队弹出。
 * duration 为 Toast.LENGTH_SHORT(0) / Toast.LENGTH_LONG(1) 时按系统时长显示，
 * 更大的值按毫秒计，到时收起。
 */
public class CustomToast {
    private static Toast mToast;
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    private static final Runnable r = new Runnable() {
        public void run() {
            if (mToast != null) {
                mToast.cancel();
            }
        }
    };

    public static void showToast(Context mContext, String text, int duration) {
        mHandler.removeCallbacks(r);
        int length = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext.getApplicationContext(), text, length);
        if (duration > Toast.LENGTH_LONG) {
            mHandler.postDelayed(r, duration);
        }
        mToast.show();
    }

    public static void showToast(Context mContext, int resId, int duration) {
        showToast(mContext, mContext.getResources().getString(resId), duration);
    }
}
