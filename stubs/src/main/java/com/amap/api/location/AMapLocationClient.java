// Stand-in for com.amap.api.location.AMapLocationClient of the AMap location SDK (not served by
// any registry). The position comes from the device, so this is a plain stand-in: startLocation
// hands the listener a copy of the current fix, on the main thread just after the call (as a real
// fix arrives later); stopLocation before then cancels it. The current fix is a fixed point with
// error code 0 (People's Square, Shanghai) until setCurrentFix changes it, e.g. from a test.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static AMapLocation currentFix = defaultFix();

    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                AMapLocation fix = new AMapLocation(currentFix);
                fix.setTime(System.currentTimeMillis());
                listener.onLocationChanged(fix);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /** The fix every client hands out from now on; null brings back the default one. */
    public static void setCurrentFix(AMapLocation fix) {
        currentFix = fix == null ? defaultFix() : fix;
    }

    public static AMapLocation getCurrentFix() {
        return currentFix;
    }

    private static AMapLocation defaultFix() {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.230416);
        fix.setLongitude(121.473701);
        fix.setAccuracy(20f);
        fix.setProvince("上海市");
        fix.setCity("上海市");
        fix.setDistrict("黄浦区");
        fix.setStreet("人民大道");
        fix.setStreetNum("200号");
        fix.setPoiName("人民广场");
        return fix;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        main.removeCallbacks(deliver);
        main.post(deliver);
    }

    public void stopLocation() {
        main.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
