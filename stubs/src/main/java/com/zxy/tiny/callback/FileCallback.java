// Stand-in for com.zxy.tiny.callback.FileCallback of the Tiny image compressor (not served by any
// registry): told whether compressing worked, the path of the compressed file, and the error.
package com.zxy.tiny.callback;

public interface FileCallback {
    void callback(boolean isSuccess, String outfile, Throwable t);
}
