/*
 * Uploads one local file to one bucket and object key through the object-storage client and
 * reports success or failure once per upload. asyncPutObjectFromLocalFile builds the request from
 * the constructor's values and starts it. Both SDK callbacks go through report, which posts the
 * result to the main looper, where the current listener, if any, is called.
 */
package com.alralix.allknow.oss;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * 上传一个本地文件到阿里云OSS；结果在主线程通过osssListener回调一次
 */
public class PutObjectSamples {

    private final OSS oss;
    private final String testBucket;
    private final String testObject;
    private final String uploadFilePath;
    private osssListener listener;
    /**
     * Bound to the main looper whichever thread builds this object, so report always delivers on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface osssListener {
        void setOsssCount(boolean ok);
    }

    public PutObjectSamples(OSS client, String testBucket, String testObject, String uploadFilePath) {
        this.oss = client;
        this.testBucket = testBucket;
        this.testObject = testObject;
        this.uploadFilePath = uploadFilePath;
    }

    /**
     * The listener is read at delivery time in report, so one set after the upload starts still
     * gets the result.
     */
    public void setOssListner(osssListener listener) {
        this.listener = listener;
    }

    // 从本地文件异步上传
    public void asyncPutObjectFromLocalFile() {
        // Each call builds a fresh request, so calling twice uploads the file twice to the same
        // key.
        PutObjectRequest put = new PutObjectRequest(testBucket, testObject, uploadFilePath);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess " + request.getObjectKey());
                report(true);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 本地异常如网络异常等 / 服务异常
                Log.e("PutObject", "UploadFailure " + request.getObjectKey(), clientExcepion != null ? clientExcepion : serviceException);
                report(false);
            }
        });
    }

    // The SDK calls back on a worker thread; the listener touches views, so it runs on the main thread.
    private void report(final boolean ok) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread just before delivery; with no listener the result is
                // dropped.
                if (listener != null) {
                    listener.setOsssCount(ok);
                }
            }
        });
    }
}
