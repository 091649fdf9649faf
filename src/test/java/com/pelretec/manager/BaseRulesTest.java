/*
 * Checks the request format postJson produces, using the login call, and two failure paths of
 * httpRequest: a token the server refuses and a server that cannot be reached. The first test
 * rebuilds the sign from the recorded query and the nonce_str header. The second follows the
 * refusal dialog to the login screen. The third shuts the server down, then starts a new one and
 * points OkHttpLoader.BASEURL at its address before retrying from the error view.
 */
package com.pelretec.manager;

import com.google.gson.JsonObject;
import com.infrastructure.utils.MD5Util;
import com.pelretec.manager.dhapplication.Constants;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.YSActivity.DHLoginActivity_;
import com.pelretec.manager.dhactivity.ManagerAccountInfoActivity_;
import com.pelretec.manager.dhactivity.OrderDetailsActivity_;
import com.pelretec.manager.dhnet.OkHttpLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import standin.backend.RecordedCall;

import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules every job's requests rest on: what OkHttpLoader.postJson sends and how
 * MyBaseActivity.httpRequest handles the answer (a refused request's message is StartTest's).
 */
public class BaseRulesTest extends AppTestBase {

    @Test
    public void postJsonSendsPathQueryHeadersAndSign() {
        logIn();
        // Stays null if no call matched. If login was sent more than once, the loop keeps the last
        // one.
        RecordedCall login = null;
        for (RecordedCall call : server.calls()) {
            if (call.getPath().equals("/v1/user/login.do")) {
                login = call;
            }
        }
        // getPath is relative to the base URL, while the full path also carries the
        // /api/kxdh/merchant prefix.
        assertEquals("/api/kxdh/merchant/v1/user/login.do", login.getFullPath());
        Map<String, String> query = login.getQuery();
        assertEquals("android", query.get("device_type"));
        assertEquals(Constants.VERSION_NAME, query.get("app_version"));
        assertEquals(Constants.DEVICE_MODEL, query.get("phone_model"));
        // Rejoins the query as key=value pairs with & between them and none in front. For a=1 and
        // b=2 this gives "a=1&b=2", which is uppercased to "A=1&B=2" before the nonce is appended.
        // The recomputed sign matches only if getQuery yields the entries in the order the signer
        // joined them.
        StringBuilder param = new StringBuilder();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            param.append(param.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        String nonce = login.getHeader("nonce_str");
        assertEquals(MD5Util.getMD5(param.toString().toUpperCase() + nonce), login.getHeader("sign"));
        assertEquals("N", login.getHeader("isCarSales"));
        JsonObject body = login.getBody().getAsJsonObject();
        assertEquals(PHONE, body.get("mobile").getAsString());
        assertEquals(PASSWORD, body.get("login_password").getAsString());
    }

    @Test
    public void unknownTokenIsClearedAndOpensLogin() {
        // A token the server does not know, so the account screen's first request is refused.
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "token", "stale");
        Activity account = Robolectric.buildActivity(ManagerAccountInfoActivity_.class).setup().get();
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录已失效，请重新登录", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog must both drop the saved token and open login.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertNull(SharePrefUtil.getString(account, "token", null));
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(DHLoginActivity_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedRequestsAreSentAgainFromTheErrorView() {
        // With no server, the order screen's request fails and the error view is shown instead of
        // the detail.
        server.shutdown();
        Activity order = Robolectric.buildActivity(OrderDetailsActivity_.class,
                new Intent().putExtra("order_id", 1L)).setup().get();
        settle();
        assertEquals("请求超时...", toast());
        View refresh = order.findViewById(R.id.vv_error_refresh);
        assertTrue(refresh.isShown());

        // A new server may listen at another address, so BASEURL is reset before the retry;
        // otherwise the retry would go to the dead one.
        server = BackendStandIn.start();
        OkHttpLoader.BASEURL = server.baseUrl();
        refresh.performClick();
        settle();
        // onCreate and onResume both asked for the detail: the same request is kept once.
        assertEquals(1, server.calls().size());
        // getPath here is relative to the base URL, as in the login check.
        assertEquals("/v1/order/getOrderDetail.do", server.calls().get(0).getPath());
    }
}
