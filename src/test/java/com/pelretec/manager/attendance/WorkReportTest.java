/*
 * Covers the work report screens: writing a report from the report menu, the required-field checks
 * of each report kind, reading another user's report from the record list, and editing, revoking
 * or failing to load one's own. A written report's photo is uploaded and its key goes out in the
 * report body, so the test follows the upload to its served url and compares the bytes. Detail
 * screens are started directly with an id extra: id 2 is the user's own report and id 4 the one
 * this class writes. Receivers are added with choose, whose index picks the contact sent in the
 * readerId array.
 */
package com.pelretec.manager.attendance;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.KaoQingRIZhiDetailActivity_;
import com.pelretec.manager.YSActivity.KaoQingRiZhiRecordActivity_;
import com.pelretec.manager.YSActivity.KaoQingShengPiActivity_;
import com.pelretec.manager.YSActivity.KaoQingShengPiItemActivity_;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Writing (its photo then served at its url), reading, editing and revoking work reports. */
public class WorkReportTest extends AttendanceTestBase {

    @Test
    public void writesADailyReportWithAPhoto() throws Exception {
        Activity menu = fromHome(R.id.item_kaoqing_rizhi, KaoQingShengPiActivity_.class);
        // Row 0 of the menu is the daily report.
        clickRow(menu, R.id.swipe_target, 0, R.id.tv_item_name);
        Activity form = next(menu, KaoQingShengPiItemActivity_.class);
        assertEquals("工作日报", text(form, R.id.tv_title));
        type(form, R.id.ed_today, "拜访客户6家");
        type(form, R.id.ed_next, "整理订单");
        type(form, R.id.ed_mark, "无");
        // Ticking the box is what makes workIsOpen Y below.
        form.findViewById(R.id.checkbox_isopen).performClick();
        click(form, R.id.iv_add1);
        // choose(0) adds one receiver, sent as a one-element readerId array.
        choose(0);
        File photo = pickPhoto(form, "shelf.jpg");
        click(form, R.id.tv_submit);

        JsonObject sent = last("/attendancework/addAttendanceWork.do");
        assertEquals("DAYREPORT", str(sent, "workType"));
        assertEquals("拜访客户6家", str(sent, "workCompletion"));
        assertEquals("[1001]", sent.get("readerId").toString());
        assertEquals("Y", str(sent, "workIsOpen"));
        assertEquals("Y", str(sent, "isSubmit"));
        assertEquals("提交成功", toast());
        // The new report is the fourth record, opened later as id 4.
        assertEquals("李娜", server.records("attendance_work_reports").get(3).get("workUsername").getAsString());
        JsonObject file = upload();
        assertEquals("workReport", str(file, "bucketName"));
        // The report keeps the upload's key as its image url.
        assertEquals(sent.get("workImageUrl"), file.get("keyID"));
        assertEquals("shelf.jpg", str(file, "fileName"));
        // Fetches the stored url over real HTTP to check that the same JPEG bytes and content type
        // come back.
        Response served = new OkHttpClient().newCall(new Request.Builder().url(str(file, "url")).build()).execute();
        assertEquals("image/jpeg", served.header("Content-Type"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), served.body().bytes());
        Activity detail = start(KaoQingRIZhiDetailActivity_.class, new Intent().putExtra("id", 4L));
        // The detail shows the copy list and the one uploaded photo.
        assertEquals("张伟", row((RecyclerView) detail.findViewById(R.id.rv_chaosong), 0, R.id.tv_chao_song_name));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_photo)).getAdapter().getItemCount());
    }

    @Test
    public void eachReportAsksForItsWork() {
        logIn();
        // Each row holds the title, the label of the first field, the message when the first field
        // is empty and the message when the second is empty, in itemIndex order.
        String[][] kinds = {{"工作日报", "今日工作", "请填写今日工作", "请填写明日工作"},
                {"工作周报", "这周工作", "请填写本周工作", "请填写下周工作"},
                {"工作月报", "这月工作", "请填写本月工作", "请填写下月工作"},
                {"工作拜访记录", "今日拜访记录", "请填写今日拜访工作", "请填写明日拜访工作"}};
        for (int i = 0; i < kinds.length; i++) {
            Activity form = start(KaoQingShengPiItemActivity_.class, new Intent().putExtra("Type_PARAM", 2).putExtra("itemIndex", i));
            assertEquals(kinds[i][0], text(form, R.id.tv_title));
            assertEquals(kinds[i][1], text(form, R.id.aa));
            // Checks run in order (first field, second field, then a receiver), and each submit
            // stops at the first gap.
            click(form, R.id.tv_submit);
            assertEquals(kinds[i][2], snackbar(form));
            type(form, R.id.ed_today, "完成");
            click(form, R.id.tv_submit);
            assertEquals(kinds[i][3], snackbar(form));
            type(form, R.id.ed_next, "计划");
            click(form, R.id.tv_submit);
            assertEquals("选择接收人", snackbar(form));
        }
        // None of the incomplete forms reached the server.
        assertEquals(0, sent("/attendancework/addAttendanceWork.do").size());
    }

    @Test
    public void readsAReportAndMarksItRead() {
        logIn();
        Activity menu = start(KaoQingShengPiActivity_.class, new Intent().putExtra("Type_PARAM", 2));
        assertEquals("日报记录", text(menu, R.id.txt_right));
        click(menu, R.id.txt_right);
        FragmentActivity records = next(menu, KaoQingRiZhiRecordActivity_.class);
        // Lets the list's delayed first query run before the tab is read.
        advance(800);
        RecyclerView daily = tab(records, 0);
        assertEquals("DAYREPORT", str(last("/attendancework/queryWorkreports.do"), "workType"));
        assertEquals(2, daily.getAdapter().getItemCount());
        assertEquals("张伟的日报", row(daily, 1, R.id.tv_name));
        // Opening the report sends the read mark for it and hides the bottom bar.
        daily.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity detail = next(records, KaoQingRIZhiDetailActivity_.class);
        assertEquals("拜访客户5家，收回货款2笔", text(detail, R.id.ed_today));
        assertFalse(shown(detail, R.id.ll_bottom));
        assertEquals(1, num(last("/attendancework/updateWorkAuditStatus.do"), "id"));
        assertEquals("阅读成功", snackbar(detail));
        assertEquals("Y", server.records("attendance_work_reports").get(0).get("workIsRead").getAsString());
    }

    @Test
    public void editsAndRevokesOwnReport() {
        home();
        Activity detail = start(KaoQingRIZhiDetailActivity_.class, new Intent().putExtra("id", 2L));
        assertTrue(shown(detail, R.id.ll_bottom));
        // Fields stay disabled until the right button switches to edit mode, whose label becomes
        // 提交.
        assertFalse(detail.findViewById(R.id.ed_today).isEnabled());
        click(detail, R.id.tv_button_right);
        assertEquals("提交", text(detail, R.id.tv_button_right));
        // Deleting the only receiver makes the submit fail on the receiver check.
        clickRow(detail, R.id.rv_chaosong, 0, R.id.ll_del);
        click(detail, R.id.tv_button_right);
        assertEquals("选择接收人", snackbar(detail));
        click(detail, R.id.iv_add1);
        // choose(2) picks the third contact, sent as the only reader.
        choose(2);
        type(detail, R.id.ed_today, "整理门店陈列，补货两箱");
        click(detail, R.id.tv_button_right);
        JsonObject sent = last("/attendancework/editAttendanceWork.do");
        assertEquals(2, num(sent, "id"));
        assertEquals("[1003]", sent.get("readerId").toString());
        // The existing image key is kept when no photo changes.
        assertEquals("RZ202012110001", str(sent, "workImageUrl"));
        assertEquals("修改成功", snackbar(detail));
        assertEquals("整理门店陈列，补货两箱", text(detail, R.id.ed_today));
        assertEquals("编辑", text(detail, R.id.tv_button_right));

        click(detail, R.id.tv_button_left);
        assertEquals("撤销成功", snackbar(detail));
        // The screen closes after a delay once revoked, and the server holds one report fewer.
        advance(1000);
        assertTrue(detail.isFinishing());
        assertEquals(2, server.records("attendance_work_reports").size());
    }

    @Test
    public void aReportThatDidNotLoadIsNotEdited() {
        logIn();
        // No report has id 99, so nothing loads and the edit tap must not unlock the field.
        Activity detail = start(KaoQingRIZhiDetailActivity_.class, new Intent().putExtra("id", 99L));
        click(detail, R.id.tv_button_right);
        assertFalse(detail.findViewById(R.id.ed_today).isEnabled());
    }

    @Test
    public void editingAReportAddsAndRemovesPhotos() {
        logIn();
        Activity detail = start(KaoQingRIZhiDetailActivity_.class, new Intent().putExtra("id", 2L));
        click(detail, R.id.tv_button_right);
        // The right button that entered edit mode now submits.
        addThreePhotosAndRemoveTwo(detail);
        click(detail, R.id.tv_button_right);
        assertEquals("修改成功", snackbar(detail));
    }
}
