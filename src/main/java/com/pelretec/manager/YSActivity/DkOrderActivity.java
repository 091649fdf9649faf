/*
 * Hosts an H5 order page in a BridgeWebView. initView makes tv_back close the activity, reads
 * buyer_id from the intent, and appends it with the cached login access token to the page address
 * as query parameters; initWebView then configures the view and loads the page. MyWebChromeClient
 * drives the progress bar and the ib_back visibility while loading. LocalWebViewClient writes the
 * page title into tv_title and shows tv_back when a page finishes. Back presses step through the
 * web history before leaving the activity.
 */
package com.pelretec.manager.YSActivity;

import android.content.Context;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.infrastructure.utils.MLog;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhutils.DHCache;
import com.pelretec.manager.dhutils.StatusBarUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * h5订单页面
 */
@EActivity(R.layout.webview)
public class DkOrderActivity extends MyBaseActivity {
    @ViewById(R.id.ll_top_bar)
    View ll_top_bar;
    @ViewById(R.id.tv_title)
    TextView tv_title;
    @ViewById(R.id.ib_back)
    ImageButton ib_back;
    @ViewById(R.id.webview)
    BridgeWebView webView;
    @ViewById(R.id.progressBar)
    ProgressBar progressBar;
    @ViewById(R.id.tv_back)
    TextView tv_back;
    /**
     * Changed by initView, which appends the query string once per activity instance. The base
     * must carry no query of its own, because a ? is added.
     */
    private String url="https://h5.shop.example";
    Long buyerId;
    @AfterViews
    void initView() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StatusBarUtils.setWindowStatusBarColor(this, R.color.gray_imgback);
        // 0 when the extra is missing; for buyer id 42 the address ends with &buyer_id=42.
        buyerId=getIntent().getLongExtra("buyer_id",0);
        String h5_token= DHCache.getLoginSuccess(context).getAccessToken();
        url+="?h5_token="+h5_token+"&buyer_id="+buyerId;
        MLog.e("h5_order","buyer_id="+buyerId);
        // The native top bar stays hidden, and tv_title holds the loading text until
        // onPageFinished replaces it with the page title.
        ll_top_bar.setVisibility(View.GONE);
        tv_title.setText("加载中....");
        initWebView();
    }

    private void initWebView() {
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setDefaultHandler(new DefaultHandler());
        //支持JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        //支持DomStorage
        webView.getSettings().setDomStorageEnabled(true);
        //设置缓存大小:8M
        webView.getSettings().setAppCacheMaxSize(1024*1024*8);
        // Points the cache at the app's own cache directory.
        String appCachePath = getCacheDir().getAbsolutePath();
        // 设置缓存文件路径
        webView.getSettings().setAppCachePath(appCachePath);
        // 支持文件读取
        webView.getSettings().setAllowFileAccess(true);
        // 开启AppCache
        webView.getSettings().setAppCacheEnabled(true);
        // 滚动条覆盖在内容之上
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new LocalWebViewClient(webView));
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Returns early after going back, so the activity closes only when there is no earlier
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // At 100 the bar is hidden; any lower value shows it with that progress, so 40 shows
            // it 40 percent full.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            // Shown only while the web view has history to go back to, checked again on every
            // progress update.
            ib_back.setVisibility(view.canGoBack()?View.VISIBLE:View.GONE);
            super.onProgressChanged(view, newProgress);
        }
    }
    public class LocalWebViewClient extends BridgeWebViewClient {
        private Context context;
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        public LocalWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        public LocalWebViewClient(BridgeWebView webView, Context context) {
            super(webView);
            this.context = context;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Replaces the loading text with the loaded page's title.
            tv_title.setText(view.getTitle());
            tv_back.setVisibility(View.VISIBLE);
        }
    }
}
