// Stands in for OkGo 2.x's com.lzy.okgo.request.BaseRequest: the builder of a request (tag, headers,
// params) whose execute hands the call on to okhttp3 and posts the callback to the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds the request and sends it with okhttp3's enqueue, answering the callback on the main
 * thread; a non-2xx status or a failed conversion goes to onError. In this stub there is no cache
 * mode or retry count, unlike OkGo 2.x.
 */
public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    protected Object tag;
    protected final Headers.Builder headers = new Headers.Builder();
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    /**
     * Unlike OkGo 2.x, whose request constructor copies in the common headers and params set on
     * OkGo, this request starts with none.
     */
    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** A null value leaves the header out. */
    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.set(key, value);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    protected abstract RequestBody generateRequestBody(AbsCallback<?> callback, Handler mainHandler);

    protected abstract Request generateRequest(Request.Builder builder, RequestBody body);

    /** Runs the call on okhttp's threads; the callback is answered on the main thread. */
    public <T> void execute(final AbsCallback<T> callback) {
        // OkGo 2.x also calls the callback's onBefore before sending and its onAfter after each
        // answer; this stub calls neither.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final Call call;
        try {
            Request.Builder builder = new Request.Builder().url(url).tag(tag).headers(headers.build());
            call = OkGo.getInstance().getOkHttpClient()
                    .newCall(generateRequest(builder, generateRequestBody(callback, mainHandler)));
        } catch (final Exception e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, e);
                }
            });
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(mainHandler, callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    postError(mainHandler, callback, call, response,
                            new IllegalStateException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                final T result;
                try {
                    result = callback.convertSuccess(response);
                } catch (Exception e) {
                    postError(mainHandler, callback, call, response, e);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()) {
                            callback.onSuccess(result, call, response);
                        }
                    }
                });
            }
        });
    }

    private static void postError(Handler mainHandler, final AbsCallback<?> callback, final Call call,
                                  final Response response, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A call cancelled by cancelTag belongs to a closed screen: it is not answered.
                if (!call.isCanceled()) {
                    callback.onError(call, response, e);
                }
            }
        });
    }
}
