/*
 * Tests the visit-plan calendar screen and its add, edit and detail screens against the recorded
 * backend. The tests create a plan for tomorrow from a customer and a route, start a visit from
 * today's seeded plan and then delete that plan, edit the plan, and accept one assigned plan and
 * decline another. Each step taps through screens reached with next, then checks toasts, the
 * bodies sent with sent, and the stored records. A final test opens the edit screen for plan id 99
 * and expects that no edit request is sent.
 */
package com.pelretec.manager.visits;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.haibin.calendarview.CalendarView;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.VisitPlanAddAndEditActivity_;
import com.pelretec.manager.YSActivity.VisitSignInActivity2_;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Visit plans. The seeded plan of today was assigned to the user and waits for her answer. */
public class VisitPlanTest extends VisitTestBase {

    /**
     * On today's date the add button is gone; the test taps it only after choosing tomorrow, when
     * that day's empty-plan toast has appeared.
     */
    @Test
    public void makesAPlanForTomorrowWithACustomerAndARoute() {
        Activity plans = fromHome(R.id.item_visit_plan);
        assertEquals(View.GONE, plans.findViewById(R.id.ib_right).getVisibility());
        // Calendar.add rolls over month and year ends, so on the last day of a month this moves to
        // the first of the next.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        pickDay((CalendarView) plans.findViewById(R.id.calendarView), tomorrow);
        // settle lets the chosen day's plan query answer before its toast is read.
        settle();
        assertEquals("当天暂时没有计划", toast());
        click(plans, R.id.ib_right);
        Activity edit = next(plans);
        // The date the add screen shows is kept so it can be compared with the createTime sent on
        // save.
        String day = text(edit.getWindow().getDecorView(), R.id.tv_plan_date);
        click(edit, R.id.txt_right);
        assertEquals("请添加客户或者线路", toast());

        click(edit, R.id.tv_add_customer);
        Activity customers = next(edit);
        // One ticked customer plus the first route of the first group make the count "(2)", and
        // the buyers are sent in the order 301 then 302.
        row(customers, R.id.swipe_target, 0).findViewById(R.id.cb_checked).performClick();
        click(customers, R.id.tv_choose);
        click(edit, R.id.tv_add_xianlu);
        Activity lines = next(edit);
        View group = row(lines, R.id.swipe_target, 0);
        row((android.support.v7.widget.RecyclerView) group.findViewById(R.id.swipe_target), 0).performClick();
        click(lines, R.id.tv_choose);
        assertEquals("(2)", text(edit.getWindow().getDecorView(), R.id.tv_plan_customer_num));

        type(edit, R.id.tv_plan_beizhu, "新品回访");
        click(edit, R.id.txt_right);
        assertEquals("新增成功", toast());
        assertTrue(edit.isFinishing());
        JsonObject sent = sent("/visitPlan/addGysVisitPlan.do");
        assertEquals(day, sent.get("createTime").getAsString());
        // 1002 is the same user id that the record list sends as sales_person_id.
        assertEquals(1002, sent.get("planUserId").getAsLong());
        JsonArray buyers = sent.getAsJsonArray("gysVisitPlanBuyers");
        assertEquals(301, buyers.get(0).getAsJsonObject().get("buyerId").getAsLong());
        assertEquals(302, buyers.get(1).getAsJsonObject().get("buyerId").getAsLong());
        View row = row(plans, R.id.recyclerView, 0);
        assertEquals("李娜", text(row, R.id.tv_customer_name));
    }

    @Test
    public void startsAPlannedVisitThenDeletesThePlan() {
        Activity plans = fromHome(R.id.item_visit_plan);
        row(plans, R.id.recyclerView, 0).performClick();
        Activity detail = next(plans);
        assertEquals("客户信息(3)", text(detail.getWindow().getDecorView(), R.id.tv_plan_customer_num));

        // The customer at position 2 is marked invalid, so tapping it only shows a snackbar;
        // tapping position 0 opens the sign-in screen for buyer 301 and queries that buyer's sign
        // for the date.
        row(detail, R.id.swipe_target, 2).performClick();
        assertEquals("该客户已失效", snack(detail));
        row(detail, R.id.swipe_target, 0).performClick();
        Activity sign = next(detail);
        assertEquals(VisitSignInActivity2_.class, sign.getClass());
        assertEquals("华联超市人民广场店", text(sign.getWindow().getDecorView(), R.id.tv_customer_name));
        assertEquals(301, sent("/visitSign/getVisitSignByBuyerAndDate.do").get("buyerId").getAsLong());

        // The detail's right popup offers menu1 to edit and menu2 to delete; deleting sends plan
        // id 1 and removes the stored plan.
        click(detail, R.id.ib_right2);
        popup().findViewById(R.id.menu2).performClick();
        confirm(DialogAction.POSITIVE);
        assertEquals(1, sent("/visitPlan/delGysVisitPlan.do").get("id").getAsLong());
        assertNull(record("visit_plans", 1));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void editsAPlan() {
        Activity plans = fromHome(R.id.item_visit_plan);
        row(plans, R.id.recyclerView, 0).performClick();
        Activity detail = next(plans);
        click(detail, R.id.ib_right2);
        popup().findViewById(R.id.menu1).performClick();
        Activity edit = next(detail);
        // The edit screen opens with the plan's three customers, and saving only the note must
        // keep all three.
        assertEquals("(3)", text(edit.getWindow().getDecorView(), R.id.tv_plan_customer_num));
        type(edit, R.id.tv_plan_beizhu, "改为下午拜访");
        click(edit, R.id.txt_right);
        assertEquals("修改成功", toast());
        assertEquals("改为下午拜访", record("visit_plans", 1).get("planContent").getAsString());
        assertEquals(3, record("visit_plans", 1).getAsJsonArray("gysVisitPlanBuyers").size());
        row(plans, R.id.recyclerView, 0).performClick();
        detail = next(plans);
        // After the save the reopened detail must reflect visits again: two unvisited, and row 1
        // marked as visited.
        assertEquals("未拜访客户2", text(detail.getWindow().getDecorView(), R.id.tv_plan_visited_num));
        assertEquals("已拜访", text(row(detail, R.id.swipe_target, 1), R.id.tv_visit_status));
    }

    @Test
    public void acceptsOneAssignedPlanAndDeclinesAnother() {
        Activity plans = fromHome(R.id.item_visit_plan);
        assertEquals("待审核", text(row(plans, R.id.recyclerView, 0), R.id.tv_status));
        // For an assigned plan the agree button opens a choice dialog: positive accepts and sets
        // isAudit to Y, while negative declines and sends isAudit N.
        row(plans, R.id.recyclerView, 0).findViewById(R.id.tv_agree).performClick();
        confirm(DialogAction.POSITIVE);
        assertEquals("Y", record("visit_plans", 1).get("isAudit").getAsString());
        assertEquals("已通过", text(row(plans, R.id.recyclerView, 0), R.id.tv_status));
        // Once a plan is answered the agree button becomes INVISIBLE, hidden but still taking its
        // space in the row.
        assertEquals(View.INVISIBLE, row(plans, R.id.recyclerView, 0).findViewById(R.id.tv_agree).getVisibility());

        row(plans, R.id.recyclerView, 1).findViewById(R.id.tv_agree).performClick();
        confirm(DialogAction.NEGATIVE);
        // The second row is plan 4, and declining it is expected to show 已拒绝.
        assertEquals(4, sent("/visitPlan/doAuditGysVisitPlan.do").get("id").getAsLong());
        assertEquals("N", sent("/visitPlan/doAuditGysVisitPlan.do").get("isAudit").getAsString());
        assertEquals("已拒绝", text(row(plans, R.id.recyclerView, 1), R.id.tv_status));
    }

    @Test
    public void anEditWhosePlanDidNotLoadIsNotSubmitted() {
        Activity plans = fromHome(R.id.item_visit_plan);
        // planId 99 is the plan the test name describes as not loaded, so adding a customer and
        // saving must send nothing to the edit path, which sent reports as null.
        Activity edit = open(VisitPlanAddAndEditActivity_.class,
                new Intent(plans, VisitPlanAddAndEditActivity_.class).putExtra("planId", 99L));
        click(edit, R.id.tv_add_customer);
        Activity customers = next(edit);
        row(customers, R.id.swipe_target, 0).findViewById(R.id.cb_checked).performClick();
        click(customers, R.id.tv_choose);
        click(edit, R.id.txt_right);
        assertNull(sent("/visitPlan/editGysVisitPlan.do"));
    }
}
