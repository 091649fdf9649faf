package com.pelretec.manager.attendance;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.KaoQingBuKaDetailActivity_;
import com.pelretec.manager.YSActivity.KaoQingRecordActivity_;
import com.pelretec.manager.YSActivity.KaoQingShengPiDetailActivity_;
import com.pelretec.manager.YSFragment.CommonFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16, J17, J18: the application records, approving or rejecting, revoking or editing one's own. */
public class ReviewTest extends AttendanceTestBase {

    @Test
    public void listsApplicationsAndOpensOne() {
        FragmentActivity records = fromHome(R.id.item_kaoqing_reocord, KaoQingRecordActivity_.class);
        assertEquals("申请记录", text(records, R.id.tv_title));
        RecyclerView makeUps = list(records, CommonFragment.ShengPi_buka);
        assertEquals(3, makeUps.getAdapter().getItemCount());
        assertEquals("李娜的补卡申请", row(makeUps, 0, R.id.tv_name));
        assertEquals("张伟的补卡申请", row(makeUps, 2, R.id.tv_name));
        assertEquals("补卡时间:2020-12-09 08:00", row(makeUps, 2, R.id.tv_buka_time));
        RecyclerView others = list(records, CommonFragment.ShengPi_ShengQing);
        assertEquals(3, others.getAdapter().getItemCount());
        assertEquals("张伟的加班申请", row(others, 2, R.id.tv_name));

        others.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity detail = next(records, KaoQingShengPiDetailActivity_.class);
        assertEquals("审批详情", text(detail, R.id.tv_title));
        assertEquals("待审核", text(detail, R.id.tv_status));
        assertEquals("月底盘点", text(detail, R.id.ed_reason));
        assertEquals("3.0", text(detail, R.id.tv_sum_time));
    }

    @Test
    public void notifiesWaitingApplications() {
        home();
        assertEquals("WAITING", last("/attendance/applyClock/doAttendanceApplyClockList.do").get("applyStatus").getAsString());
        assertEquals("WAITING", last("/attendance/examined/doAttendanceExaminedList.do").get("examinedStatus").getAsString());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(manager).getNotification(0);
        boolean approvals = "审批".equals(shadowOf(notice).getContentTitle().toString());
        assertEquals(approvals ? "2个审批事项待处理" : "2个补卡事项待处理", shadowOf(notice).getContentText().toString());
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(KaoQingRecordActivity_.class.getName(), open.getComponent().getClassName());
        FragmentActivity records = start(KaoQingRecordActivity_.class, open);
        assertEquals(approvals ? 1 : 0, ((ViewPager) records.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void approvesAMakeUpAndRejectsAnApplication() {
        logIn();
        Activity makeUp = start(KaoQingBuKaDetailActivity_.class, new Intent().putExtra("id", 1L));
        assertEquals("补卡详情", text(makeUp, R.id.tv_title));
        assertEquals("待审核", text(makeUp, R.id.tv_status));
        assertEquals("早上忘记打卡", text(makeUp, R.id.ed_reason));
        assertFalse(shown(makeUp, R.id.ll_bottom));
        click(makeUp, R.id.tv_button_audit);
        assertEquals("确认审核通过该补卡申请?", dialogText());
        press(DialogAction.POSITIVE);
        JsonObject sent = last("/attendance/applyClock/doUpdateGysAttendanceApplyClockAudit.do");
        assertEquals(1, sent.get("id").getAsLong());
        assertEquals("ADOPT", sent.get("auditType").getAsString());
        assertEquals("121212", sent.get("spare1").getAsString());
        assertEquals("审核成功", snackbar(makeUp));
        assertEquals("已完成", text(makeUp, R.id.tv_status));
        assertFalse(shown(makeUp, R.id.tv_button_audit));

        Activity overtime = start(KaoQingShengPiDetailActivity_.class, new Intent().putExtra("id", 1L));
        click(overtime, R.id.tv_button_audit);
        assertEquals("确认审核通过该申请?", dialogText());
        press(DialogAction.NEGATIVE);
        assertEquals("REBUT", last("/attendance/examined/doUpdateGysAttendanceExaminedAudit.do").get("auditType").getAsString());
        assertEquals("操作成功", snackbar(overtime));
        assertEquals("已拒绝", text(overtime, R.id.tv_status));
        assertEquals("FAILED", server.records("attendance_examineds").get(0).get("examinedStatus").getAsString());
    }

    @Test
    public void editsAndRevokesOwnApplications() {
        logIn();
        Activity makeUp = start(KaoQingBuKaDetailActivity_.class, new Intent().putExtra("id", 2L));
        assertTrue(shown(makeUp, R.id.ll_bottom));
        assertFalse(makeUp.findViewById(R.id.ed_reason).isEnabled());
        click(makeUp, R.id.tv_button_right);
        assertTrue(shown(makeUp, R.id.tv_button_submit));
        type(makeUp, R.id.ed_reason, "拜访客户后直接回家");
        click(makeUp, R.id.ll_buka_type_select);
        pick(0, 0);
        click(makeUp, R.id.tv_button_submit);
        JsonObject sent = last("/attendance/applyClock/doUpdateGysAttendanceApplyClock.do");
        assertEquals(2, sent.get("id").getAsLong());
        assertEquals("UP", sent.get("applyClockType").getAsString());
        assertEquals("拜访客户后直接回家", sent.get("reterence").getAsString());
        assertEquals("[1001]", sent.get("auditIds").toString());
        assertEquals("编辑成功", snackbar(makeUp));
        assertEquals("上班补卡", text(makeUp, R.id.tv_buka_type));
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
        pick(0, 2);
        click(leave, R.id.ll_start_time_select);
        pick();
        click(leave, R.id.ll_end_time_select);
        pick(2, 12);
        assertEquals("3.0", text(leave, R.id.tv_sum_time));
        click(leave, R.id.tv_button_submit);
        sent = last("/attendance/examined/doUpdateGysAttendanceExamined.do");
        assertEquals("NIANJIA", sent.get("examinedCategoryType").getAsString());
        assertEquals("3.0", sent.get("totalHours").getAsString());
        assertEquals("编辑成功", snackbar(leave));
        assertEquals("年假", text(leave, R.id.tv_shengpi_types));
        click(leave, R.id.tv_button_left);
        press(DialogAction.POSITIVE);
        assertEquals(2, last("/attendance/examined/doUpdateGysAttendanceExaminedStatus.do").get("id").getAsLong());
        assertEquals("已撤销", text(leave, R.id.tv_status));
    }

    private RecyclerView list(FragmentActivity screen, int type) {
        advance(20);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonFragment && ((CommonFragment) f).getType() == type) {
                return (RecyclerView) f.getView().findViewById(R.id.swipe_target);
            }
        }
        throw new AssertionError("no list of type " + type);
    }

    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
