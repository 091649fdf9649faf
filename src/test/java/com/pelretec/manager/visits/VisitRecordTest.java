/*
 * Tests the day's visit-record list for an ordinary user and for a department head. For the
 * ordinary user the first load sends today's date and the user's id, a photo opens the photo
 * viewer, the salesman picker stays shut, and the date wheels re-query for yesterday. The
 * department head logs in through the login screen and then narrows the list by a department tree
 * node and then by a salesman, each change sending a new list request. The last test clears the
 * stored department name and expects the list to load anyway.
 */
package com.pelretec.manager.visits;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;
import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.YSActivity.DHLoginActivity_;
import com.pelretec.manager.YSActivity.PhotoViewPagerActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The visit records of a day, the user's own (she is no department head). */
public class VisitRecordTest extends VisitTestBase {

    @Test
    public void browsesTheDaysVisitRecords() {
        Activity home = home();
        click(home, R.id.item_visit_record);
        Activity records = next(home);
        JsonObject sent = sent("/visitRecord/getvisitRecordList.do");
        // The date is formatted the same yyyy-MM-dd way as the expected startTime, so the two
        // match only on the same day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), sent.get("startTime").getAsString());
        assertEquals(1002, sent.get("sales_person_id").getAsLong());
        View first = row(records, R.id.swipe_target, 0);
        assertEquals("百信便利店北京路店", text(first, R.id.tv_name));
        assertEquals("补货两箱，客户反馈良好", text(first, R.id.tv_summary));
        assertEquals("佳家福超市", text(row(records, R.id.swipe_target, 1), R.id.tv_name));
        assertEquals(2, ((RecyclerView) records.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
        // Photos nest two levels deep: a list of photo types, where each type row holds its own
        // list of photos. The first photo of the first type opens PhotoViewPagerActivity with its
        // URL first in photoUrls.
        RecyclerView types = first.findViewById(R.id.rv_photo_list);
        row((RecyclerView) row(types, 0).findViewById(R.id.rv_photo_detail), 0).findViewById(R.id.iv_view).performClick();
        android.content.Intent viewer = shadowOf(records).getNextStartedActivity();
        assertEquals(PhotoViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("/files/visit_photos/4_shelf.jpg", viewer.getStringArrayListExtra("photoUrls").get(0));

        // A user who is not a department head gets no salesman dialog; the null check covers the
        // case where no dialog has ever been shown.
        click(records, R.id.tv_peopole);
        assertFalse(dialog() != null && dialog().isShowing());

        click(records, R.id.tv_time);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        List<WheelView> wheels = new ArrayList<>();
        wheels(dialog().getWindow().getDecorView(), wheels);
        // Wheel values are indexes: the year wheel counts from 2017, the month index is
        // Calendar.MONTH, which already starts at 0, and the day index is the day minus one, so
        // the 15th is index 14.
        wheels.get(0).setValue(yesterday.get(Calendar.YEAR) - 2017);
        wheels.get(1).setValue(yesterday.get(Calendar.MONTH));
        wheels.get(2).setValue(yesterday.get(Calendar.DAY_OF_MONTH) - 1);
        // button1 is the dialog's positive button, and pressing it must send a new query whose
        // startTime is yesterday.
        dialog().findViewById(android.R.id.button1).performClick();
        settle();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()),
                sent("/visitRecord/getvisitRecordList.do").get("startTime").getAsString());
    }

    /**
     * Collects WheelViews depth first in the order the layout holds them; the caller takes the
     * first three as year, month and day.
     */
    private static void wheels(View view, List<WheelView> wheels) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    @Test
    public void aDepartmentHeadFiltersByDepartmentAndSalesman() {
        // Logs in through the real login screen with a department head's phone and password, then
        // builds home from the intent that login starts.
        Activity login = open(DHLoginActivity_.class, new Intent());
        type(login, R.id.ed_phone, "13812345678");
        settle();
        type(login, R.id.ed_pwd, "abc12345");
        click(login, R.id.tv_login);
        Activity home = home(shadowOf(login).getNextStartedActivity());
        click(home, R.id.item_visit_record);
        Activity records = next(home);
        assertEquals("销售一部", text(records.getWindow().getDecorView(), R.id.tv_bumen));

        advance(2000); // the first pull-to-refresh has settled
        click(records, R.id.tv_bumen);
        // The tree node's text is checked, then its parent row is clicked to select it; after the
        // positive button the request carries deptId 4 and no sales_person_id.
        View tree = dialog().findViewById(R.id.node_value);
        assertEquals("销售一部一组", ((TextView) tree).getText().toString());
        ((View) tree.getParent()).performClick();
        confirm(DialogAction.POSITIVE);
        advance(1000);
        JsonObject sent = sent("/visitRecord/getvisitRecordList.do");
        assertEquals(4, sent.get("deptId").getAsLong());
        assertFalse(sent.has("sales_person_id"));

        // A second wait passes before the salesman picker is opened, and confirming it with its
        // first entry sends sales_person_id 1003 and shows that name.
        advance(2000);
        click(records, R.id.tv_peopole);
        dialog().findViewById(android.R.id.button1).performClick();
        advance(1000);
        assertEquals(1003, sent("/visitRecord/getvisitRecordList.do").get("sales_person_id").getAsLong());
        assertEquals("周强", text(records.getWindow().getDecorView(), R.id.tv_peopole));
    }

    @Test
    public void opensForAUserWithNoStoredDepartment() {
        Activity home = home();
        // With the stored department name set to null, the screen must still open and list the
        // day's records.
        SharePrefUtil.saveString(home, Constants.SP_Department_Name, null);
        click(home, R.id.item_visit_record);
        Activity records = next(home);
        assertEquals("百信便利店北京路店", text(row(records, R.id.swipe_target, 0), R.id.tv_name));
    }
}
