/*
 * Loads a fixed demo page in a JavaScript bridge web view with caching off and wires calls both
 * ways between page and app. The page can call "submitFromWeb", which opens the camera with its
 * photo aimed at temp.jpg in external storage. The button calls the page's "functionInJs" and
 * toasts the reply. LocalWebViewClient shows a non-cancelable waiting dialog from each page start
 * until that page finishes. Back steps through web history and finishes the activity only once no
 * history is left.
 */
package com.pelretec.manager.dhactivity.glactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_test)
public class WebViewTestActivity extends MyBaseActivity {
    @ViewById(R.id.webview)
    BridgeWebView webview;
    String url = "http://192.168.0.138:8080/demo1.html";
    @AfterViews
    void initView(){
       webview.loadUrl(url);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.setWebViewClient(new LocalWebViewClient(webview));
        webview.setDefaultHandler(new DefaultHandler());
        webview.setWebChromeClient(new WebChromeClient());
        // LOAD_NO_CACHE makes every load go to the network, so changes to the page show on the
        // next load.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //测试JS调用安卓，并传递参数
        webview.registerHandler("submitFromWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                // The page gets its callback right after the camera intent is launched, before any
                // photo exists; the capture result returns later under request code 1.
                startActivityForResult(intent, 1);
                function.onCallBack("调取拍照成功!");

            }
        });

        //android 通过bridge调用Js
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button field is injected before this @AfterViews method runs; the string
                // goes to the page's handler, and its reply arrives as data in onCallBack.
                webview.callHandler("functionInJs", "调用js的方法", new CallBackFunction() {

                    @Override
                    public void onCallBack(String data) {
                        ToastManager.showShortCenterText(context,  "调用js的方法返回的值: "+data);
                    }
                });
            }
        });
    }
    @ViewById(R.id.button)
    Button button;



    @Override
    public void onBack() {
        // Any waiting dialog still open from the page being left is dismissed after stepping back.
        if (webview.canGoBack()) {
            webview.goBack();
            if(customProgressDialog != null && customProgressDialog.isShowing()){
                customProgressDialog.dismiss();
            }
        } else {
            // With no web history left, the view is cleared and its reference dropped before the
            // activity finishes.
            webview.invalidate();
            webview.removeAllViews();
            webview = null;
            finish();
        }

    }
    /**
     * Calls each super method first so bridge handling still runs, then shows or hides the
     * activity's waiting dialog.
     */
    public class LocalWebViewClient extends BridgeWebViewClient {
        //监视浏览器状态
        private Context context;

        public LocalWebViewClient(BridgeWebView webView, Context context) {
            super(webView);
            this.context = context;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            //开启等待框
            startMyDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //关闭等待框
            stopMyDialog();
        }

        public LocalWebViewClient(BridgeWebView webView) {
            super(webView);
        }
    }
    /**
     * Passing false makes the waiting dialog impossible for the user to cancel, so it stays until
     * stopMyDialog or onBack dismisses it.
     */
    public void startMyDialog(){
        showProgressDialogIsCancelable("",false);
    }
    public void stopMyDialog(){
        if(customProgressDialog != null && customProgressDialog.isShowing()){
            customProgressDialog.dismiss();
        }
    }
}
