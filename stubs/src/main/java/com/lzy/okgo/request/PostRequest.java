// Stands in for OkGo 2.x's com.lzy.okgo.request.PostRequest: a POST whose body is the JSON given to
// upJson, a multipart form when a File is among the params, else a url-encoded form.
package com.lzy.okgo.request;

import android.os.Handler;

import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class PostRequest extends BaseRequest<PostRequest> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private String json;
    private final LinkedHashMap<String, File> files = new LinkedHashMap<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest params(String key, File file) {
        if (key != null && file != null) {
            files.put(key, file);
        }
        return this;
    }

    @Override
    protected RequestBody generateRequestBody(AbsCallback<?> callback, Handler mainHandler) {
        if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                String type = URLConnection.guessContentTypeFromName(file.getValue().getName());
                MediaType mediaType = type == null ? MEDIA_TYPE_STREAM : MediaType.parse(type);
                multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(mediaType, file.getValue()));
            }
            // Only a multipart body is wrapped to report upload progress in this stub, so a JSON
            // or url-encoded POST never reaches upProgress, unlike OkGo 2.x, which wraps every
            // request body and posts its progress to upProgress on the main thread.
            return new ProgressRequestBody(multipart.build(), callback, mainHandler);
        }
        if (json != null) {
            return RequestBody.create(MEDIA_TYPE_JSON, json);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return form.build();
    }

    @Override
    protected Request generateRequest(Request.Builder builder, RequestBody body) {
        return builder.post(body).build();
    }

    /** Counts the bytes written and reports them to upProgress on the main thread. */
    private static class ProgressRequestBody extends RequestBody {
        private static final long REPORT_INTERVAL_MS = 100;

        private final RequestBody delegate;
        private final AbsCallback<?> callback;
        private final Handler mainHandler;

        ProgressRequestBody(RequestBody delegate, AbsCallback<?> callback, Handler mainHandler) {
            this.delegate = delegate;
            this.callback = callback;
            this.mainHandler = mainHandler;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            final long start = System.nanoTime() / 1000000;
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;
                private long lastReport = start;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = System.nanoTime() / 1000000;
                    if (now - lastReport >= REPORT_INTERVAL_MS || written == total) {
                        lastReport = now;
                        report(written, total, Math.max(1, now - start));
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }

        private void report(final long written, final long total, long elapsedMs) {
            final float progress = total > 0 ? written * 1f / total : 0;
            final long speed = written * 1000 / elapsedMs;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.upProgress(written, total, progress, speed);
                }
            });
        }
    }
}
