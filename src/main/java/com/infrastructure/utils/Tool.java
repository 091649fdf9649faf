/*
 * Reads app version and device details through the system services, and opens AlertDialogs with
 * the app's title. The dialogs report button presses to an optional DialogCustomListener. Lookups
 * that fail give 0 or an empty string instead of null. packageInfo holds the one lookup that the
 * two version getters share.
 */
package com.infrastructure.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.infrastructure.interfaces.DialogCustomListener;
import com.pelretec.manager.R;

/**
 * 设备信息和通用对话框
 */
public class Tool {

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 when this package's info cannot be found.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersion(Context context) {
        PackageInfo info = packageInfo(context);
        // "" when the package info or its version name is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 系统版本号，如 "9"
     */
    public static String getPhoneRELEASE(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel(Context context) {
        // An empty string stands in for a missing model.
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * 设备号。没有读取权限或系统不再提供时，用 ANDROID_ID 代替
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getIMEI(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (RuntimeException e) {
            // 没有 READ_PHONE_STATE 权限
            id = null;
        }
        // Falls back to ANDROID_ID when the telephony ID is null or empty; if both are missing the
        // result is "".
        if (id == null || id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    /**
     * 只有确定按钮的提示框
     */
    public static void showConfirmDialog(Context context, String message, final DialogCustomListener listener) {
        // Not cancelable, so back or an outside touch cannot close it, and the only way out is OK,
        // which calls confirm.
        new AlertDialog.Builder(context)
                .setTitle(R.string.infra_dialog_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.confirm();
                        }
                    }
                })
                .show();
    }

    /**
     * 确定/取消对话框
     */
    public static void showDialog(Context context, String message, String confirmText, String cancelText, final DialogCustomListener listener) {
        // Cancelable by default, so the back key closes it without calling either listener method.
        new AlertDialog.Builder(context)
                .setTitle(R.string.infra_dialog_title)
                .setMessage(message)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the listener runs, so a listener that
                        // opens a new dialog does not stack it on this one.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.confirm();
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.cancel();
                        }
                    }
                })
                .show();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Asks for this app's own package with no extra flags; a name that is not found gives
            // null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
