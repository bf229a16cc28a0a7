/*
 * Keeps the process-wide Application and its application Context in static fields. It also creates
 * the one OSS client that image uploads reach through getMyApplication().getOss().
 */
package com.alralix.allknow;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;

import org.xutils.x;

/**
 * 全局Application：保存应用单例和Context，初始化xUtils，创建阿里云OSS客户端
 */
public class MyApplication extends Application {

    private static MyApplication myApplication;
    private static Context context;
    private OSS oss;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics stay null until this runs, so the static getters return null if called
        // earlier.
        myApplication = this;
        context = getApplicationContext();
        // xUtils3 (x.http(), x.image()) must be initialised before any request.
        x.Ext.init(this);
        oss = new OSSClient(this);
    }

    public static Context getContext() {
        return context;
    }

    public static MyApplication getMyApplication() {
        return myApplication;
    }

    /** 阿里云OSS客户端，图片上传用 */
    public OSS getOss() {
        return oss;
    }
}
