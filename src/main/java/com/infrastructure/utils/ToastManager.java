/*
 * Shows short or long toasts through one private show method. The public variants choose only the
 * duration, centring and green background. A null context shows nothing.
 */
package com.infrastructure.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastManager {

    public static void showShortText(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, false, false);
    }

    public static void showShortCenterText(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, true, false);
    }

    public static void showShortCenterSuccessText(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, true, true);
    }

    public static void showLongCenterText(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG, true, false);
    }

    public static void showLongCenterSuccessText(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG, true, true);
    }

    private static void show(Context context, String text, int duration, boolean center, boolean success) {
        if (context == null) {
            return;
        }
        // The application context is used so that a toast never keeps an activity reference.
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // getView can be null, in which case the toast shows without the tint.
        if (success && toast.getView() != null) {
            // 成功提示用绿色底
            toast.getView().setBackgroundColor(Color.parseColor("#CC43A047"));
        }
        toast.show();
    }
}
