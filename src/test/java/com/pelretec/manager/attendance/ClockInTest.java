/*
 * Drives the attendance clock screen, opened from home or after a login whose shift uses Wi-Fi, by
 * tapping and answering dialogs. Each test checks the views and the request bodies sent to the
 * sign endpoint. Location cases change the map client's current fix between taps. Wi-Fi cases swap
 * the shadowed active network and connection info before a tap. Taps on one screen are spaced by
 * pause so the screen's repeat guard does not swallow them, and early decides whether a
 * leave-early prompt must be answered first, since that depends on the wall clock when the test
 * runs.
 */
package com.pelretec.manager.attendance;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.afollestad.materialdialogs.DialogAction;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.KaoQingDaKaActivity_;
import com.pelretec.manager.YSActivity.KaoqingMonthDetailActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Clocking in and then out at the shift's place or away from it, by location or by the office Wi-Fi. */
public class ClockInTest extends AttendanceTestBase {

    /**
     * Clock-in, clock-out and update all post to this one path, and cardType in the body tells
     * them apart: 1 for clocking in, 2 for clocking out.
     */
    private static final String SIGN = "/attendance/cardRecord/cardRecordSignIn.do";

    @Test
    public void clocksInThenOutAtTheShiftsPlaceOrAwayAfterAsking() {
        Activity clock = fromHome(R.id.item_kaoqing_daka, KaoQingDaKaActivity_.class);
        assertEquals("东湖食品商贸公司", text(clock, R.id.tv_title));
        assertEquals("李娜", text(clock, R.id.tv_username));
        assertEquals("所属班次:白班", text(clock, R.id.tv_shift_name));
        assertEquals("上班时间09:00", text(clock, R.id.tv_shangban_time));
        assertEquals("考勤地点:上海市黄浦区人民大道200号", text(clock, R.id.tv_address_shang));
        // The first fix sits on the shift's own place, so the distance reads zero and the first
        // tap below needs no confirmation.
        assertEquals("距考勤范围0.0米", text(clock, R.id.tv_shang_distance));
        assertEquals("上班打卡", text(clock, R.id.tv_daka));
        assertFalse(shown(clock, R.id.ll_daka_xia));

        click(clock, R.id.ll_daka_shang);
        JsonObject sent = last(SIGN);
        assertEquals(1, sent.get("cardType").getAsInt());
        assertEquals("上海市上海市黄浦区人民大道200号", str(sent, "signInAddress"));
        // The sent coordinates are the current fix's latitude and longitude, compared to nine
        // decimals.
        assertEquals(31.230416, sent.get("signInDimension").getAsDouble(), 1e-9);
        assertEquals(121.473701, sent.get("signInLongitude").getAsDouble(), 1e-9);
        assertEquals(0.0, sent.get("signInLocaltionDeviation").getAsDouble(), 0);
        assertEquals("打卡成功", snackbar(clock));
        JsonObject card = server.records("attendance_cards").get(0);
        assertEquals(1002, num(card, "user_id"));
        assertTrue(text(clock, R.id.tv_daka_shang_status).startsWith("打卡时间:"));
        assertEquals("上海市上海市黄浦区人民大道200号", text(clock, R.id.tv_address_shang));
        // Once clocked in, the clock-in button hides and the clock-out row shows the shift's end
        // time.
        assertFalse(shown(clock, R.id.ll_daka_shang));
        assertEquals("下班时间18:00", text(clock, R.id.tv_xia_time));
        assertEquals("下班打卡", text(clock, R.id.tv_xiaban_text));

        // Copies the current fix and moves it 0.01 degrees north. At about 111 km per degree that
        // is roughly 1112 m, which is why the distance text starts with 111 and the sent deviation
        // is over 1000.
        AMapLocation away = new AMapLocation(AMapLocationClient.getCurrentFix());
        away.setLatitude(31.240416);
        away.setStreet("南京东路");
        AMapLocationClient.setCurrentFix(away);
        // Tapping the clock-out address refreshes the location, which switches the button text to
        // the away form before any clock-out.
        click(clock, R.id.tv_address_xia);
        assertEquals("外勤打卡", text(clock, R.id.tv_xiaban_text));
        assertTrue(text(clock, R.id.tv_shift_xia_distance).startsWith("距考勤范围111"));

        pause();
        // The second tap comes inside the guard window, so only one prompt flow runs, and the
        // count of one request below shows nothing is sent until the away prompt is accepted.
        click(clock, R.id.ll_daka_xia);
        click(clock, R.id.ll_daka_xia);
        // Before 18:00 the leave-early prompt comes first and has to be accepted to reach the away
        // prompt.
        if (early()) {
            press(DialogAction.POSITIVE);
        }
        assertEquals("不在考勤范围内,是否打卡?", dialogText());
        assertEquals(1, sent(SIGN).size());
        press(DialogAction.POSITIVE);
        assertEquals(2, sent(SIGN).size());
        sent = last(SIGN);
        assertEquals(2, sent.get("cardType").getAsInt());
        // Clocking out sends the id of the card stored at clock-in, so it updates that record
        // rather than adding one.
        assertEquals(num(card, "id"), num(sent, "id"));
        assertEquals("上海市上海市黄浦区南京东路200号", str(sent, "signOutAddress"));
        assertTrue(sent.get("signOutLocaltionDeviation").getAsDouble() > 1000);
        assertTrue(text(clock, R.id.tv_daka_xia_status).startsWith("打卡时间:"));
        assertFalse(shown(clock, R.id.ll_daka_xia));
        // After clocking out, the update button takes the place of the clock-out one; the Wi-Fi
        // test taps it later.
        assertTrue(shown(clock, R.id.tv_gengxing_xia));

        click(clock, R.id.txt_right);
        next(clock, KaoqingMonthDetailActivity_.class);
    }

    @Test
    public void clocksInOnTheOfficeWifiAndAsksOffIt() {
        Activity clock = clockOnWifi("3C:46:D8:10:20:30");
        // The connection's router matches the shift's, so the screen reports being in range and
        // names the network without the quotes Android wraps around an SSID.
        assertEquals("考勤地点:已进入WiFi (example-wifi) 的打卡范围", text(clock, R.id.tv_address_shang));
        assertEquals("当前连接网络:office", text(clock, R.id.tv_shang_distance));
        click(clock, R.id.ll_daka_shang);
        JsonObject sent = last(SIGN);
        assertEquals(1, sent.get("cardType").getAsInt());
        // On Wi-Fi the sent address is the network name rather than a street.
        assertEquals("office", str(sent, "signInAddress"));
        assertEquals(12, sent.get("signInLocaltionDeviation").getAsInt());
        assertEquals("", str(sent, "signInLongitude"));

        // A router with a different address is out of range, so clocking out asks before sending.
        network(ConnectivityManager.TYPE_WIFI, "70:4f:57:01:02:03");
        pause();
        clockOut(clock, R.id.ll_daka_xia);
        assertEquals("当前不在WIFI打卡范围内,是否继续打卡?", dialogText());
        press(DialogAction.POSITIVE);
        assertEquals(2, last(SIGN).get("cardType").getAsInt());

        // With only mobile data the screen offers to open Wi-Fi settings; declining still clocks,
        // and the update tap is sent as type 4.
        network(ConnectivityManager.TYPE_MOBILE, null);
        pause();
        clockOut(clock, R.id.tv_gengxing_xia);
        assertEquals("当前网络是移动网络,是否去设置WIFI网络?", dialogText());
        press(DialogAction.NEGATIVE);
        assertEquals(4, last(SIGN).get("cardType").getAsInt());
    }

    @Test
    public void anotherRouterOfTheOfficeRoutersMakerIsOffIt() {
        // This router shares the office router's first three octets but not the rest, and the
        // screen still reports it as not in range.
        Activity clock = clockOnWifi("3C:46:D8:99:88:77");
        assertEquals("考勤地点:还未进入WiFi (example-wifi) 的打卡范围", text(clock, R.id.tv_address_shang));
        click(clock, R.id.ll_daka_shang);
        assertEquals("当前不在WIFI打卡范围内,是否继续打卡?", dialogText());
        // Nothing is sent while the prompt waits for an answer.
        assertEquals(0, sent(SIGN).size());
    }

    /** Taps 下班打卡 or its 更新打卡, accepting to leave early when the shift has not ended yet. */
    private void clockOut(Activity clock, int button) {
        click(clock, button);
        if (early()) {
            assertEquals("还未到下班时间,是否提前下班打开?", dialogText());
            press(DialogAction.POSITIVE);
        }
    }

    private static boolean early() {
        // Compares the device's local hour with the 18:00 shift end shown on screen: 17:59 counts
        // as early, 18:00 does not.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 18;
    }

    /** Waits out the screen's guard against a second tap within 800 ms. */
    private static void pause() {
        try {
            // 850 ms clears the 800 ms guard with a margin; on interrupt the flag is restored so
            // the runner still sees it.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The clock screen of the user with a Wi-Fi shift, opened from home while on Wi-Fi through the given router. */
    private Activity clockOnWifi(String bssid) {
        // The network is set before logging in so the screen reads it as it opens.
        network(ConnectivityManager.TYPE_WIFI, bssid);
        Activity home = home(logIn("13712345678", "wifi1234"));
        click(home, R.id.item_kaoqing_daka);
        return next(home, KaoQingDaKaActivity_.class);
    }

    /** The phone's network: a type and, on Wi-Fi, the router's address. */
    private static void network(int type, String bssid) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected, available network of the given type with subtype 0.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = Shadow.newInstanceOf(WifiInfo.class);
        // The SSID is set with surrounding quotes, as Android returns it, even when the active
        // type is mobile.
        shadowOf(wifi).setSSID("\"office\"");
        // bssid is null in the mobile case.
        shadowOf(wifi).setBSSID(bssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }
}
