// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss): instead of the cloud it stores objects in a
// local folder, system property allknow.oss.dir (default: the app's files dir + "/oss"), as <dir>/<bucket>/<key>.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient implements OSS {
    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Takes only a context in this stub, unlike the SDK's OSSClient, which also takes an endpoint
     * and a credential provider.
     */
    public OSSClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Returns nothing here, whereas the SDK's asyncPutObject returns an OSSAsyncTask that can be
     * cancelled or waited on.
     */
    @Override
    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File root = new File(System.getProperty("allknow.oss.dir",
                            new File(context.getFilesDir(), "oss").getPath()));
                    File target = new File(new File(root, request.getBucketName()), request.getObjectKey());
                    File parent = target.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    Files.copy(new File(request.getUploadFilePath()).toPath(), target.toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException | RuntimeException e) {
                    callback.onFailure(request, new ClientException("put " + request.getObjectKey() + " failed", e), null);
                    return;
                }
                callback.onSuccess(request, new PutObjectResult());
            }
        });
    }
}
