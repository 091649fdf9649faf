/*
 * Robolectric tests drive the auditor's screens through the shared StockTestBase helpers: open an
 * activity, tap its views, confirm dialogs, then check three things side by side. These are the
 * request body that last(...) returns for an endpoint, the stored record from record(...), and the
 * text the screen now shows. The first test walks both pager pages of the audit list. The second
 * goes from the list into one stock-in's detail and then to search. The third rebinds a detail
 * row. Later assertions read records changed by earlier taps, so the steps within a test must keep
 * their order.
 */
package com.pelretec.manager.stock;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.CheXiaoAuditOrderActivity_;
import com.pelretec.manager.dhactivity.SearchActivity_;
import com.pelretec.manager.dhactivity.SearchResultActivity_;
import com.pelretec.manager.dhactivity.glactivity.RuKuDetailAclvity_;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The auditor's records (审核记录): pass or reject stock-ins and stock-outs, quantities, search. */
public class AuditTest extends StockTestBase {

    @Test
    public void passesAndRejectsTheOrganisationsStockOrders() {
        // The audit screen is reached from its work-tab item here, while the later tests call
        // logIn() and open it with an empty intent.
        CheXiaoAuditOrderActivity_ audit = open(CheXiaoAuditOrderActivity_.class,
                fromWorkTab(R.id.item_audit_order, CheXiaoAuditOrderActivity_.class));
        View stockIns = page(audit, 0);
        // every stock-in of the organisation, 张伟's too
        assertEquals(6, list(stockIns, R.id.swipe_target).getAdapter().getItemCount());
        // Row 0 of the stock-in page is stored record 6, as the record check below shows; row 1 is
        // record 1.
        View zhang = row(stockIns, R.id.swipe_target, 0);
        assertEquals("张伟的车", text(zhang, R.id.intype));
        tap(zhang, R.id.iv_audit_button);
        confirm();
        // Passing a stock-in sends flag 1 and inOutType 1; the stock-out pass further down sends 2
        // and 2 to the same endpoint.
        JsonObject pass = last("doAddMoveWareHouseCRkReceipt.do");
        assertEquals(1, pass.get("flag").getAsInt());
        assertEquals(1, pass.get("inOutType").getAsInt());
        assertEquals("审核成功!", toast());
        assertEquals("AUDITED", record("stock_in", 6).get("entryStatus").getAsString());
        // The row is looked up again after the pass, so the new status is read from the refreshed
        // list rather than from the view captured earlier.
        assertEquals("待装车确认", text(row(stockIns, R.id.swipe_target, 0), R.id.ruku_status));

        // rejecting voids the order
        tap(row(stockIns, R.id.swipe_target, 1), R.id.iv_audit_button);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        settle();
        // Rejection goes to a different endpoint than passing, with auditFlag 1 and a fixed reason
        // text; StockInTest sends the same auditFlag 1 when a stock-in is voided.
        JsonObject reject = last("auditGysMoveWarehouseInMain.do");
        assertEquals(1, reject.get("auditFlag").getAsInt());
        assertEquals("审核拒绝", reject.get("inCancelReason").getAsString());
        assertEquals("ISCANCEL", record("stock_in", 1).get("entryStatus").getAsString());

        // a stock-out waiting for the stock audit is finished
        ((ViewPager) audit.findViewById(R.id.view_pager)).setCurrentItem(1);
        // settle() runs after the page switch so that page 1 has been built before page(audit, 1)
        // reads the pager's child.
        settle();
        View stockOuts = page(audit, 1);
        assertEquals(7, list(stockOuts, R.id.swipe_target).getAdapter().getItemCount());
        // Row 5 is chosen because it is the one awaiting the stock-out audit, as the next line
        // checks; passing it moves the order straight to finished instead of to load confirmation.
        View waiting = row(stockOuts, R.id.swipe_target, 5);
        assertEquals("待出库审核", text(waiting, R.id.ruku_status));
        tap(waiting, R.id.iv_audit_button);
        confirm();
        JsonObject finish = last("doAddMoveWareHouseCRkReceipt.do");
        assertEquals(2, finish.get("flag").getAsInt());
        assertEquals(2, finish.get("inOutType").getAsInt());
        assertEquals("ISFINISH", record("stock_out", 5).get("entryStatus").getAsString());
    }

    /**
     * ShadowShownKeyboard reports the soft keyboard as active, which the search screen needs
     * before it acts on the Enter key sent further down.
     */
    @Test
    @Config(shadows = ShadowShownKeyboard.class)
    public void auditorChangesQuantitiesPassesInTheDetailAndSearches() {
        logIn();
        CheXiaoAuditOrderActivity_ audit = open(CheXiaoAuditOrderActivity_.class, new Intent());
        // Tapping the row body (ll_item) opens the detail rather than auditing; the intent the
        // list started is then opened as the detail screen.
        tap(row(page(audit, 0), R.id.swipe_target, 1), R.id.ll_item);
        RuKuDetailAclvity_ detail = open(RuKuDetailAclvity_.class, shadowOf(audit).getNextStartedActivity());
        View line = row(detail, R.id.rc_goods, 0);
        assertEquals(View.VISIBLE, line.findViewById(R.id.ll_modifynumber).getVisibility());
        // One plus tap on the first goods line sends the new count at once: 6 with flag 1, and the
        // stored line's goodsMinQit becomes 6 as well.
        tap(line, R.id.iv_add);
        JsonObject count = last("updateMoveWareHouseInOutItemsCount.do");
        assertEquals(6, count.get("inOutGoodsQit").getAsInt());
        assertEquals(1, count.get("flag").getAsInt());
        assertEquals(6, record("stock_in", 1).getAsJsonArray("entryItems").get(0).getAsJsonObject().get("goodsMinQit").getAsInt());

        // For this unaudited stock-in the right-hand button is the audit action; StockInTest shows
        // the same button carrying other actions in other states.
        assertEquals("订单审核", text(detail, R.id.tv_button_right));
        tap(detail, R.id.tv_button_right);
        confirm();
        assertEquals("审核通过!", toast());
        assertEquals("待装车确认", text(detail, R.id.tv_orderState));

        // The search button sits on the audit list, so the next started intent is read from the
        // audit activity, not the detail.
        tap(audit, R.id.ib_right);
        SearchActivity_ search = open(SearchActivity_.class, shadowOf(audit).getNextStartedActivity());
        type(search, R.id.ed_search, "张伟");
        search.findViewById(R.id.ed_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
        SearchResultActivity_ result = open(SearchResultActivity_.class, shadowOf(search).getNextStartedActivity());
        // The typed text is sent as findLike; only one record matches, and its number ends in
        // 0006.
        assertEquals("张伟", last("getGysMoveWarehouseInList.do").get("findLike").getAsString());
        assertEquals(1, list(result, R.id.swipe_target).getAdapter().getItemCount());
        assertTrue(text(row(result, R.id.swipe_target, 0), R.id.ruku_id).endsWith("0006"));
    }

    @Test
    public void anEditedQuantityOutlivesTheRowBeingBoundAgain() {
        logIn();
        CheXiaoAuditOrderActivity_ audit = open(CheXiaoAuditOrderActivity_.class, new Intent());
        tap(row(page(audit, 0), R.id.swipe_target, 1), R.id.ll_item);
        RuKuDetailAclvity_ detail = open(RuKuDetailAclvity_.class, shadowOf(audit).getNextStartedActivity());
        tap(row(detail, R.id.rc_goods, 0), R.id.iv_add);
        // the row is bound again, as when it is scrolled away and back
        list(detail, R.id.rc_goods).getAdapter().notifyDataSetChanged();
        View line = row(detail, R.id.rc_goods, 0);
        // After rebinding, the line still shows 6 from the first tap rather than the count it was
        // first bound with.
        assertEquals("6", text(line, R.id.tv_goodsnum));
        tap(line, R.id.iv_add);
        // A second plus goes from 6 to 7, so the next count builds on the kept edit.
        assertEquals(7, last("updateMoveWareHouseInOutItemsCount.do").get("inOutGoodsQit").getAsInt());
    }

    /**
     * Takes the pager's child view at the index as the page; in these tests index 0 is the
     * stock-in list and 1 the stock-out list.
     */
    private static View page(CheXiaoAuditOrderActivity_ audit, int index) {
        return ((ViewPager) audit.findViewById(R.id.view_pager)).getChildAt(index);
    }
}
