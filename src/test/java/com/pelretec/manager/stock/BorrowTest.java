/*
 * Tests of borrowing goods onto the vehicle: adding goods from a warehouse page to the borrow cart
 * through a quantity popup, switching warehouse and searching, editing and deleting cart lines,
 * and submitting the slip. Each check pairs a request body from last(...) or sent(...) with a
 * stored record or the screen text. The kind count in the title bar (tv_right) and the slip's
 * totals come from the same stored cart, so an add on one screen shows on the next. Two tests pin
 * edge cases of the numeric keyboard dialog: a typed zero and a value past the int range.
 */
package com.pelretec.manager.stock;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.JieHuoActivity_;
import com.pelretec.manager.YSActivity.JieHuoDanActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Borrow goods from a main warehouse onto the vehicle (借货 → 借货单). */
public class BorrowTest extends StockTestBase {

    @Test
    public void borrowsGoodsAndSubmitsTheBorrowSlip() {
        JieHuoActivity_ borrow = open(JieHuoActivity_.class, fromWorkTab(R.id.item_jiehuo, JieHuoActivity_.class));
        // On opening, the first main warehouse is selected and the cart already holds two kinds of
        // goods.
        assertEquals("总仓", text(borrow, R.id.tv_cangku_name));
        assertEquals("2种", text(borrow, R.id.tv_right));
        View goods = page(borrow, 0);
        assertEquals(3, list(goods, R.id.swipe_target).getAdapter().getItemCount());

        // 康师傅, two boxes
        tap(row(goods, R.id.swipe_target, 1), R.id.tv_jiehuo);
        View popup = popup();
        // The popup shows twelve boxes sellable; one plus tap raises the quantity from 1 to 2, and
        // that is the goods_qit sent.
        assertEquals("可销售:12箱", text(popup, R.id.stock_num));
        tap(popup, R.id.iv_add);
        tap(popup, R.id.tv_confirm);
        JsonObject add = last("doAddMoveWarehouseShopCart.do");
        // The add carries the goods' sales id, the quantity and stockId 11 of the warehouse chosen
        // on opening; afterwards the kind count rises from 2 to 3.
        assertEquals(5021, add.get("goods_sales_info_id").getAsLong());
        assertEquals(2, add.get("goods_qit").getAsLong());
        assertEquals(11, add.get("stockId").getAsLong());
        assertEquals("加入借货单成功！", toast());
        assertEquals("3种", text(borrow, R.id.tv_right));

        // ib_right opens the slip, read from the borrow screen's next started intent.
        tap(borrow, R.id.ib_right);
        JieHuoDanActivity_ slip = open(JieHuoDanActivity_.class, shadowOf(borrow).getNextStartedActivity());
        // qit holds the number of kinds, 3, matching the title bar; num holds 7 for the same cart.
        assertEquals("3", text(slip, R.id.qit));
        assertEquals("7", text(slip, R.id.num));
        // one group per main warehouse
        assertEquals(2, list(slip, R.id.rc_shopping_cart).getAdapter().getItemCount());
        // Submitting sends two mains, matching the two groups, and creates stock-in records 7 and
        // 8; record 8 belongs to warehouse 12.
        tap(slip, R.id.tv_submit);
        assertEquals("提交成功", toast());
        JsonObject submitted = last("addGysMoveWarehouseInMainNew.do");
        assertEquals(2, submitted.getAsJsonArray("gysMoveWarehouseInMains").size());
        JsonObject order = record("stock_in", 7);
        assertEquals("UNAUDIT", order.get("entryStatus").getAsString());
        assertEquals("移动仓-李娜", order.get("entryStockName").getAsString());
        assertEquals(2, order.getAsJsonArray("entryItems").size());
        assertEquals(12, record("stock_in", 8).get("warehouseId").getAsLong());
        // After the submit the cart is empty, so the empty-page view is shown.
        assertEquals(View.VISIBLE, slip.findViewById(R.id.ll_emptypage).getVisibility());
    }

    @Test
    public void warehouseTabsAndSearchChooseTheGoods() {
        logIn();
        JieHuoActivity_ borrow = open(JieHuoActivity_.class, new Intent());
        // the often borrowed goods of 总仓
        assertTrue(sent("searchGoods.do").toString().contains("\"searchFlag\":12345"));
        assertEquals(1, list(page(borrow, 1), R.id.swipe_target).getAdapter().getItemCount());

        tap(borrow, R.id.tv_cangku_name);
        // pick(1) chooses the second entry of the warehouse chooser that tapping tv_cangku_name
        // opens.
        pick(1);
        advance(1000);
        assertEquals("城东分仓", text(borrow, R.id.tv_cangku_name));
        List<JsonObject> searches = sent("searchGoods.do");
        // The two latest searches are checked, one per pager page, and both must carry stockId 12
        // of the new warehouse; subList throws if fewer than two were sent.
        for (JsonObject search : searches.subList(searches.size() - 2, searches.size())) {
            assertEquals(12, search.get("stockId").getAsLong());
        }
        assertEquals(2, list(page(borrow, 0), R.id.swipe_target).getAdapter().getItemCount());

        // the clear icon shows once a name is typed
        type(borrow, R.id.ed_search, "绿茶");
        assertEquals(View.VISIBLE, borrow.findViewById(R.id.iv_close).getVisibility());
    }

    @Test
    public void borrowSlipSendsItsChanges() {
        logIn();
        // The type extra BORROW opens the slip on the borrow cart; ReturnTest opens the same
        // activity with BACK.
        JieHuoDanActivity_ slip = open(JieHuoDanActivity_.class, new Intent().putExtra("type", "BORROW"));
        // Row 0 of the warehouse groups, then row 0 of that group's goods list, is the line whose
        // plus is tapped.
        tap(row(row(slip, R.id.rc_shopping_cart, 0), R.id.rv_goods, 0), R.id.iv_add);
        JsonObject check = last("doUpdateMoveWarehouseShopCart.do");
        // A plus sends a CHECK update carrying the new qit, 3 for the first line.
        assertEquals("CHECK", check.get("update_shopcart_type").getAsString());
        assertEquals(3, check.getAsJsonArray("shopcart_item_list").get(0).getAsJsonObject().get("qit").getAsInt());

        // nothing checked: nothing is sent
        tap(bottomBar(slip), R.id.cb_allChecked);
        // Counting server calls before and after the submit proves that an empty selection sends
        // no request.
        int sent = server.calls().size();
        tap(slip, R.id.tv_submit);
        assertEquals("请先选择商品!", toast());
        assertEquals(sent, server.calls().size());

        // one line checked and deleted, then the rest at once
        ((CheckBox) row(row(slip, R.id.rc_shopping_cart, 0), R.id.rv_goods, 0).findViewById(R.id.cb_allChecked)).performClick();
        // With one line checked, delete sends DELETE with a single item and the kind count drops
        // to 1.
        tap(slip, R.id.delete);
        JsonObject delete = last("doUpdateMoveWarehouseShopCart.do");
        assertEquals("DELETE", delete.get("update_shopcart_type").getAsString());
        assertEquals(1, delete.getAsJsonArray("shopcart_item_list").size());
        assertEquals("1", text(slip, R.id.qit));
        // the line left comes back checked, so is the select-all box
        assertTrue(((CheckBox) bottomBar(slip).findViewById(R.id.cb_allChecked)).isChecked());
        // With everything checked, delete sends ALLDELETE and the empty page appears.
        tap(slip, R.id.delete);
        assertEquals("ALLDELETE", last("doUpdateMoveWarehouseShopCart.do").get("update_shopcart_type").getAsString());
        assertEquals(View.VISIBLE, slip.findViewById(R.id.ll_emptypage).getVisibility());
    }

    @Test
    public void anOrganisationWithoutWarehousesStillOpensTheBorrowScreen() throws Exception {
        // serveWith replaces the warehouse response with an empty array before logIn, so the
        // screen opens with no warehouse name and must not finish.
        serveWith("stock_warehouses", "[]");
        logIn();
        JieHuoActivity_ borrow = open(JieHuoActivity_.class, new Intent());
        assertEquals("", text(borrow, R.id.tv_cangku_name));
        assertTrue(!borrow.isFinishing());
    }

    @Test
    public void aTypedZeroIsNotTakenAsTheQuantity() {
        JieHuoActivity_ borrow = open(JieHuoActivity_.class, fromWorkTab(R.id.item_jiehuo, JieHuoActivity_.class));
        tap(row(page(borrow, 0), R.id.swipe_target, 1), R.id.tv_jiehuo);
        View popup = popup();
        // Tapping the quantity opens the keyboard dialog, whose views are reached through the
        // latest dialog's decor view.
        tap(popup, R.id.tv_goodsnum);
        View keyboard = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) keyboard.findViewById(R.id.ed_text)).setText("0");
        // After 0 is confirmed the popup keeps 1, and 1 is the quantity sent.
        tap(keyboard, R.id.confirm);
        assertEquals("1", text(popup, R.id.tv_goodsnum));
        tap(popup, R.id.tv_confirm);
        assertEquals(1, last("doAddMoveWarehouseShopCart.do").get("goods_qit").getAsLong());
    }

    @Test
    public void minusInTheKeyboardTakesAQuantityBeyondTheIntRange() {
        JieHuoActivity_ borrow = open(JieHuoActivity_.class, fromWorkTab(R.id.item_jiehuo, JieHuoActivity_.class));
        tap(row(page(borrow, 0), R.id.swipe_target, 1), R.id.tv_jiehuo);
        tap(popup(), R.id.tv_goodsnum);
        View keyboard = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) keyboard.findViewById(R.id.ed_text)).setText("3000000000");
        // 3000000000 is larger than Integer.MAX_VALUE, 2147483647; the minus must give 2999999999,
        // so the text has to be handled as a number of that size without wrapping.
        tap(keyboard, R.id.iv_delete);
        assertEquals("2999999999", text(keyboard, R.id.ed_text));
    }

    /** The select-all box of the slip (each line has a box of the same id). */
    static View bottomBar(JieHuoDanActivity_ slip) {
        // Searching from the submit button's parent keeps findViewById from returning a line's box
        // that shares the id.
        return (View) slip.findViewById(R.id.tv_submit).getParent();
    }

    private static View page(JieHuoActivity_ borrow, int index) {
        // Page 0 lists the warehouse's goods and page 1 the often borrowed goods, as the tests use
        // them.
        return ((ViewPager) borrow.findViewById(R.id.view_pager)).getChildAt(index);
    }
}
