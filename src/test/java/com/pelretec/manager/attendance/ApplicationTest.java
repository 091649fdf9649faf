/*
 * Drives the application form KaoQingShengPiItemActivity_ for leave, overtime and a make-up
 * clock-in. It is opened either from the home menu or directly, with the Type_PARAM and itemIndex
 * extras and, for make-up, Type_BUKA and Type_BUKA_DATA. Each test fills the form through the
 * AttendanceTestBase helpers and checks the validation message at each missing step. It then reads
 * the JSON body of the last request on the submit path and the records the server keeps. Photos go
 * through the picker and then the upload service, whose file record must carry the application's
 * examinedImageNo as its keyID.
 */
package com.pelretec.manager.attendance;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.KaoQingBuKaDetailActivity_;
import com.pelretec.manager.YSActivity.KaoQingRecordActivity_;
import com.pelretec.manager.YSActivity.KaoQingShengPiActivity_;
import com.pelretec.manager.YSActivity.KaoQingShengPiDetailActivity_;
import com.pelretec.manager.YSActivity.KaoQingShengPiItemActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Applying for leave, overtime, a trip or time off (each with its own photos), and for a make-up clock-in. */
public class ApplicationTest extends AttendanceTestBase {

    @Test
    public void appliesForLeaveWithAPhoto() throws Exception {
        // fromHome logs in first; row 0 of the menu it opens is the leave form.
        Activity menu = fromHome(R.id.item_kaoqing_shengqing, KaoQingShengPiActivity_.class);
        clickRow(menu, R.id.swipe_target, 0, R.id.tv_item_name);
        Activity form = next(menu, KaoQingShengPiItemActivity_.class);
        assertEquals("请假申请", text(form, R.id.tv_title));

        click(form, R.id.ll_select_type);
        // Turns the first wheel to index 1, which the form shows as sick leave and sends as
        // BINGJIA.
        pick(0, 1);
        assertEquals("病假", text(form, R.id.tv_shengpi_types));
        // Start and end pickers are confirmed as they open. Their default values lie 9.5 hours
        // apart, which the sum field and the sent times both reflect.
        click(form, R.id.tv_start_time);
        pick();
        click(form, R.id.tv_end_time);
        pick();
        assertEquals("9.5", text(form, R.id.tv_sum_time));
        type(form, R.id.ed_reason, "发烧");
        // iv_add1 opens the approver list; entry 1 is sent as auditIds [1003].
        click(form, R.id.iv_add1);
        choose(1);
        pickPhoto(form, "sick_note.jpg");
        click(form, R.id.tv_submit);

        JsonObject sent = last("/attendance/examined/doAddExamined.do");
        assertEquals("QINGJIA", str(sent, "examinedCategory"));
        assertEquals("BINGJIA", str(sent, "examinedCategoryType"));
        // 9.5 h × 3,600,000 ms = 34,200,000 ms between the sent start and end, with no tolerance.
        assertEquals(9.5 * 3600000, num(sent, "endTime") - num(sent, "startTime"), 0);
        assertEquals("9.5", str(sent, "totalHours"));
        assertEquals("[1003]", sent.get("auditIds").toString());
        assertEquals("提交成功", toast());
        assertTrue(form.isFinishing());
        // The new application is expected as the fourth kept record, after three earlier ones.
        assertEquals("WAITING", str(server.records("attendance_examineds").get(3), "examinedStatus"));

        // Submitting with a photo starts the upload service, which this runs by hand.
        JsonObject file = upload();
        assertEquals("examined", str(file, "bucketName"));
        // The uploaded file is tied to the application by the shared key.
        assertEquals(sent.get("examinedImageNo"), file.get("keyID"));
        assertEquals("sick_note.jpg", str(file, "fileName"));

        FragmentActivity records = start(KaoQingRecordActivity_.class, new Intent());
        // Tab 1 of the records screen lists applications, and its first row is taken as the new
        // one.
        tab(records, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = next(records, KaoQingShengPiDetailActivity_.class);
        RecyclerView approvers = (RecyclerView) detail.findViewById(R.id.rv_shengpi_people);
        // The chosen approver is listed with a pending status.
        assertEquals("王强", row(approvers, 0, R.id.tv_username));
        assertEquals("待审核", row(approvers, 0, R.id.tv_status));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_photo)).getAdapter().getItemCount());

        // Type_PARAM 1 with itemIndex 1 opens the overtime form directly.
        Activity overtime = start(KaoQingShengPiItemActivity_.class, new Intent().putExtra("Type_PARAM", 1).putExtra("itemIndex", 1));
        click(overtime, R.id.tv_start_time);
        pick();
        click(overtime, R.id.tv_end_time);
        // Turns the third wheel of the end picker to index 20, giving an end after the start.
        pick(2, 20);
        type(overtime, R.id.ed_reason, "月底盘点");
        click(overtime, R.id.iv_add1);
        choose(0);
        pickPhoto(overtime, "stock_list.jpg");
        click(overtime, R.id.tv_submit);
        // Only the upload has to run here; the file record it returns is not checked.
        upload();
        // Ids 4 and 5 are taken as the leave and overtime applications just created; each detail
        // must show its own single photo.
        for (long id = 4; id <= 5; id++) {
            Activity own = start(KaoQingShengPiDetailActivity_.class, new Intent().putExtra("id", id));
            assertEquals(1, ((RecyclerView) own.findViewById(R.id.rv_photo)).getAdapter().getItemCount());
        }
    }

    @Test
    public void applicationChecksItsInputs() {
        // start bypasses the home screen, so the test logs in itself.
        logIn();
        Activity form = start(KaoQingShengPiItemActivity_.class, new Intent().putExtra("Type_PARAM", 1).putExtra("itemIndex", 1));
        assertEquals("加班申请", text(form, R.id.tv_title));
        assertEquals("加班", text(form, R.id.tv_shengpi_types));
        // The checks fire one per submit, in order: start time, end time, reason, approver.
        click(form, R.id.tv_submit);
        assertEquals("请选择开始时间", snackbar(form));
        click(form, R.id.tv_start_time);
        pick();
        click(form, R.id.tv_submit);
        assertEquals("请选择结束时间", snackbar(form));
        click(form, R.id.tv_end_time);
        // Index 0 on the third wheel gives an end that is not after the start. The form rejects
        // it, clears the end field and asks for no work hours.
        pick(2, 0);
        assertEquals("结束时间要大于开始时间", snackbar(form));
        assertEquals("", text(form, R.id.tv_end_time));
        assertEquals(0, sent("/attendance/examined/doMarkTimeWorkHours.do").size());
        click(form, R.id.tv_end_time);
        pick(2, 20);
        click(form, R.id.tv_submit);
        assertEquals("请填写原因", snackbar(form));
        type(form, R.id.ed_reason, "月底盘点");
        click(form, R.id.tv_submit);
        assertEquals("请选择审核人", snackbar(form));
        // While any check fails, nothing is submitted.
        assertEquals(0, sent("/attendance/examined/doAddExamined.do").size());

        // Approver entry 0 is sent as auditIds [1001]; copy recipient entry 2 is sent as viewIds
        // [1004].
        click(form, R.id.iv_add1);
        choose(0);
        click(form, R.id.iv_add2);
        choose(2);
        click(form, R.id.tv_submit);
        JsonObject sent = last("/attendance/examined/doAddExamined.do");
        assertEquals("JIABAN", str(sent, "examinedCategory"));
        // Overtime has no subtype, so both category fields carry the same value.
        assertEquals("JIABAN", str(sent, "examinedCategoryType"));
        assertEquals("[1001]", sent.get("auditIds").toString());
        assertEquals("[1004]", sent.get("viewIds").toString());
    }

    @Test
    public void appliesForAMakeUpClockIn() {
        logIn();
        // Type_BUKA 1 with the date makes a clock-out make-up for that day, preset to 18:00.
        Activity form = start(KaoQingShengPiItemActivity_.class, new Intent().putExtra("Type_PARAM", 1)
                .putExtra("itemIndex", 4).putExtra("Type_BUKA", 1).putExtra("Type_BUKA_DATA", "2020-12-11"));
        assertEquals("补卡申请", text(form, R.id.tv_title));
        assertEquals("下班补卡", text(form, R.id.tv_buka_type));
        assertEquals("2020-12-11 18:00", text(form, R.id.tv_buka_time));
        click(form, R.id.tv_submit);
        // A make-up application asks for its reason first, then its approver.
        assertEquals("请填写补卡原因", snackbar(form));
        type(form, R.id.ed_reason, "外出拜访客户");
        click(form, R.id.tv_submit);
        assertEquals("请选择审核人", snackbar(form));

        click(form, R.id.iv_add1);
        choose(0);
        // Adding an approver already in the list from a row's add button is refused with a toast.
        // The latest dialog is then dismissed by hand.
        clickRow(form, R.id.rv_shengpi, 0, R.id.iv_add);
        choose(0);
        assertEquals("已经选择了该审核人", toast());
        dialog().dismiss();
        click(form, R.id.iv_add2);
        choose(2);
        click(form, R.id.ll_buka_time_select);
        // Index 19 on the first wheel gives hour 19, shown as 19:00 on the preset date.
        pick(0, 19);
        assertEquals("2020-12-11 19:00", text(form, R.id.tv_buka_time));
        click(form, R.id.tv_submit);

        JsonObject sent = last("/attendance/applyClock/doAddApplyClock.do");
        // DOWN matches the clock-out type chosen by Type_BUKA 1.
        assertEquals("DOWN", str(sent, "applyClockType"));
        // The make-up carries the applyNo of the first attendance_forms record.
        assertEquals(server.records("attendance_forms").get(0).get("applyNo"), sent.get("applyNo"));
        assertEquals("外出拜访客户", str(sent, "reterence"));
        assertEquals("[1001]", sent.get("auditIds").toString());
        assertEquals("[1004]", sent.get("viewIds").toString());
        assertEquals("提交成功", toast());
        // Index 3 is taken as the record this submit added, after three seeded ones.
        JsonObject kept = server.records("attendance_apply_clocks").get(3);
        assertEquals(sent.get("applyClockTime"), kept.get("applyClockTime"));
        assertEquals("李娜", str(kept, "userName"));
        assertEquals("WAITING", str(kept, "applyStatus"));
        // The detail screen loads the kept record by its id and lists the chosen approver and copy
        // recipient.
        Activity detail = start(KaoQingBuKaDetailActivity_.class, new Intent().putExtra("id", num(kept, "id")));
        assertEquals("张伟", row((RecyclerView) detail.findViewById(R.id.rv_shengpi), 0, R.id.tv_username));
        assertEquals("赵敏", row((RecyclerView) detail.findViewById(R.id.rv_chaosong), 0, R.id.tv_chao_song_name));
    }
}
