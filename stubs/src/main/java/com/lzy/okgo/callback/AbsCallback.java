// Stands in for OkGo 2.x's com.lzy.okgo.callback.AbsCallback: the callback of a request, called on
// the Android main thread; convertSuccess turns the response into T on okhttp's thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Reads the response body into the result; runs on the network thread. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** response is null when no answer came (no connection, time-out). */
    public void onError(Call call, Response response, Exception e) {
        OkGo.getInstance().logException(e);
    }

    /** Upload progress of a multipart body: bytes written, total bytes, 0..1, bytes per second. */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
