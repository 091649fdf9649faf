package com.pelretec.manager;

import com.google.gson.JsonObject;
import com.infrastructure.utils.MD5Util;
import com.pelretec.manager.dhapplication.Constants;

import org.junit.Test;

import java.util.Map;

import standin.backend.RecordedCall;

import static org.junit.Assert.assertEquals;

/**
 * The rules every job's requests rest on: what OkHttpLoader.postJson sends.
 */
public class BaseRulesTest extends AppTestBase {

    @Test
    public void postJsonSendsPathQueryHeadersAndSign() {
        logIn();
        RecordedCall login = null;
        for (RecordedCall call : server.calls()) {
            if (call.getPath().equals("/v1/user/login.do")) {
                login = call;
            }
        }
        assertEquals("/api/kxdh/merchant/v1/user/login.do", login.getFullPath());
        Map<String, String> query = login.getQuery();
        assertEquals("android", query.get("device_type"));
        assertEquals(Constants.VERSION_NAME, query.get("app_version"));
        assertEquals(Constants.DEVICE_MODEL, query.get("phone_model"));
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
}
