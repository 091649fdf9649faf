// Stands in for OkGo 2.x (com.lzy.okgo.OkGo), which no registry serves: a small replacement that
// hands the requests on to okhttp3 and answers the callbacks on the Android main thread.
package com.lzy.okgo;

import android.app.Application;
import android.util.Log;

import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {

    private static OkGo instance;
    private static Application context;

    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;
    private String debugTag;
    private boolean printException;

    private OkGo() {
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                // Only one line per call (method, URL, status) is logged here; OkGo's own debug
                // logging prints requests and responses in full.
                if (debugTag != null) {
                    Log.d(debugTag, request.method() + " " + request.url() + " -> " + response.code());
                }
                return response;
            }
        });
    }

    public static void init(Application app) {
        context = app;
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Logs every request under the tag; printException also logs the failures. */
    public synchronized OkGo debug(String tag, boolean isPrintException) {
        debugTag = tag;
        printException = isPrintException;
        return this;
    }

    public synchronized OkGo setConnectTimeout(long connectTimeout) {
        builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = builder.build();
        }
        return client;
    }

    /** Cancels the queued and running calls started with this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        OkHttpClient okHttpClient = getOkHttpClient();
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void logException(Exception e) {
        if (printException && e != null) {
            Log.e(debugTag == null ? "OkGo" : debugTag, "request failed", e);
        }
    }
}
