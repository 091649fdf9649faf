// Stand-in for com.github.lzyzsd.jsbridge.CallBackFunction of the JsBridge library (not served by
// any registry): carries an answer across the bridge, from the app to the page or back.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
