// Plain stand-in for Tencent Bugly's com.tencent.bugly.beta.Beta (the upgrade and hot-fix service,
// which cannot be had here): the switches are kept, no patch is installed, and a check for an
// upgrade finds none and tells the user so.
package com.tencent.bugly.beta;

import android.util.Log;
import android.widget.Toast;

import com.tencent.bugly.Bugly;

public class Beta {

    private static final String TAG = "Beta";

    public static boolean enableHotfix;
    public static boolean canAutoDownloadPatch;
    public static boolean canNotifyUserRestart;
    public static boolean canAutoPatch;

    public static void installTinker() {
        Log.i(TAG, "hot-fix patches are not available");
    }

    public static void checkUpgrade() {
        Log.i(TAG, "no upgrade available");
        if (Bugly.applicationContext != null) {
            Toast.makeText(Bugly.applicationContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
