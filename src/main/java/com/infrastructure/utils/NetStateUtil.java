/*
 * Answers network questions from the system connectivity and WiFi services. The lookups go through
 * the application context. GetNetworkType needs no argument because it uses MyApplication's
 * instance. A value that cannot be read becomes an empty string or a fixed placeholder rather than
 * null.
 */
package com.infrastructure.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.infrastructure.application.MyApplication;

/**
 * 网络状态
 */
public class NetStateUtil {

    /**
     * 当前网络类型："WIFI"、"2G"、"3G"、"4G"、"5G"，无网络时为 ""
     */
    public static String GetNetworkType() {
        Context context = MyApplication.getInstance();
        // Before the application's onCreate there is no instance, so the answer is "".
        if (context == null) {
            return "";
        }
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Connected types other than WiFi and mobile return the system's type name instead of a
        // generation.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return info.getTypeName();
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            // Every mobile subtype not listed above, including unknown ones, counts as 3G.
            default:
                return "3G";
        }
    }

    /**
     * 是否有可用网络
     */
    public static boolean checkNet(Activity activity) {
        NetworkInfo info = activeNetwork(activity);
        return info != null && info.isConnected();
    }

    /**
     * 当前连接的 WIFI 名称（不带引号）
     */
    public static String getSSID(Context context) {
        WifiInfo info = wifiInfo(context);
        if (info == null || info.getSSID() == null) {
            return "";
        }
        // The system reports SSIDs in double quotes, so "\"Office\"" becomes "Office"; quotes
        // inside a name are removed as well.
        return info.getSSID().replace("\"", "");
    }

    /**
     * 当前连接的 WIFI 路由器的 MAC 地址（BSSID），取不到时为系统的占位地址 02:00:00:00:00:00
     */
    public static String getWIFIAddress(Context context) {
        WifiInfo info = wifiInfo(context);
        if (info == null || info.getBSSID() == null) {
            return "02:00:00:00:00:00";
        }
        return info.getBSSID();
    }

    private static NetworkInfo activeNetwork(Context context) {
        // Goes through the application context, so no activity is held by the system service.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static WifiInfo wifiInfo(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }
}
