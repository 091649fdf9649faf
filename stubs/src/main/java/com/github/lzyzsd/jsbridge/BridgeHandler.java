// Stand-in for com.github.lzyzsd.jsbridge.BridgeHandler of the JsBridge library (not served by
// any registry): an app-side handler the page calls by name, with the page's data and a function
// that answers the page.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
