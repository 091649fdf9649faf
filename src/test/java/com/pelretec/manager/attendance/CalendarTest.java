/*
 * Exercises the month calendar and the monthly summary against seeded December 2020 data. The
 * calendar opens on the current month, so the first test steps back to December 2020 and finds day
 * cells by tag. The summary tests pick a month with the two-wheel picker, then read the request's
 * start date and the totals shown.
 */
package com.pelretec.manager.attendance;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.KaoQingShengPiActivity_;
import com.pelretec.manager.YSActivity.KaoQingShengPiItemActivity_;
import com.pelretec.manager.YSActivity.KaoqingMonthDetailActivity_;
import com.pelretec.manager.YSActivity.KaoqingMonthTotalActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.qqtheme.framework.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The attendance calendar with a day's record, applications and make-up requests, and the month's summary. */
public class CalendarTest extends AttendanceTestBase {

    @Test
    public void showsTheMonthsDaysAndADaysRecord() {
        logIn();
        Activity month = start(KaoqingMonthDetailActivity_.class, new Intent());
        advance(500);
        // Only the current year and month are compared, as a prefix of the request's startTime.
        String today = new SimpleDateFormat("yyyy-MM-").format(new Date());
        assertTrue(str(last("/attendance/cardRecord/doWorkDayStatusList.do"), "startTime").startsWith(today));

        CalendarView calendar = (CalendarView) month.findViewById(R.id.calendarView);
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Months are counted as year×12 + zero-based month, and the loop steps back until December
        // 2020 (2020×12 + 11 = 24251). From February 2021 (24253) it scrolls twice: to January,
        // then to December.
        for (int m = now.get(java.util.Calendar.YEAR) * 12 + now.get(java.util.Calendar.MONTH); m > 2020 * 12 + 11; m--) {
            calendar.scrollToPre();
        }
        advance(500);
        // Each cell shows the day number and a status mark on a second line.
        assertEquals("2\n异", day(calendar, 2).getText().toString());
        assertEquals("5\n休", day(calendar, 5).getText().toString());
        assertEquals("3\n班", day(calendar, 3).getText().toString());
        day(calendar, 16).performClick();
        advance(500);
        assertEquals("出差申请: 2020-12-16 09:00到2020-12-16 17:00 (已完成)",
                row((RecyclerView) month.findViewById(R.id.rv_buka_shengpi), 0, R.id.tv_jsx_name));
        day(calendar, 2).performClick();
        advance(500);
        // The record request's createTime must fall on 2 December in the Shanghai zone the base
        // sets.
        long asked = num(last("/attendance/cardRecord/getCardRecordInfo.do"), "createTime");
        assertEquals("2020-12-02", new SimpleDateFormat("yyyy-MM-dd").format(new Date(asked)));
        assertEquals("缺卡", text(month, R.id.tv_daka_shang_status));
        assertTrue(shown(month, R.id.tv_buka_shang));

        // The missing morning clock-in offers a make-up, which opens the application form.
        click(month, R.id.tv_buka_shang);
        Activity makeUp = next(month, KaoQingShengPiItemActivity_.class);
        // The preset time here has an unpadded day, unlike the date passed in by extra elsewhere.
        assertEquals("2020-12-2 08:00", text(makeUp, R.id.tv_buka_time));
        type(makeUp, R.id.ed_reason, "早上忘记打卡");
        click(makeUp, R.id.iv_add1);
        choose(0);
        click(makeUp, R.id.tv_submit);
        // Selecting day 2 again reloads its record, now showing the make-up already applied for.
        day(calendar, 2).performClick();
        settle();
        advance(500);
        assertEquals("已申请补卡", text(month, R.id.tv_buka_shang));
    }

    @Test
    public void showsAMonthsSummary() {
        logIn();
        // Row 4 of the attendance menu opens the month calendar, which offers the summary from its
        // title bar.
        Activity menu = start(KaoQingShengPiActivity_.class, new Intent().putExtra("Type_PARAM", 1));
        clickRow(menu, R.id.swipe_target, 4, R.id.tv_item_name);
        Activity month = next(menu, KaoqingMonthDetailActivity_.class);
        assertEquals("月汇总", text(month, R.id.txt_right));
        click(month, R.id.txt_right);
        Activity total = next(month, KaoqingMonthTotalActivity_.class);
        // The summary opens on the current month with its counts blank.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), text(total, R.id.tv_shift_time));
        assertEquals("", text(total, R.id.tv_y_day_count));

        click(total, R.id.tv_shift_time);
        ((WheelView) views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof WheelView).get(0)).setValue(2);
        // The first wheel was set to index 2 and the second is turned to 11. The request starts at
        // 2020-12-01, so month index 11 means December.
        pick(1, 11);
        assertEquals("2020-12-01", str(last("/attendance/cardRecord/doAttendanceCardRecordTotalList.do"), "startTime"));
        assertEquals("所属班次:白班", text(total, R.id.tv_shift_name));
        assertEquals("22天", text(total, R.id.tv_y_day_count));
        assertEquals("2次,25分钟", text(total, R.id.tv_later));
        assertEquals("1次,9小时", text(total, R.id.tv_qj));
        assertEquals("180分钟", text(total, R.id.tv_jb));
    }

    @Test
    public void aMonthWithoutRecordsShowsNoCounts() {
        logIn();
        Activity total = start(KaoqingMonthTotalActivity_.class, new Intent());
        click(total, R.id.tv_shift_time);
        ((WheelView) views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof WheelView).get(0)).setValue(2);
        pick(1, 11);
        assertEquals("22天", text(total, R.id.tv_y_day_count));
        click(total, R.id.tv_shift_time);
        ((WheelView) views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof WheelView).get(0)).setValue(2);
        // Month index 9 gives October 2020, which has no records, so its counts stay blank.
        pick(1, 9);
        assertEquals("2020-10", text(total, R.id.tv_shift_time));
        assertEquals("", text(total, R.id.tv_y_day_count));
        assertEquals("", text(total, R.id.tv_later));
    }

    /**
     * Looks a cell up by a tag equal to a library Calendar with the same year, month and day. Its
     * month is 1-based (12 is December), unlike java.util.Calendar.
     */
    private static TextView day(CalendarView calendar, int day) {
        Calendar date = new Calendar();
        date.setYear(2020);
        date.setMonth(12);
        date.setDay(day);
        return (TextView) calendar.findViewWithTag(date);
    }
}
