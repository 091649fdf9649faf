/*
 * Tests of my stock-in records: the list, the detail screen's actions, the filter popup and the
 * number search. All four actions post to the same audit endpoint with a different auditFlag: 3
 * confirms loading, 2 borrows again, 1 voids and 4 deletes. Each test checks the flag, the stored
 * record and the status text together. The detail test keeps the detail intent so it can reopen
 * the same record after the borrow-again step moves on to the cart.
 */
package com.pelretec.manager.stock;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.JieHuoDanActivity_;
import com.pelretec.manager.YSActivity.RukuActivity_;
import com.pelretec.manager.dhactivity.SearchActivity_;
import com.pelretec.manager.dhactivity.SearchResultActivity_;
import com.pelretec.manager.dhactivity.glactivity.RuKuDetailAclvity_;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My stock-in records (入库记录): load confirmation, void, delete, borrow again, filter and search. */
public class StockInTest extends StockTestBase {

    @Test
    public void confirmsTheLoadOfAnAuditedStockIn() {
        // The list reached from the work tab holds five records; row 1 is audited and awaits load
        // confirmation.
        RukuActivity_ records = open(RukuActivity_.class, fromWorkTab(R.id.item_ruku_list, RukuActivity_.class));
        assertEquals("入库记录", text(records, R.id.tv_title));
        assertEquals(5, list(records, R.id.swipe_target).getAdapter().getItemCount());
        View audited = row(records, R.id.swipe_target, 1);
        assertEquals("待装车确认", text(audited, R.id.ruku_status));
        assertEquals("借货入库", text(audited, R.id.intype));

        tap(audited, R.id.iv_audit_button);
        confirm();
        JsonObject load = last("auditGysMoveWarehouseInMain.do");
        // Confirming the load sends auditFlag 3 and ckId 1, and record 2 becomes finished.
        assertEquals(3, load.get("auditFlag").getAsInt());
        assertEquals(1, load.get("ckId").getAsLong());
        assertEquals("确认装车成功!", toast());
        assertEquals("ISFINISH", record("stock_in", 2).get("entryStatus").getAsString());
        // The row is looked up again so the refreshed status is the one checked.
        assertEquals("已完成", text(row(records, R.id.swipe_target, 1), R.id.ruku_status));
    }

    @Test
    public void detailBorrowsAgainVoidsAndDeletes() {
        logIn();
        RukuActivity_ records = open(RukuActivity_.class, new Intent());
        // ll_item opens the detail; its intent is kept for reopening below.
        tap(row(records, R.id.swipe_target, 0), R.id.ll_item);
        Intent detailIntent = shadowOf(records).getNextStartedActivity();
        RuKuDetailAclvity_ detail = open(RuKuDetailAclvity_.class, detailIntent);
        assertEquals("待审核", text(detail, R.id.tv_orderState));
        assertEquals("入库编号：RK202405060001", text(detail, R.id.tv_order_no));
        assertEquals(2, list(detail, R.id.rc_goods).getAdapter().getItemCount());

        // 再次借货: the lines go back into the borrow cart
        tap(detail, R.id.tv_button_right);
        confirm();
        // auditFlag 2 is sent, and the started intent opens the slip on the borrow cart, which
        // then holds three kinds.
        assertEquals(2, last("auditGysMoveWarehouseInMain.do").get("auditFlag").getAsInt());
        Intent cart = shadowOf(detail).getNextStartedActivity();
        assertEquals("BORROW", cart.getStringExtra("type"));
        assertEquals("3", text(open(JieHuoDanActivity_.class, cart), R.id.qit));

        // The detail is reopened from the saved intent because the borrow-again step left it for
        // the cart.
        detail = open(RuKuDetailAclvity_.class, detailIntent);
        assertEquals("作废订单", text(detail, R.id.tv_button_left));
        tap(detail, R.id.tv_button_left);
        // The void dialog's custom view holds the reason radio buttons and the remark field.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.getCustomView().findViewById(R.id.rg_zuifei_check)).check(R.id.r2);
        ((EditText) dialog.getCustomView().findViewById(R.id.zufei_beizhu)).setText("总仓缺货");
        confirm();
        JsonObject voided = last("auditGysMoveWarehouseInMain.do");
        assertEquals(1, voided.get("auditFlag").getAsInt());
        // Choosing r2 sends that option's fixed reason as inCancelReason, while the typed remark
        // is what the detail shows as the cancel detail.
        assertEquals("主仓库库存不足", voided.get("inCancelReason").getAsString());
        assertEquals("作废成功!", toast());
        assertEquals("已作废", text(detail, R.id.tv_orderState));
        assertEquals("总仓缺货", text(detail, R.id.tv_cancle_detal));

        // Once the order is voided the right button deletes; auditFlag 4 closes the detail and
        // removes record 1.
        assertEquals("删除订单", text(detail, R.id.tv_button_right));
        tap(detail, R.id.tv_button_right);
        confirm();
        assertEquals(4, last("auditGysMoveWarehouseInMain.do").get("auditFlag").getAsInt());
        assertTrue(detail.isFinishing());
        assertNull(record("stock_in", 1));
    }

    @Test
    @Config(shadows = ShadowShownKeyboard.class)
    public void filtersByStatusAndTypeAndSearchesByNumber() {
        logIn();
        RukuActivity_ records = open(RukuActivity_.class, new Intent());
        tap(records, R.id.ib_right2);
        View filter = popup();
        assertEquals("入库记录筛选", text(filter, R.id.tv_title));
        ((TagFlowLayout) filter.findViewById(R.id.id_flowlayout_orderstate)).getChildAt(3).performClick();
        // The fourth order-state tag (index 3) filters to ISCANCEL, which leaves one record.
        tap(filter, R.id.tv_confirm);
        advance(1000);
        assertEquals("ISCANCEL", last("getGysMoveWarehouseInMainList.do").get("inStatus").getAsString());
        assertEquals(1, list(records, R.id.swipe_target).getAdapter().getItemCount());
        // Type filter 2 sends OVERAGE and lists two records.
        filterByType(records, 2);
        assertEquals("OVERAGE", last("getGysMoveWarehouseInMainList.do").get("inType").getAsString());
        assertEquals("核销盘盈入库", text(row(records, R.id.swipe_target, 1), R.id.intype));
        assertEquals(2, list(records, R.id.swipe_target).getAdapter().getItemCount());

        tap(records, R.id.ib_right);
        SearchActivity_ search = open(SearchActivity_.class, shadowOf(records).getNextStartedActivity());
        assertEquals("请输入入库单号", ((EditText) search.findViewById(R.id.ed_search)).getHint().toString());
        // Enter on an empty field only shows a toast.
        enter(search);
        assertEquals("请输入搜索内容", toast());
        type(search, R.id.ed_search, "0005");
        enter(search);
        SearchResultActivity_ result = open(SearchResultActivity_.class, shadowOf(search).getNextStartedActivity());
        // The typed number part is sent as inNo, and the one matching record is listed.
        assertEquals("0005", last("getGysMoveWarehouseInMainList.do").get("inNo").getAsString());
        assertEquals("RK202405020005", text(row(result, R.id.swipe_target, 0), R.id.ruku_id));
        assertEquals(1, list(result, R.id.swipe_target).getAdapter().getItemCount());
    }

    /**
     * Sends Enter to the search field and then settles; the app acts on Enter only while the
     * keyboard is active, so the test using this needs the ShadowShownKeyboard config.
     */
    private void enter(SearchActivity_ search) {
        search.findViewById(R.id.ed_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
    }
}
