// Stand-in for com.github.lzyzsd.jsbridge.BridgeWebView of the JsBridge library (not served by any
// registry), written from the app's callers: a WebView with app-side handlers registered by name.
// Page -> app: the page calls WebViewJavascriptBridge.callHandler(name, data, callback); that goes
// through the JavascriptInterface below to dispatchFromPage, which runs the handler registered
// under that name (else the default handler); the handler's answer goes back to the page's
// callback. App -> page: callHandler runs the page's handler registered with
// WebViewJavascriptBridge.registerHandler and hands its answer to the CallBackFunction.
// dispatchFromPage is public, so a test can call a registered handler by name with data.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    /** Name of the app-side object the page script talks to. */
    static final String NATIVE_NAME = "AppBridgeNative";

    /** The page side of the bridge, put into each loaded page by BridgeWebViewClient. */
    static final String PAGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var seq=0,callbacks={},handlers={};"
            + "function str(v){return v==null?'':(typeof v==='string'?v:JSON.stringify(v));}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='p'+(++seq);callbacks[id]=cb;}"
            + NATIVE_NAME + ".send(name,str(data),id);},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "_fromApp:function(name,data,id){var reply=function(r){if(id){" + NATIVE_NAME + ".respond(id,str(r));}};"
            + "var h=handlers[name];if(h){h(data,reply);}else{reply('');}},"
            + "_reply:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> pending = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler;
    private int seq;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageInterface(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler of that name; its answer comes back to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String id = "";
        if (callBack != null) {
            id = "a" + (++seq);
            pending.put(id, callBack);
        }
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._fromApp("
                + JSONObject.quote(handlerName) + "," + JSONObject.quote(data) + "," + JSONObject.quote(id) + ")", null);
    }

    /** Runs the handler registered under handlerName (else the default handler) with the page's data. */
    public void dispatchFromPage(String handlerName, String data, CallBackFunction function) {
        BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(data, function);
        }
    }

    void injectPageBridge() {
        evaluateJavascript(PAGE_SCRIPT, null);
    }

    /** What the page script calls; calls arrive on a WebView thread and are handed to the main thread. */
    public class PageInterface {

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    dispatchFromPage(handlerName, data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (callbackId != null && callbackId.length() > 0) {
                                evaluateJavascript("WebViewJavascriptBridge._reply(" + JSONObject.quote(callbackId)
                                        + "," + JSONObject.quote(answer) + ")", null);
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callBack = pending.remove(callbackId);
                    if (callBack != null) {
                        callBack.onCallBack(data);
                    }
                }
            });
        }
    }
}
