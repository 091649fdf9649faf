/*
 * Tests of returning vehicle stock to a main warehouse: from the stock list into the return cart,
 * then the return slip with warehouse choice, remark and submit, which creates a stock-out record.
 * The cart uses the same slip activity as borrowing, opened with the BACK type. Quantity limits
 * are checked against the vehicle stock in boxes and bottles, and a refused quantity sends no
 * request.
 */
package com.pelretec.manager.stock;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.FanCangActivity_;
import com.pelretec.manager.YSActivity.JieHuoDanActivity_;

import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Return goods on the vehicle to a main warehouse (返仓 → 返仓单). */
public class ReturnTest extends StockTestBase {

    @Test
    public void returnsVehicleStockToAWarehouse() {
        FanCangActivity_ stock = open(FanCangActivity_.class, fromWorkTab(R.id.item_fancang, FanCangActivity_.class));
        // what is on the vehicle; goods with none left are not listed
        assertEquals(2, list(stock, R.id.swipe_target).getAdapter().getItemCount());
        // One box and twelve bottles; at 24 bottles a box, as the last test relies on, that is 36
        // bottles.
        assertEquals("库存数量:1箱12瓶", text(row(stock, R.id.swipe_target, 0), R.id.goods_stock));
        assertEquals("2种", text(stock, R.id.tv_right));

        tap(row(stock, R.id.swipe_target, 0), R.id.tv_detail);
        // Confirming the popup unchanged adds the line with shopcart_flag BACK and mwId 501, the
        // same 501 that is later sent as outStockId.
        tap(popup(), R.id.tv_confirm);
        JsonObject add = last("doAddMoveWarehouseShopCart.do");
        assertEquals(5012, add.get("goods_sales_info_id").getAsLong());
        assertEquals("BACK", add.get("shopcart_flag").getAsString());
        assertEquals(501, add.get("mwId").getAsLong());
        assertEquals("加入返仓单成功！", toast());

        tap(stock, R.id.ib_right);
        JieHuoDanActivity_ slip = open(JieHuoDanActivity_.class, shadowOf(stock).getNextStartedActivity());
        assertEquals("返仓单", text(slip, R.id.tv_title));
        // The slip opens on the return cart, and its first line has quantity 7.
        assertEquals("7", text(row(slip, R.id.rc_shopping_cart, 0), R.id.tv_goodsnum));
        assertEquals("总仓", text(slip, R.id.tv_cangku_name));
        tap(slip, R.id.tv_cangku_name);
        // pick(1) switches the target to the second warehouse, which is the stockId 12 sent on
        // submit.
        pick(1);
        assertEquals("城东分仓", text(slip, R.id.tv_cangku_name));
        type(slip, R.id.beizhu, "卖不动");
        tap(slip, R.id.tv_submit);
        assertEquals("提交成功", toast());
        JsonObject out = last("addGysMoveWarehouseOutMainNew.do").getAsJsonArray("gysMoveWarehouseOutMains").get(0).getAsJsonObject();
        assertEquals(12, out.get("stockId").getAsLong());
        assertEquals(501, out.get("outStockId").getAsLong());
        assertEquals("卖不动", out.get("outDesc").getAsString());
        // The submit creates stock-out record 8 of type BACKSTORAGE holding both cart lines.
        JsonObject order = record("stock_out", 8);
        assertEquals("BACKSTORAGE", order.get("entryType").getAsString());
        assertEquals("城东分仓", order.get("warehouseName").getAsString());
        assertEquals(2, order.getAsJsonArray("entryItems").size());
    }

    @Test
    @Config(shadows = ShadowShownKeyboard.class)
    public void returnSlipKeepsToTheStockAndTheListSearches() {
        logIn();
        JieHuoDanActivity_ slip = open(JieHuoDanActivity_.class, new Intent().putExtra("type", "BACK"));
        // 康师傅: one of five boxes on the vehicle
        for (int n = 2; n <= 5; n++) {
            tap(row(slip, R.id.rc_shopping_cart, 1), R.id.iv_add);
            // The changed line is the second item of the update list, matching row 1; each tap
            // raises qit by one, from 2 to 5.
            assertEquals(n, last("doUpdateMoveWarehouseShopCart.do").getAsJsonArray("shopcart_item_list").get(1).getAsJsonObject().get("qit").getAsInt());
        }
        // A sixth plus would go past the five boxes, so it only shows a toast and the call count
        // stays the same.
        int sent = server.calls().size();
        tap(row(slip, R.id.rc_shopping_cart, 1), R.id.iv_add);
        assertEquals("你的库存只有5箱", toast());
        assertEquals(sent, server.calls().size());

        FanCangActivity_ stock = open(FanCangActivity_.class, new Intent());
        type(stock, R.id.ed_search, "牛肉面");
        stock.findViewById(R.id.ed_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // advance lets the search run before its request and the list are checked.
        advance(1000);
        assertEquals("牛肉面", last("searchGoodsByMoveWarehouse.do").get("findName").getAsString());
        assertEquals(1, list(stock, R.id.swipe_target).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, stock.findViewById(R.id.iv_close).getVisibility());
        // ✕ clears the search: the whole vehicle stock again
        advance(1000);
        tap(stock, R.id.iv_close);
        advance(1000);
        // After clearing, the latest search has no findName and both goods are listed again.
        assertTrue(!last("searchGoodsByMoveWarehouse.do").has("findName"));
        assertEquals(2, list(stock, R.id.swipe_target).getAdapter().getItemCount());
    }

    @Test
    public void boxesBeyondTheBottlesOnTheVehicleAreNotReturned() {
        FanCangActivity_ stock = open(FanCangActivity_.class, fromWorkTab(R.id.item_fancang, FanCangActivity_.class));
        // 36 bottles on the vehicle: two boxes of 24 are more
        tap(row(stock, R.id.swipe_target, 0), R.id.tv_detail);
        View popup = popup();
        ((TagFlowLayout) popup.findViewById(R.id.id_flowlayout)).getChildAt(1).performClick();
        // The second unit tag is chosen and a plus makes two of that unit; two boxes of 24 are 48
        // bottles, more than the 36 held.
        tap(popup, R.id.iv_add);
        tap(popup, R.id.tv_confirm);
        assertEquals("你的库存只有36瓶", toast());
        // sent(...) is empty, so the refused add sent nothing at all.
        assertTrue(sent("doAddMoveWarehouseShopCart.do").isEmpty());
    }

}
