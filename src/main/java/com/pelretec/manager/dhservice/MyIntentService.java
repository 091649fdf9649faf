/*
 * Uploads attachment files in the background. startUploadFile packs the file paths, bucket,
 * supplier number and key id into an intent and starts the service. IntentService then hands each
 * such intent to onHandleIntent on its worker thread, one at a time. There, each path is passed to
 * OkHttpLoader.postUploadFile with the same three values, and each outcome is only logged.
 */
package com.pelretec.manager.dhservice;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.infrastructure.utils.MLog;
import com.lzy.okgo.callback.StringCallback;
import com.pelretec.manager.dhnet.OkHttpLoader;
import com.pelretec.manager.dhutils.DHUri;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Uploads attachment files in the background: each path is posted to the file service under the
 * given bucket, supplier number and key id, so the record saved with that key finds its files.
 */
public class MyIntentService extends IntentService {

    /**
     * onHandleIntent ignores any intent without this action, so only intents built by
     * startUploadFile are processed.
     */
    private static final String ACTION_UPLOAD_FILE = "com.pelretec.manager.dhservice.action.UPLOAD_FILE";
    private static final String EXTRA_PATHS = "paths";
    private static final String EXTRA_BUCKET_NAME = "bucketName";
    private static final String EXTRA_SUPPLIER_NO = "supplierNo";
    private static final String EXTRA_KEY_ID = "keyId";

    public MyIntentService() {
        super("MyIntentService");
    }

    /**
     * The paths must be an ArrayList because putStringArrayListExtra takes that type.
     */
    public static void startUploadFile(Context context, ArrayList<String> paths, String bucketName, String supplierNo, String keyId) {
        Intent intent = new Intent(context, MyIntentService.class);
        intent.setAction(ACTION_UPLOAD_FILE);
        intent.putStringArrayListExtra(EXTRA_PATHS, paths);
        intent.putExtra(EXTRA_BUCKET_NAME, bucketName);
        intent.putExtra(EXTRA_SUPPLIER_NO, supplierNo);
        intent.putExtra(EXTRA_KEY_ID, keyId);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService can pass a null intent, for example when the service is restarted, so both
        // that case and any other action are dropped.
        if (intent == null || !ACTION_UPLOAD_FILE.equals(intent.getAction())) {
            return;
        }
        ArrayList<String> paths = intent.getStringArrayListExtra(EXTRA_PATHS);
        // With no path list there is nothing to upload.
        if (paths == null) {
            return;
        }
        String bucketName = intent.getStringExtra(EXTRA_BUCKET_NAME);
        String supplierNo = intent.getStringExtra(EXTRA_SUPPLIER_NO);
        String keyId = intent.getStringExtra(EXTRA_KEY_ID);
        // Every path gets its own request and callback; an error on one path reaches only that
        // path's onError.
        for (final String path : paths) {
            OkHttpLoader.postUploadFile(this, DHUri.uploadFile, new File(path), bucketName, supplierNo, keyId, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    MLog.e("upload", path + "：" + s);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Calls the base callback's error handling first, then logs which file failed.
                    super.onError(call, response, e);
                    MLog.e("upload", path + "：" + e.getMessage());
                }
            });
        }
    }
}
