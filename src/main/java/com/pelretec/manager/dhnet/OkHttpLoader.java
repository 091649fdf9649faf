/*
 * Sends HTTP POST requests through OkGo to the server at BASEURL, attaching device query
 * parameters and auth headers. Each call builds a query string and takes the current time doubled
 * as nonce_str. It signs the upper-cased query plus that nonce with MD5 and sends nonce and sign
 * as headers with the stored token and buyer flags from SharePrefUtil. postJson and
 * postJsonNoMoule serialize the body with the shared Gson, parse the reply into ResponseBean and
 * hand it to the HttpRequestListener. postUploadFile sends form params and passes its raw callback
 * through.
 */
package com.pelretec.manager.dhnet;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.interfaces.HttpRequestListener;
import com.infrastructure.utils.MD5Util;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.NetStateUtil;
import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhutils.DHUri;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public class OkHttpLoader {

    public static Gson gson = new Gson();
    /**
     * Read from the first entry of DHUri.addresss when the class loads. Because it is a public
     * non-final static, it can be reassigned, and every later request uses the new value.
     */
    public static  String BASEURL = DHUri.addresss[0];

    public static   String BASEURL_HTML = "http://web.shop.example";

    /**
     * This path segment sits between BASEURL and api only in postJson.
     */
    public static String MODULE = "/api/kxdh/merchant";


    public static void postJson(final Context context, final String api, final Object obj, final int id, final HttpRequestListener requestListener) {
        // The network type is read on each call, so the query, and therefore the signature,
        // reflect the connection at send time.
        String netstate = NetStateUtil.GetNetworkType();
        String param = "app_version=" + Constants.VERSION_NAME + "&device_type=android&network_type=" + netstate + "&os_version=" + Constants.ANDROID_VERSION + "&phone_identification=" + Constants.IMEI + "&phone_model=" + Constants.DEVICE_MODEL;


        // The nonce is milliseconds since the epoch times two, as decimal text; for example 1000
        // ms gives "2000". Two calls in the same millisecond get the same nonce.
        String nonce_str = System.currentTimeMillis() * 2 + "";
        // The sign is MD5 of the whole query upper-cased with the nonce appended, as in
        // "APP_VERSION=…&DEVICE_TYPE=ANDROID…" followed by "2000". The server has to rebuild the
        // same string, so changing any parameter name, order or value here changes the sign.
        String sign = MD5Util.getMD5((param.toUpperCase() + nonce_str));
        // The exact param text that was signed is appended to the URL, which keeps query and sign
        // in step. The token header falls back to an empty string, buyer_id to null, and the three
        // flags to "N".
        OkGo.<String>post(BASEURL + MODULE + api + "?" + param)
                .tag(context)
                .upJson(gson.toJson(obj))
                .headers("accessToken", SharePrefUtil.getString(context, "token", ""))
                .headers("nonce_str", nonce_str)
                .headers("sign", sign)
                .headers("buyer_id", SharePrefUtil.getString(context, Constants.SP_BUYER_ID, null))
                .headers("isCarSales", SharePrefUtil.getString(context, Constants.SP_isCarSales, "N"))
                .headers("is_dkxd", SharePrefUtil.getString(context, Constants.SP_is_dkxd, "N"))
                .headers("isStockOpen", SharePrefUtil.getString(context, Constants.SP_isStockOpen, "N"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        MLog.e("http", "请求的地址：" + BASEURL + MODULE + api);
                        MLog.e("http", "上传的参数：" + gson.toJson(obj));
                        // The whole reply is parsed as a plain ResponseBean. A body that is not
                        // valid JSON makes fromJson throw here before the listener is called, and
                        // an empty body yields null, which is passed to onSuccess.
                        Type stringGsonBeanType = new TypeToken<ResponseBean>() {
                        }.getType();
                        ResponseBean result = gson.fromJson(s, stringGsonBeanType);
                        MLog.e("http", "返回参数：" + s);
                        requestListener.onSuccess(result);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The superclass handler runs first; the request is then logged and mapped
                        // to a listener failure.
                        super.onError(call, response, e);

                        MLog.e("http", "请求的地址：" + BASEURL + MODULE + api);
                        MLog.e("http", "上传的参数：" + gson.toJson(obj));
                        // A null response means no HTTP reply arrived, so a fixed timeout message
                        // is reported. Otherwise the exception message is passed on, and it may be
                        // null.
                        if (response == null) {
                            MLog.e("http", "错误信息：" + e.getMessage());
                            requestListener.onFailure("请求超时...");
                        } else {
                            MLog.e("http", "错误信息：" + response.code() + ":" + e.getMessage());
                            requestListener.onFailure(e.getMessage());
                        }
                    }
                });
    }


    //不需要上送项目名
    public static void postJsonNoMoule(final Context context, final String api, final Object obj, final int id, final HttpRequestListener requestListener) {
        // The flow is the same as postJson, with the same nonce and sign, but the URL is BASEURL +
        // api with no MODULE segment.
        String netstate = NetStateUtil.GetNetworkType();
        String param = "app_version=" + Constants.VERSION_NAME + "&device_type=android&network_type=" + netstate + "&os_version=" + Constants.ANDROID_VERSION + "&phone_identification=" + Constants.IMEI + "&phone_model=" + Constants.DEVICE_MODEL;

        String nonce_str = System.currentTimeMillis() * 2 + "";
        String sign = MD5Util.getMD5((param.toUpperCase() + nonce_str));
        // Because api is appended straight to BASEURL, the caller must supply the full path,
        // including its leading slash.
        OkGo.<String>post(BASEURL + api + "?" + param)
                .tag(context)
                .upJson(gson.toJson(obj))
                .headers("accessToken", SharePrefUtil.getString(context, "token", ""))
                .headers("nonce_str", nonce_str)
                .headers("sign", sign)
                .headers("buyer_id", SharePrefUtil.getString(context, Constants.SP_BUYER_ID, null))
                .headers("isCarSales", SharePrefUtil.getString(context, Constants.SP_isCarSales, "N"))
                .headers("is_dkxd", SharePrefUtil.getString(context, Constants.SP_is_dkxd, "N"))
                .headers("isStockOpen", SharePrefUtil.getString(context, Constants.SP_isStockOpen, "N"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        MLog.e("http", "请求的地址：" + BASEURL + api);
                        MLog.e("http", "上传的参数：" + gson.toJson(obj));
                        Type stringGsonBeanType = new TypeToken<ResponseBean>() {
                        }.getType();
                        ResponseBean result = gson.fromJson(s, stringGsonBeanType);
                        MLog.e("http", "返回参数：" + s);
                        requestListener.onSuccess(result);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        MLog.e("http", "请求的地址：" + BASEURL + api);
                        MLog.e("http", "上传的参数：" + gson.toJson(obj));
                        // A null response is mapped to the timeout text just as in postJson.
                        if (response == null) {
                            MLog.e("http", "错误信息：" + e.getMessage());
                            requestListener.onFailure("请求超时...");
                        } else {
                            MLog.e("http", "错误信息：" + response.code() + ":" + e.getMessage());
                            requestListener.onFailure(e.getMessage());
                        }
                    }
                });
    }


    /**
     * 上传文件
     */
    public static void postUploadFile(final Context context, final String moduleUrl, File file, String bucketName, String supplier_no, String keyID, StringCallback stringCallback) {
        // The nonce is built the same way, but the sign covers this method's own three-field query
        // rather than the device parameters.
        String nonce_str = System.currentTimeMillis() * 2 + "";
        // String concatenation turns a null argument into the text "null". For example, a null
        // supplier_no is signed and sent as "supplier_no=null", and the params below do the same
        // through supplier_no + "".
        String param = "bucketName=" + bucketName + "&keyID=" + keyID + "&supplier_no=" + supplier_no;

        String sign = MD5Util.getMD5((param.toUpperCase() + nonce_str));

        // No isStockOpen header and no JSON body are sent. The file and the three fields go as
        // form params, and the result goes straight to stringCallback with no logging or
        // ResponseBean parsing.
        OkGo.<String>post(BASEURL + moduleUrl + "?" + param)
                .tag(context)
                .headers("accessToken", SharePrefUtil.getString(context, "token", ""))
                .headers("nonce_str", nonce_str)
                .headers("sign", sign)
                .headers("buyer_id", SharePrefUtil.getString(context, Constants.SP_BUYER_ID, null))
                .headers("isCarSales", SharePrefUtil.getString(context, Constants.SP_isCarSales, "N"))
                .headers("is_dkxd", SharePrefUtil.getString(context, Constants.SP_is_dkxd, "N"))
                .params("bucketName", bucketName)
                .params("supplier_no", supplier_no + "")
                .params("keyID", keyID)
                .params("file", file)
                .execute(stringCallback);
    }
}
