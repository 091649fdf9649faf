/*
 * Opens the address from the "url" extra, or from "banner_url" when "url" is absent, and leaves
 * the page blank if neither is given. The title starts empty and is replaced by each page title
 * the WebView reports. Links load inside the same WebView, and onBack walks back through its
 * history before the screen closes.
 */
package com.pelretec.manager.YSActivity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;

/**
 * 网页界面：打开 "url" 或 "banner_url" 给出的网址（扫码结果、图片中的二维码），标题取网页标题
 */
public class WebViewActivity extends MyBaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        initTitle("");

        String url = getIntent().getStringExtra("url");
        if (url == null) {
            url = getIntent().getStringExtra("banner_url");
        }

        webView = (WebView) findViewById(R.id.webview);
        // JavaScript is turned on for the loaded pages.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Runs for each page title received, so the title follows navigation inside the
                // WebView.
                initTitle(title);
            }
        });
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBack() {
        // Goes back one page while the WebView has history, and closes the screen only from the
        // first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
