/*
 * Reads the Wi-Fi and mobile network states from ConnectivityManager on each connectivity
 * broadcast and stores them in instance fields. It logs when exactly one of the two networks is
 * connected, and shows a centered toast when neither is.
 */
package com.pelretec.manager.dhreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.infrastructure.utils.MLog;
import com.infrastructure.utils.ToastManager;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    private static final String TAG =ConnectionChangeReceiver.class.getSimpleName();
    /**
     * Both fields persist between calls on the same instance: when getNetworkInfo returns null for
     * a type, that field keeps its earlier value, or stays null on first use.
     */
    NetworkInfo.State wifiState = null;
    NetworkInfo.State mobileState = null;


    @Override
    public void onReceive(Context context, Intent intent) {
        MLog.e(TAG, "网络状态改变");
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null)
            wifiState = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null)
            mobileState = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        // Every branch needs both states to be non-null, so a device lacking either network type
        // never logs or toasts. When both networks are connected, no branch matches either.
        if (wifiState != null && mobileState != null
                && NetworkInfo.State.CONNECTED != wifiState
                && NetworkInfo.State.CONNECTED == mobileState) {
            MLog.e(TAG, "网络已恢复正常");
        } else if (wifiState != null && mobileState != null
                && NetworkInfo.State.CONNECTED == wifiState
                && NetworkInfo.State.CONNECTED != mobileState) {
            MLog.e(TAG, "网络已恢复正常");
            // 手机没有任何的网络
        } else if (wifiState != null && mobileState != null
                && NetworkInfo.State.CONNECTED != wifiState
                && NetworkInfo.State.CONNECTED != mobileState) {
            ToastManager.showShortCenterText(context, "网络已断开，请检查您的网络!");
            MLog.e(TAG, "网络已断开，请检查您的网络");
        }
    }

}
