/*
 * Opens the home screen through HomeBase.home after logIn and checks what its first load does. It
 * checks the work-tab items each user's rights allow, the shared preferences it saves, the clock
 * check, the location service and its notice, the bottom tabs and shortcuts, the double back
 * press, the request for permissions not granted, and the location service's report to the server.
 * Tab changes are checked through the radio group's checked id and through shown(), which allows
 * only one visible fragment.
 */
package com.pelretec.manager.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.JieHuoActivity_;
import com.pelretec.manager.YSActivity.ManageHomeActivity;
import com.pelretec.manager.YSActivity.ManageHomeActivity_;
import com.pelretec.manager.YSActivity.VisitSignInActivity2_;
import com.pelretec.manager.YSFragment.CustomerFragment;
import com.pelretec.manager.YSFragment.WorkFragment;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.LocationFix;
import com.pelretec.manager.dhservice.LocationServer;
import com.pelretec.manager.dhutils.ACache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen after log in: the work tab's first load, the tabs and shortcuts, permissions, the clock check. */
public class HomeTest extends HomeBase {

    @Test
    public void workTabShowsWhatTheUserHolds() {
        // The static flag is reset first so the later assertion proves this load set it; otherwise
        // an earlier test's value could pass.
        ManageHomeActivity.isSysTimeTrue = false;
        ManageHomeActivity home = home(logIn());
        assertEquals("工作台", text(home, R.id.tv_title));
        for (int id : new int[]{R.id.item_visit_customer, R.id.item_xianlu, R.id.item_visit_plan, R.id.item_kaoqing_daka,
                R.id.item_kaoqing_shengqing, R.id.item_kaoqing_rizhi, R.id.ll_chexiao, R.id.item_audit_order}) {
            // The resource entry name is the failure message, so a failing check names the view.
            assertEquals(home.getResources().getResourceEntryName(id), View.VISIBLE, home.findViewById(id).getVisibility());
        }
        // 0 is the default, so a missing key fails as well as a wrong value.
        assertEquals(501, SharePrefUtil.getLong(home, Constants.SP_mwId, 0));
        assertEquals("销售二部", SharePrefUtil.getString(home, Constants.SP_Department_Name, ""));
        assertEquals("Y", SharePrefUtil.getString(home, Constants.SP_isStockOpen, ""));
        // the device clock agrees with the server's
        assertTrue(ManageHomeActivity.isSysTimeTrue);
        // location reporting is on every day: the service runs and the day's notice shows
        assertEquals(LocationServer.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // The latest dialog must be a MaterialDialog, or the cast fails before the text is
        // checked.
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()
                .contains("08:00到18:00"));
        // Null, because home() granted every permission the screen asks for.
        assertNull(shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void tabsAndShortcutsSwitch() {
        ManageHomeActivity home = home(logIn());
        tab(home, R.id.rb_managmine);
        assertEquals("李娜", text(home, R.id.tv_name));
        assertEquals("东湖食品商贸公司", text(home, R.id.tv_jxs_name));
        tab(home, R.id.rb_managorder);
        tab(home, R.id.rb_report);
        // These requests only appear once the order and report tabs are opened.
        assertTrue(paths().containsAll(Arrays.asList("/v1/order/queryOrder.do", "/v1/Statistics/getStatisticsList.do")));
        tab(home, R.id.rb_work);
        assertTrue(shown(home) instanceof WorkFragment);

        click(home, R.id.item_daike);
        // The shortcut also checks the matching bottom tab, so the tab bar and the shown fragment
        // agree.
        assertEquals(R.id.rb_managhome, ((RadioGroup) home.findViewById(R.id.rg_content_bottom)).getCheckedRadioButtonId());
        assertTrue(shown(home) instanceof CustomerFragment);
        assertTrue(paths().contains("/v1/customer/searchMyCustomer.do"));
        click(home, R.id.tv_tuidan_list);
        assertEquals(R.id.rb_managorder, ((RadioGroup) home.findViewById(R.id.rg_content_bottom)).getCheckedRadioButtonId());

        // One shadow is reused, and each getNextStartedActivity call takes the next recorded
        // start.
        ShadowActivity screen = shadowOf(home);
        click(home, R.id.item_jiehuo);
        assertEquals(JieHuoActivity_.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.item_visit_customer);
        assertEquals(VisitSignInActivity2_.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());

        // back twice leaves the app
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only warns with a toast; the second one finishes the activity.
        assertEquals("再按一次返回键退出应用程序", toast());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void workTabHidesWhatTheUserLacks() {
        // 13812345678 in 东湖: field visits and clock-in only, car sales without a mobile warehouse
        ManageHomeActivity home = home(logIn("13812345678", "abc12345"));
        for (int id : new int[]{R.id.item_xianlu, R.id.item_visit_plan, R.id.item_kaoqing_shengqing,
                R.id.item_kaoqing_rizhi, R.id.item_audit_order}) {
            assertEquals(home.getResources().getResourceEntryName(id), View.GONE, home.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.item_visit_customer).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.item_kaoqing_daka).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_chexiao).getVisibility());
        click(home, R.id.item_ruku_list);
        // Without a mobile warehouse, the shortcut shows a toast and starts nothing.
        assertEquals("你还没有移动仓位,请先添加移动仓位", toast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void asksForThePermissionsNotGranted() {
        Intent intent = logIn();
        // Only the two location permissions are granted; the other three must then be requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Activity home = Robolectric.buildActivity(ManageHomeActivity_.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // List equality depends on order, so the request must name these three in exactly this
        // order.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE), Arrays.asList(request.requestedPermissions));
    }

    @Test
    public void reportsTheLocationInTheSetHours() {
        logIn();
        // The 00:00 to 23:59 window lets the report go out whatever time the test clock shows.
        LocationFix allDay = new Gson().fromJson("{\"status\": \"AVAILABLE\", \"dayStatus\": \"MON\","
                + " \"startTime\": \"00:00\", \"endTime\": \"23:59\"}", LocationFix.class);
        ACache.get(RuntimeEnvironment.getApplication()).put(Constants.CACHE_LocationFix, allDay);
        // Flags 0, start id 1: a single start of the service.
        Robolectric.buildService(LocationServer.class).create().startCommand(0, 1);
        settle();
        // last returns null if no report was sent, and the chained call then throws
        // NullPointerException.
        JsonObject report = last("/visitFix/addVisitFixReport.do").getBody().getAsJsonObject();
        // Latitudes may differ by at most 1e-6.
        assertEquals(31.230416, report.get("reportLatitude").getAsDouble(), 1e-6);
        assertEquals("上海市上海市黄浦区人民大道200号", report.get("reportAddress").getAsString());
        // Exactly one stored report shows the service sent it only once.
        assertEquals(1, server.records("visit_fix_reports").size());
    }

    private static Fragment shown(ManageHomeActivity home) {
        Fragment shown = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                // The assertion fails if a second fragment is visible, so only one tab's fragment
                // may show; null is returned when all are hidden.
                assertNull("two tabs shown", shown);
                shown = fragment;
            }
        }
        return shown;
    }
}
