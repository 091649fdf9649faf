/*
 * Location reporting service. A repeating task on the main-thread Handler rereads the cached
 * LocationFix every REPORT_INTERVAL. If isReportTime allows it, the task asks the one-shot AMap
 * client for a new fix, and the listener passes each fix to report(), which posts it as JSON.
 * onCreate builds the client that the task and the listener share, and the task is only posted
 * later by onStartCommand. onDestroy removes the task before it destroys the client.
 */
package com.pelretec.manager.dhservice;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.interfaces.HttpRequestListener;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.LocationFix;
import com.pelretec.manager.dhbean.RealmLocationBean;
import com.pelretec.manager.dhnet.OkHttpLoader;
import com.pelretec.manager.dhutils.ACache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

/**
 * 电子围栏: while WorkFragment keeps it started, takes a location fix every REPORT_INTERVAL and,
 * when the time of day lies between the start and end time of the cached LocationFix, reports
 * it to the server.
 */
public class LocationServer extends Service {

    public static final String addVisitFixReport = "/visitFix/addVisitFixReport.do";//上报位置
    /**
     * 5 × 60 × 1000 = 300000 ms, which is five minutes between checks.
     */
    static final long REPORT_INTERVAL = 5 * 60 * 1000;

    /**
     * Created on the service's main thread, so reportTask and its rescheduling run on the main
     * looper.
     */
    private final Handler handler = new Handler();
    private AMapLocationClient mLocationClient;

    private final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            // Read again on every tick, so a change to the cached window takes effect at the next
            // check without restarting the service.
            LocationFix locationFix = (LocationFix) ACache.get(LocationServer.this).getAsObject(Constants.CACHE_LocationFix);
            if (isReportTime(locationFix, Calendar.getInstance())) {
                // The client is set to a single fix per start, so stopping and then starting it
                // asks for one new fix.
                mLocationClient.stopLocation();
                mLocationClient.startLocation();
            }
            // Rescheduled on every run, inside the window or not, so checking goes on until
            // onDestroy removes it.
            handler.postDelayed(this, REPORT_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix per startLocation call; the task, not the client, sets the pace.
        option.setOnceLocation(true);
        // Address parts are needed later to build the report address.
        option.setNeedAddress(true);
        option.setMockEnable(false);
        // With the cache off, every fix is new, not a stored earlier position.
        option.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                report(aMapLocation);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start restarts the schedule rather than adding a second one.
        handler.removeCallbacks(reportTask);
        handler.post(reportTask);
        // After the system kills the service, START_STICKY lets it be recreated and onStartCommand
        // called again, often with a null intent. The intent is not read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Removing the task first means no pending run can reach the destroyed client.
        handler.removeCallbacks(reportTask);
        mLocationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * True when reporting is on and the time of day of now lies between startTime and endTime
     * (both "HH:mm", ends included). A missing or unreadable time turns reporting off.
     */
    static boolean isReportTime(LocationFix locationFix, Calendar now) {
        // Reporting is off unless the status is exactly "AVAILABLE" and both ends of the window
        // are present.
        if (locationFix == null || !"AVAILABLE".equals(locationFix.getStatus())
                || locationFix.getStartTime() == null || locationFix.getEndTime() == null) {
            return false;
        }
        try {
            int start = minuteOfDay(locationFix.getStartTime());
            int end = minuteOfDay(locationFix.getEndTime());
            // Example: at 12:15 the value is 12 × 60 + 15 = 735.
            int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
            // Both ends count. With "08:30"–"18:00" (510–1080), 735 reports, 08:30 (510) reports,
            // and 18:01 (1081) does not.
            return current >= start && current <= end;
        } catch (ParseException e) {
            MLog.e("LocationServer", "上报时间格式错误:" + locationFix.getStartTime() + "-" + locationFix.getEndTime());
            return false;
        }
    }

    private static int minuteOfDay(String time) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // Parsed and read back in the same default time zone, so the hour and minute come out as
        // written: "18:00" gives 18 × 60 + 0 = 1080. Text that cannot be parsed throws
        // ParseException to isReportTime.
        calendar.setTime(new SimpleDateFormat("HH:mm").parse(time));
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    void report(AMapLocation aMapLocation) {
        // A non-zero error code marks a failed fix; nothing is posted, and the next attempt comes
        // at the next tick.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            MLog.e("LocationServer", "定位失败:" + (aMapLocation == null ? "null" : aMapLocation.getErrorCode()));
            return;
        }
        RealmLocationBean locationBean = new RealmLocationBean();
        // A new random UUID gives each report its own identifier.
        locationBean.setUuid(UUID.randomUUID().toString());
        // Falls back to 0 when no user id is stored.
        locationBean.setUser_id(SharePrefUtil.getLong(this, Constants.SP_USER_ID, 0L));
        // Uses the fix's own timestamp, not the time the report is sent.
        locationBean.setCreateTime(aMapLocation.getTime());
        locationBean.setReportLongitude(aMapLocation.getLongitude());
        locationBean.setReportLatitude(aMapLocation.getLatitude());
        // Joins the address parts with no separators, from province down to street number.
        locationBean.setReportAddress(aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict()
                + aMapLocation.getStreet() + aMapLocation.getStreetNum());
        // The result is only logged; a failed post is not retried.
        OkHttpLoader.postJson(this, addVisitFixReport, locationBean, 0, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean response) {
                MLog.e("LocationServer", "位置上报:" + response.getCallStatus() + " " + response.getMessage());
            }

            @Override
            public void onFailure(String err) {
                MLog.e("LocationServer", "位置上报失败:" + err);
            }
        });
    }
}
