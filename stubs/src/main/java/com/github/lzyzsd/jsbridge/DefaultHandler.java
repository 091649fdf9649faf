// Stand-in for com.github.lzyzsd.jsbridge.DefaultHandler of the JsBridge library (not served by
// any registry): the handler for page calls that name no registered handler. It answers with an
// empty string so the page's callback still runs.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
