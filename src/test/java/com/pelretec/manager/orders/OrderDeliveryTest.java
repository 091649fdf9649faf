/*
 * Tests for the deliver button in an order row, whose label decides the flow it opens. For
 * DD20240501001 it confirms an outbound. The outbound screen lists plain goods and a promotion
 * group with its gift, and submitting posts warehouseOutMainId 501 with the plain lines flagged N
 * and the promotion lines flagged Y. After that the row shows completed and loses the button. For
 * DD20240503003 it confirms receipt. The test opens a shipment list with one waiting and one
 * received shipment and drills into both detail screens. It then signs for the waiting one, which
 * posts its id and marks the shipment record received.
 */
package com.pelretec.manager.orders;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.DeliverDetailActivity2_;
import com.pelretec.manager.YSActivity.DeliverDetailActivity3_;
import com.pelretec.manager.YSActivity.DeliverGoodsDetailedListActivity_;
import com.pelretec.manager.dhactivity.OrderDetailsActivity_;
import com.pelretec.manager.dhactivity.glactivity.ChuKuDetailAclvity2_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Confirm the outbound of a car-sales order, confirm receipt of a shipment. */
public class OrderDeliveryTest extends OrderTestBase {

    @Test
    public void confirmsTheOutboundOfACarSalesOrder() {
        Activity tab = openOrderTab();
        View row = orderRow(tab, "DD20240501001");
        // The button label tells which flow this row will open; this order expects the outbound
        // one.
        assertEquals("确认出库", text(row, R.id.tv_deliver));
        tap(row, R.id.tv_deliver);
        Activity outbound = follow(tab, ChuKuDetailAclvity2_.class);
        // The two groups are the plain goods and one promotion group, and child 1 is the
        // promotion.
        assertEquals(2, rows(outbound, R.id.rc_group_goods));
        View gift = ((RecyclerView) outbound.findViewById(R.id.rc_group_goods)).getChildAt(1);
        assertEquals("满200赠可乐", text(gift, R.id.tv_promiton_type_desc));
        // The gift sits in the promotion's nested list, and its name carries the gift prefix.
        assertEquals("【赠品】可乐330ml", text(((RecyclerView) gift.findViewById(R.id.rc_groupgoods)).getChildAt(0), R.id.goods_name));
        assertEquals(1, rows(outbound, R.id.rc_ruku_recoder));

        click(outbound, R.id.tv_chuku);
        assertEquals("出库成功!", toast());
        assertTrue(outbound.isFinishing());
        // The checks read the JSON body posted to saveOrderCk.do.
        JsonObject sent = sent("/orderCkDelivery/ajax/saveOrderCk.do");
        assertEquals(501, sent.get("warehouseOutMainId").getAsInt());
        JsonArray plain = sent.getAsJsonArray("gysOrderCkDetailList");
        assertEquals(2, plain.size());
        // The first plain line carries quantity 5 and isPromotionGoods N. Promotion lines travel
        // in gysOrderCkPromotionList with Y, so the flag matches the list each line is in.
        assertEquals(5, plain.get(0).getAsJsonObject().get("itemQit").getAsInt());
        assertEquals("N", plain.get(0).getAsJsonObject().get("isPromotionGoods").getAsString());
        JsonObject promotion = sent.getAsJsonArray("gysOrderCkPromotionList").get(0).getAsJsonObject();
        assertEquals(7001, promotion.get("promotionOrderId").getAsInt());
        assertEquals("Y", promotion.getAsJsonArray("gysOrderCkDetailList").get(0).getAsJsonObject().get("isPromotionGoods").getAsString());

        // The row is looked up again so the checks read the list as it stands after the outbound.
        row = orderRow(tab, "DD20240501001");
        assertEquals("【已完成】", text(row, R.id.tv_order_status));
        assertFalse(shown(row, R.id.tv_deliver));
    }

    @Test
    public void confirmsReceiptOfAShipment() {
        Activity tab = openOrderTab();
        View row = orderRow(tab, "DD20240503003");
        assertEquals("确认收货", text(row, R.id.tv_deliver));
        // An order awaiting receipt shows no pay button in its row.
        assertFalse(shown(row, R.id.tv_topay));
        tap(row, R.id.tv_deliver);
        Activity shipments = follow(tab, DeliverGoodsDetailedListActivity_.class);
        assertEquals("2件", text(shipments, R.id.tv_deleiver));
        // Both shipments are found by their outbound number.
        View waiting = row(shipments, R.id.rv_shiped, R.id.tv_out_no, "CK20240503001");
        View received = row(shipments, R.id.rv_shiped, R.id.tv_out_no, "CK20240503002");
        assertEquals("待收货", text(waiting, R.id.tv_out_status));
        // The already received shipment has no submit area, and its quantity shows 2 pieces.
        assertFalse(shown(received, R.id.ll_submitOrder));
        assertEquals("2件", text(received, R.id.tv_out_num));

        // Tapping a shipment's quantity opens the shipped detail. The header's deliver area
        // instead opens the to-ship detail, which has one goods row.
        tap(received, R.id.tv_out_num);
        Activity shipped = follow(shipments, DeliverDetailActivity3_.class);
        View record = ((RecyclerView) shipped.findViewById(R.id.rc_goodslist)).getChildAt(0);
        assertEquals("方便面五连包", text(((RecyclerView) record.findViewById(R.id.rc_ruku1)).getChildAt(0), R.id.goods_name));
        click(shipments, R.id.ll_deleiver);
        Activity toShip = follow(shipments, DeliverDetailActivity2_.class);
        assertEquals(1, rows(toShip, R.id.rc_goodslist));

        tap(waiting, R.id.tv_submitOrder);
        // The receipt asks for a confirmation with a title and no input.
        confirm("确定收货?", null);
        assertEquals("签收成功！", toast());
        // Signing posts the shipment id 1, and the backend record for that shipment becomes
        // received.
        assertEquals(1, sent("/v1/order/shippingReceived.do").get("id").getAsInt());
        assertEquals("received", server.records("order_shipments").get(0).get("status").getAsString());
        // After the sign-off the waiting shipment loses its submit area too.
        assertFalse(shown(row(shipments, R.id.rv_shiped, R.id.tv_out_no, "CK20240503001"), R.id.ll_submitOrder));

        tap(orderRow(tab, "DD20240503003"), R.id.ll_item);
        Activity detail = follow(tab, OrderDetailsActivity_.class);
        // The order detail now reports a partial outbound with goods shipped, and its button leads
        // back to the shipment list.
        assertEquals("部分出库/已发货", text(detail, R.id.tv_deliverGoods));
        click(detail, R.id.tv_deliverGoods);
        follow(detail, DeliverGoodsDetailedListActivity_.class);
    }
}
