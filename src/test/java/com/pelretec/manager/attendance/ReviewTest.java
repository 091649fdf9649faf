/*
 * Walks the attendance application screens: the two-tab record list, the notification that opens
 * it, and the make-up and general detail screens, both as reviewer and as applicant. Each test
 * logs in or goes home, starts a screen directly with an id extra or navigates to it, then drives
 * dialogs and pickers. It checks the status text, the bottom bar and the body of the latest
 * request to each audit, edit or revoke endpoint. Stored records are read back from the test
 * server to confirm the change reached it. Id 1 opens with the audit button and no bottom bar,
 * while id 2 shows the bottom bar used to edit and revoke.
 */
package com.pelretec.manager.attendance;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.KaoQingBuKaDetailActivity_;
import com.pelretec.manager.YSActivity.KaoQingRecordActivity_;
import com.pelretec.manager.YSActivity.KaoQingShengPiDetailActivity_;
import com.pelretec.manager.YSActivity.KaoQingShengPiItemActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The application records, approving or rejecting, revoking or editing one's own. */
public class ReviewTest extends AttendanceTestBase {

    @Test
    public void listsApplicationsAndOpensOne() {
        FragmentActivity records = fromHome(R.id.item_kaoqing_reocord, KaoQingRecordActivity_.class);
        assertEquals("申请记录", text(records, R.id.tv_title));
        // Tab 0 holds make-up requests and tab 1 the other applications, three rows each.
        RecyclerView makeUps = tab(records, 0);
        assertEquals(3, makeUps.getAdapter().getItemCount());
        assertEquals("李娜的补卡申请", row(makeUps, 0, R.id.tv_name));
        assertEquals("张伟的补卡申请", row(makeUps, 2, R.id.tv_name));
        assertEquals("补卡时间:2020-12-09 08:00", row(makeUps, 2, R.id.tv_buka_time));
        RecyclerView others = tab(records, 1);
        assertEquals(3, others.getAdapter().getItemCount());
        assertEquals("张伟的加班申请", row(others, 2, R.id.tv_name));

        // A row of the second tab opens the general detail screen, not the make-up one.
        others.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity detail = next(records, KaoQingShengPiDetailActivity_.class);
        assertEquals("待审核", text(detail, R.id.tv_status));
        assertEquals("月底盘点", text(detail, R.id.ed_reason));
        assertEquals("3.0", text(detail, R.id.tv_sum_time));
    }

    @Test
    public void notifiesWaitingApplications() {
        home();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(manager).getNotification(0);
        // The kind of notification is read from its title rather than assumed, so the test holds
        // whichever kind the app posts.
        boolean approvals = "审批".equals(shadowOf(notice).getContentTitle().toString());
        assertEquals(approvals ? "2个审批事项待处理" : "2个补卡事项待处理", shadowOf(notice).getContentText().toString());
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(KaoQingRecordActivity_.class.getName(), open.getComponent().getClassName());
        FragmentActivity records = start(KaoQingRecordActivity_.class, open);
        // The notification's intent opens the records on the matching tab: 1 for approvals, 0 for
        // make-ups.
        assertEquals(approvals ? 1 : 0, ((ViewPager) records.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void approvesAMakeUpAndRejectsAnApplication() {
        logIn();
        Activity makeUp = start(KaoQingBuKaDetailActivity_.class, new Intent().putExtra("id", 1L));
        assertEquals("待审核", text(makeUp, R.id.tv_status));
        assertEquals("早上忘记打卡", text(makeUp, R.id.ed_reason));
        // With no bottom bar, the audit button is the only action on this request.
        assertFalse(shown(makeUp, R.id.ll_bottom));
        click(makeUp, R.id.tv_button_audit);
        assertEquals("确认审核通过该补卡申请?", dialogText());
        press(DialogAction.POSITIVE);
        JsonObject sent = last("/attendance/applyClock/doUpdateGysAttendanceApplyClockAudit.do");
        assertEquals("ADOPT", str(sent, "auditType"));
        assertEquals("121212", str(sent, "spare1"));
        assertEquals("审核成功", snackbar(makeUp));
        assertEquals("已完成", text(makeUp, R.id.tv_status));
        // The first row of the reviewer list under the detail changes to the new state as well.
        assertEquals("已审核", row((RecyclerView) makeUp.findViewById(R.id.rv_shengpi), 0, R.id.tv_status));
        assertFalse(shown(makeUp, R.id.tv_button_audit));

        Activity overtime = start(KaoQingShengPiDetailActivity_.class, new Intent().putExtra("id", 1L));
        click(overtime, R.id.tv_button_audit);
        assertEquals("确认审核通过该申请?", dialogText());
        // The negative button of the approve prompt rejects, so REBUT is sent instead of ADOPT.
        press(DialogAction.NEGATIVE);
        assertEquals("REBUT", str(last("/attendance/examined/doUpdateGysAttendanceExaminedAudit.do"), "auditType"));
        assertEquals("操作成功", snackbar(overtime));
        assertEquals("已拒绝", text(overtime, R.id.tv_status));
        assertEquals("已驳回", row((RecyclerView) overtime.findViewById(R.id.rv_shengpi_people), 0, R.id.tv_status));
        // The stored status changes on the server, not just on screen.
        assertEquals("FAILED", server.records("attendance_examineds").get(0).get("examinedStatus").getAsString());
    }

    @Test
    public void editsAndRevokesOwnApplications() {
        logIn();
        Activity makeUp = start(KaoQingBuKaDetailActivity_.class, new Intent().putExtra("id", 2L));
        assertTrue(shown(makeUp, R.id.ll_bottom));
        // The right button puts the screen into edit mode before the fields take input.
        click(makeUp, R.id.tv_button_right);
        type(makeUp, R.id.ed_reason, "拜访客户后直接回家");
        click(makeUp, R.id.ll_buka_type_select);
        // The first option is the kind shown as 上班补卡 and sent as UP.
        pick(0, 0);
        click(makeUp, R.id.tv_button_submit);
        JsonObject sent = last("/attendance/applyClock/doUpdateGysAttendanceApplyClock.do");
        assertEquals(2, num(sent, "id"));
        assertEquals("UP", str(sent, "applyClockType"));
        assertEquals("拜访客户后直接回家", str(sent, "reterence"));
        // auditIds goes out as a JSON array of reviewer ids.
        assertEquals("[1001]", sent.get("auditIds").toString());
        assertEquals("编辑成功", snackbar(makeUp));
        assertEquals("上班补卡", text(makeUp, R.id.tv_buka_type));
        // The left button revokes, after which the bar hides because nothing is left to edit.
        click(makeUp, R.id.tv_button_left);
        assertEquals("确认撤销该补卡申请?", dialogText());
        press(DialogAction.POSITIVE);
        assertEquals("撤销成功", snackbar(makeUp));
        assertEquals("已撤销", text(makeUp, R.id.tv_status));
        assertFalse(shown(makeUp, R.id.ll_bottom));

        Activity leave = start(KaoQingShengPiDetailActivity_.class, new Intent().putExtra("id", 2L));
        assertEquals("事假", text(leave, R.id.tv_shengpi_types));
        click(leave, R.id.tv_button_right);
        click(leave, R.id.ll_select_type);
        // The third option is the kind shown as 年假 and sent as NIANJIA.
        pick(0, 2);
        click(leave, R.id.ll_start_time_select);
        pick();
        click(leave, R.id.ll_end_time_select);
        pick(2, 12);
        // The total is worked out from the picked start and end times and is sent as the same
        // text.
        assertEquals("3.0", text(leave, R.id.tv_sum_time));
        click(leave, R.id.tv_button_submit);
        sent = last("/attendance/examined/doUpdateGysAttendanceExamined.do");
        assertEquals("NIANJIA", str(sent, "examinedCategoryType"));
        assertEquals("3.0", str(sent, "totalHours"));
        assertEquals("编辑成功", snackbar(leave));
        assertEquals("年假", text(leave, R.id.tv_shengpi_types));
        click(leave, R.id.tv_button_left);
        press(DialogAction.POSITIVE);
        // Revoking a general application posts its id to the status endpoint.
        assertEquals(2, num(last("/attendance/examined/doUpdateGysAttendanceExaminedStatus.do"), "id"));
        assertEquals("已撤销", text(leave, R.id.tv_status));
    }

    @Test
    public void editingALeaveKeepsItsType() {
        logIn();
        // Type_PARAM 1 with itemIndex 0 opens the leave form, where pick(0, 1) chooses the kind
        // shown later as 病假.
        Activity form = start(KaoQingShengPiItemActivity_.class, new Intent().putExtra("Type_PARAM", 1).putExtra("itemIndex", 0));
        click(form, R.id.ll_select_type);
        pick(0, 1);
        click(form, R.id.tv_start_time);
        pick();
        click(form, R.id.tv_end_time);
        pick();
        type(form, R.id.ed_reason, "发烧");
        click(form, R.id.iv_add1);
        choose(0);
        click(form, R.id.tv_submit);
        // The leave just submitted is opened as id 4.
        Activity leave = start(KaoQingShengPiDetailActivity_.class, new Intent().putExtra("id", 4L));
        assertEquals("病假", text(leave, R.id.tv_shengpi_types));
        click(leave, R.id.tv_button_right);
        // Submitting without touching the type must still send BINGJIA, so the type loaded for
        // display also has to reach the edit form.
        click(leave, R.id.tv_button_submit);
        assertEquals("BINGJIA", str(last("/attendance/examined/doUpdateGysAttendanceExamined.do"), "examinedCategoryType"));
    }

    @Test
    public void editingAnApplicationAddsAndRemovesPhotos() {
        logIn();
        Activity leave = start(KaoQingShengPiDetailActivity_.class, new Intent().putExtra("id", 2L));
        click(leave, R.id.tv_button_right);
        // Edit mode has to be on before photos can be added; the helper then adds three and
        // removes two.
        addThreePhotosAndRemoveTwo(leave);
        click(leave, R.id.tv_button_submit);
        assertEquals("编辑成功", snackbar(leave));
    }
}
