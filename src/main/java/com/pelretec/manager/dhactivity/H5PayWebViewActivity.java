package com.pelretec.manager.dhactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.reflect.TypeToken;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.responsebean.H5ResponseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * H5界面
 */
public class H5PayWebViewActivity extends MyBaseActivity {

    private BridgeWebView webView;
    /**
     * The page address from the intent extra "url", loaded once in initWebView.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        initTitle("微信支付");

        url = getIntent().getStringExtra("url");

        initWebView();
    }

    @SuppressWarnings("deprecation")
    private void initWebView() {
        webView = (BridgeWebView) findViewById(R.id.webview);

        webView.setWebChromeClient(new WebChromeClient());
        // DefaultHandler answers bridge messages that name no registered handler.
        webView.setDefaultHandler(new DefaultHandler());
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // This client must be the web view client so bridge URLs still reach BridgeWebViewClient
        // through its super calls.
        webView.setWebViewClient(new LocalWebViewClient(webView));

        webView.registerHandler("toPay", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // gson comes from the base class; the payload must parse to a bean, since it is
                // dereferenced directly for order_id.
                H5ResponseBean h5ResponseBean = gson.fromJson(data, new TypeToken<H5ResponseBean>() {
                }.getType());
                Intent initent = new Intent(context, PayOrderActivity_.class);
                initent.putExtra("order_id", h5ResponseBean.getOrder_id());
                startActivity(initent);
                finish();
            }
        });

        webView.registerHandler("toOrderDeatil", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                H5ResponseBean h5ResponseBean = gson.fromJson(data, new TypeToken<H5ResponseBean>() {
                }.getType());
                Intent initent = new Intent(context, OrderDetailsActivity_.class);
                initent.putExtra("order_id", h5ResponseBean.getOrder_id());
                startActivity(initent);
                finish();
            }
        });

        webView.registerHandler("toComplete", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                H5ResponseBean h5ResponseBean = gson.fromJson(data, new TypeToken<H5ResponseBean>() {
                }.getType());
                // Unlike the other two handlers, this opens the payment record screen and adds the
                // CHEXIAO extra alongside the order id.
                Intent intent = new Intent(context, PayRecordActivity_.class);
                intent.putExtra("order_id", h5ResponseBean.getOrder_id());
                intent.putExtra("CHEXIAO", "CHEXIAO");
                startActivity(intent);
                finish();
            }
        });

        // Handlers are registered before loadUrl so the page can call them as soon as its script
        // runs.
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", "http://wx.shop.example/h5/shop/wxPay/returnPayStatus.do");
        webView.loadUrl(url, extraHeaders);
    }

    public class LocalWebViewClient extends BridgeWebViewClient {

        private Context context;

        public LocalWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        public LocalWebViewClient(BridgeWebView webView, Context context) {
            super(webView);
            this.context = context;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isConsumed = false;
            if (url != null) {
                if (url.startsWith("weixin://")) {
                    try {
                        // If no installed app can open the link, startActivity throws and the
                        // catch shows a short notice and closes the screen.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                        isConsumed = true;
                    } catch (Exception e) {
                        Snackbar.make(webView, "先安装微信!", Snackbar.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    isConsumed = super.shouldOverrideUrlLoading(view, url);
                }
            }
            return isConsumed;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The title is set again after every finished load.
            initTitle("微信支付");

            stopMyDialog();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every page start, redirects included, shows the non-cancelable dialog again, and
            // onPageFinished dismisses it.
            startMyDialog();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load on any certificate error, so such pages never display.
            handler.cancel(); // 证书无效时不加载页面
        }
    }

    public void startMyDialog() {
        showProgressDialogIsCancelable("", false);
    }

    public void stopMyDialog() {
        // The null and isShowing checks let repeated finish events call this without touching an
        // absent or hidden dialog.
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
    }

}
