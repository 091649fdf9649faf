// Plain stand-in for Tencent Bugly's com.tencent.bugly.Bugly (a crash-report and upgrade service
// that cannot be had here): init only notes that it ran; nothing is reported anywhere.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {

    private static final String TAG = "Bugly";

    public static void init(Context context, String appId, boolean isDebug, BuglyStrategy strategy) {
        Log.i(TAG, "crash reporting and upgrades are not available; app id " + appId + " not registered");
    }
}
