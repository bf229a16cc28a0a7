package com.alralix.allknow.utils;

import android.os.Environment;

public class Tools {

    /**
     * SD 卡是否已挂载可用
     */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
