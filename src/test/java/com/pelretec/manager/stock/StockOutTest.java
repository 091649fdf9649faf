/*
 * Drives the stock-out record screens under Robolectric against a recorded backend, checking both
 * what the screens show and the request bodies they send. Screens are started with open, which
 * lets two 1000 ms steps pass so the first pull-to-refresh load ends. Each action is a tap, often
 * followed by confirm on the material dialog it raises, and then last reads the newest body sent
 * to a path under /movewarehouseShopcart/. Rows are read through list and row, which lay the
 * RecyclerView out at 1080 px wide so holders exist for the asked positions. Stored state is
 * checked with record, which finds a backend record by id.
 */
package com.pelretec.manager.stock;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.ChukuActivity_;
import com.pelretec.manager.dhactivity.glactivity.ChuKuDetailAclvity2_;
import com.pelretec.manager.dhactivity.glactivity.ChuKuDetailAclvity_;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My stock-out records (出库记录): outbound confirmation, void, delete, filter. */
public class StockOutTest extends StockTestBase {

    /**
     * Enters from the home work tab, so fromWorkTab also asserts that the tapped item starts
     * ChukuActivity_ before the list of six seeded records is read.
     */
    @Test
    public void confirmsTheOutboundOfAnAuditedStockOut() {
        ChukuActivity_ records = open(ChukuActivity_.class, fromWorkTab(R.id.item_chuku_list, ChukuActivity_.class));
        assertEquals("出库记录", text(records, R.id.tv_title));
        assertEquals(6, list(records, R.id.swipe_target).getAdapter().getItemCount());
        View audited = row(records, R.id.swipe_target, 1);
        assertEquals("待出库确认", text(audited, R.id.ruku_status));
        assertEquals("返仓出库", text(audited, R.id.intype));

        // The audit tap only raises a dialog; the request goes out when confirm presses its
        // positive button, so without confirm last would fail with "nothing sent".
        tap(audited, R.id.iv_audit_button);
        confirm();
        JsonObject outbound = last("auditGysMoveWarehouseOutMain.do");
        // auditFlag 3 is the confirm-outbound value; the detail test shows 1 sent with a void and
        // 4 with a delete, all on the same path.
        assertEquals(3, outbound.get("auditFlag").getAsInt());
        assertEquals(1, outbound.get("rkId").getAsLong());
        assertEquals("出库成功!", toast());
        assertEquals("ISFINISH", record("stock_out", 2).get("entryStatus").getAsString());

        // a sale's stock-out opens the order's outbound screen
        tap(row(records, R.id.swipe_target, 5), R.id.ll_item);
        // getNextStartedActivity pops the next recorded start, so it is read right after the tap;
        // the sixth row, a sale's stock-out, must route to ChuKuDetailAclvity2_ with outId 6.
        Intent sale = shadowOf(records).getNextStartedActivity();
        assertEquals(ChuKuDetailAclvity2_.class.getName(), sale.getComponent().getClassName());
        assertEquals(6, sale.getLongExtra("outId", 0));
    }

    /**
     * logIn is called first because open only builds the screen from the intent and does not log
     * in.
     */
    @Test
    public void detailVoidsAndDeletesAndTheListFilters() {
        logIn();
        ChuKuDetailAclvity_ detail = open(ChuKuDetailAclvity_.class, new Intent().putExtra("outId", 1L));
        assertEquals("出库类型:返仓出库", text(detail, R.id.tv_order_type));
        assertEquals("6瓶", text(row(detail, R.id.rc_goods, 0), R.id.Yruku_num));
        // The same left button acts twice: first it voids, sending auditFlag 1 with a cancel
        // reason, and once the state reads 已作废 it deletes, sending auditFlag 4 and finishing the
        // screen.
        tap(detail, R.id.tv_button_left);
        confirm();
        JsonObject voided = last("auditGysMoveWarehouseOutMain.do");
        assertEquals(1, voided.get("auditFlag").getAsInt());
        assertEquals("个人仓位货源不足", voided.get("outCancelReason").getAsString());
        assertEquals("已作废", text(detail, R.id.tv_orderState));
        tap(detail, R.id.tv_button_left);
        confirm();
        assertEquals(4, last("auditGysMoveWarehouseOutMain.do").get("auditFlag").getAsInt());
        assertTrue(detail.isFinishing());

        ChukuActivity_ records = open(ChukuActivity_.class, new Intent());
        tap(records, R.id.ib_right2);
        View filter = popup();
        assertEquals("出库记录筛选", text(filter, R.id.tv_title));
        ((TagFlowLayout) filter.findViewById(R.id.id_flowlayout_orderstate)).getChildAt(2).performClick();
        tap(filter, R.id.tv_confirm);
        // The filter starts a new load, and this step lets it answer before the row count is read.
        advance(1000);
        assertEquals("AUDITED", last("getGysMoveWarehouseOutMainList.do").get("outStatus").getAsString());
        assertEquals(2, list(records, R.id.swipe_target).getAdapter().getItemCount());
        // filterByType taps the popup's clear button before it chooses type tag 3, which sends
        // WASTE and leaves one row.
        filterByType(records, 3);
        assertEquals("WASTE", last("getGysMoveWarehouseOutMainList.do").get("outType").getAsString());
        assertEquals(1, list(records, R.id.swipe_target).getAdapter().getItemCount());
        assertEquals("耗损出库", text(row(records, R.id.swipe_target, 0), R.id.intype));
    }

    @Test
    public void lossStockOutsAreCalledStockOuts() {
        logIn();
        ChukuActivity_ records = open(ChukuActivity_.class, new Intent());
        tap(records, R.id.ib_right2);
        ArrayList<View> option = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT gathers views whose text contains the string, so a count of one
        // means the loss label appears once in the popup.
        popup().findViewsWithText(option, "核销盘亏出库", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, option.size());
        filterByType(records, 4);
        assertEquals("LOSS", last("getGysMoveWarehouseOutMainList.do").get("outType").getAsString());
        assertEquals("核销盘亏出库", text(row(records, R.id.swipe_target, 0), R.id.intype));
    }

}
