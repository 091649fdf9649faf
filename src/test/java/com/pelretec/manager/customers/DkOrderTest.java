/*
 * Checks that the place-order button on a customer row opens the order web page. Its URL must
 * carry the stored login token and that customer's buyer id. The test then checks three more
 * things: calls from the page get an empty answer, SSL errors are cancelled, and the back button
 * finishes the page.
 */
package com.pelretec.manager.customers;

import android.app.Activity;
import android.content.Intent;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.DkOrderActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering for a customer: the row's 下单 opens the supplier's H5 shop for that customer. */
public class DkOrderTest extends CustomersTestBase {

    @Test
    public void opensTheShopPageForTheCustomer() {
        Activity tab = openCustomerTab();
        // The customer at child index 2 is the one whose buyer_id is 202 in the expected URL.
        rows(tab, R.id.swipe_target).get(2).findViewById(R.id.tv_place_order).performClick();
        Intent open = started(tab);
        Activity page = Robolectric.buildActivity(DkOrderActivity_.class, open).setup().get();
        BridgeWebView web = page.findViewById(R.id.webview);
        // This is the token that login saved in shared preferences; the URL must embed the same
        // value.
        String token = SharePrefUtil.getString(page, "token", null);
        assertEquals("https://h5.shop.example?h5_token=" + token + "&buyer_id=202", shadowOf(web).getLastLoadedUrl());
        assertEquals("加载中....", text(page, R.id.tv_title));

        // the page's calls of any name go to the default handler, which answers
        final String[] answer = {null};
        web.dispatchFromPage("toPay", "{}", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                answer[0] = data;
            }
        });
        // An empty string, not null, shows the callback actually ran.
        assertEquals("", answer[0]);

        WebViewClient client = shadowOf(web).getWebViewClient();
        // SslErrorHandler has no public constructor, so the shadow framework creates one.
        SslErrorHandler ssl = Shadow.newInstanceOf(SslErrorHandler.class);
        client.onReceivedSslError(web, ssl, null);
        // The client must cancel on an SSL error; calling proceed would fail this check.
        assertTrue(shadowOf(ssl).wasCancelCalled());
        // Fires the page-start and page-finish callbacks so the page's post-load handling runs
        // before back is tested.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        click(page, R.id.tv_back);
        assertTrue(page.isFinishing());
    }
}
