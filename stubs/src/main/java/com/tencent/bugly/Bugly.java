// Plain stand-in for Tencent Bugly's com.tencent.bugly.Bugly (a crash-report and upgrade service
// that cannot be had here): init keeps the application context for the upgrade check's answer;
// nothing is reported anywhere.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {

    private static final String TAG = "Bugly";

    /** The application context init was given; the upgrade check answers through it. */
    public static Context applicationContext;

    public static void init(Context context, String appId, boolean isDebug, BuglyStrategy strategy) {
        applicationContext = context;
        Log.i(TAG, "crash reporting and upgrades are not available; app id " + appId + " not registered");
    }
}
