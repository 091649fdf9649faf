/*
 * Walks the customer's cart through checkout. It covers the cart screen, the order confirmation it
 * starts, and the goods list, payment type, price change, delivery date and attachment screens the
 * confirmation opens. It also covers the submit-state screen that follows an order. Each screen is
 * built by hand from the intent its parent started. Changes are checked against the last body the
 * test server received at each path and against its stored records, such as chexiao_cart and
 * orders. Every cart change goes through one update call, whose type field says CHECK or DELETE.
 */
package com.pelretec.manager.customers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.GoodsDetailedListActivity_;
import com.pelretec.manager.YSActivity.ManageHomeActivity_;
import com.pelretec.manager.YSActivity.OrderSubmitStateActivity_;
import com.pelretec.manager.YSActivity.ShoppingCartActivity_;
import com.pelretec.manager.dhactivity.FuJianActivity_;
import com.pelretec.manager.dhactivity.PayOrderActivity_;
import com.pelretec.manager.dhactivity.SubmitOrderActivity_;
import com.pelretec.manager.dhapplication.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The customer's cart (进货单), the order confirmation and the car-sales order made from it. */
public class CartTest extends CustomersTestBase {

    /**
     * The single cart update call; its update_shopcart_type tells checking apart from deleting.
     */
    private static final String UPDATE = "/v2/shopcart/updateShopCart.do";

    @Test
    public void checksOutTheCartAndShipsTheOrder() throws IOException {
        // A small file in the app's external Pictures directory, to be picked as the order's
        // attachment.
        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        Activity cart = openCart();
        List<View> goods = rows(cart, R.id.rc_shopping_cart);
        // The cart starts with two goods lines, one single-item promotion and one sold-out line.
        assertEquals(2, goods.size());
        assertEquals(1, rows(cart, R.id.rc_shopping_cart_dp).size());
        assertEquals("商品已售罄", text(rows(cart, R.id.rc_invaild_shopping_cart).get(0), R.id.tv_invalid_msg));
        assertEquals("¥10.00", text(cart, R.id.tv_money_desc));
        // the cola line was left out; checking it adds 12 cans
        ((CheckBox) goods.get(1).findViewById(R.id.cb_allChecked)).setChecked(true);
        settle();
        assertEquals("CHECK", last(UPDATE).get("update_shopcart_type").getAsString());
        // Checking the cola sends a CHECK update. It raises the total from 208.66, what the
        // unchanged cart shows in the other tests, to 238.66.
        assertEquals("¥238.66", text(cart, R.id.tv_total_amount));

        click(cart, R.id.tv_settlement);
        Activity submit = Robolectric.buildActivity(SubmitOrderActivity_.class, started(cart)).setup().get();
        settle();
        assertEquals("刘强", text(submit, R.id.tv_name));
        assertEquals("¥238.66", text(submit, R.id.tv_practicalPayMoney));
        // Three kinds: the two goods lines and the promotion, matching the detailed list's 2 goods
        // and 1 group.
        assertEquals("3种总数19", text(submit, R.id.tv_number_of_cases));
        click(submit, R.id.order_details);
        Activity list = Robolectric.buildActivity(GoodsDetailedListActivity_.class, started(submit)).setup().get();
        assertEquals(2, rows(list, R.id.rc_goods).size());
        assertEquals(1, rows(list, R.id.rc_groupgoods).size());
        // prepayment is offered: the customer's 300.00 covers the order
        click(submit, R.id.tv_payType);
        View pays = popup();
        // The third pay type is prepayment, 预付款.
        rows(pays, R.id.rc_pay_type).get(2).findViewById(R.id.cb_isChecked).performClick();
        pays.findViewById(R.id.tv_affirm).performClick();
        assertEquals("预付款", text(submit, R.id.tv_payType));
        click(submit, R.id.tv_changePrice);
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.ed_change_price)).setText("230");
        price.findViewById(R.id.tv_confirm).performClick();
        // Typing 230 against a total of 238.66 gives the adjustment 230 − 238.66 = −8.66, which is
        // sent as update_price.
        assertEquals("¥-8.66", text(submit, R.id.tv_tiaozhun_price));
        attach(submit, picture);
        assertEquals("1张", text(submit, R.id.add_fujian));

        click(submit, R.id.tv_submitOrder);
        JsonObject sent = last("/v1/order/createOrder.do");
        assertEquals("YFKPAY", sent.get("pay_method").getAsString());
        assertEquals(2, sent.get("recipient_address_id").getAsInt());
        assertEquals("-8.66", sent.get("update_price").getAsString());
        // The attachment goes to the upload service keyed by the new order number, in the
        // orderAttachment bucket, with the picture's path.
        Intent upload = uploadService();
        assertEquals(sent.get("order_no").getAsString(), upload.getStringExtra("keyId"));
        assertEquals("orderAttachment", upload.getStringExtra("bucketName"));
        assertEquals(picture.getPath(), upload.getStringArrayListExtra("paths").get(0));

        // Submitting finishes the confirmation and starts the state screen with the order id and
        // the out id.
        Intent state = started(submit);
        assertTrue(submit.isFinishing());
        Activity done = Robolectric.buildActivity(OrderSubmitStateActivity_.class, state).setup().get();
        settle();
        assertEquals("车销下单成功", text(done, R.id.tv_title));
        // The state screen of a car-sales order ships it at once: the out id it was given goes to
        // saveOrderCk, and a toast confirms it.
        assertEquals(state.getLongExtra("out_id", 0), last("/orderCkDelivery/ajax/saveOrderCk.do").get("warehouseOutMainId").getAsLong());
        assertEquals("出库成功", toast());
        JsonObject order = record("orders", state.getLongExtra("order_id", 0));
        assertEquals("南京路便利店", order.get("buyer_name").getAsString());
        // The stored order is paid at the changed price, 230.00.
        assertEquals("230.00", order.get("pay_amount").getAsString());
        // the ordered lines left the cart; the sold-out and ended ones stay
        assertEquals(2, server.records("chexiao_cart").size());

        click(done, R.id.tv_pay);
        // Pay opens the payment screen for the same order id.
        Intent pay = started(done);
        assertEquals(PayOrderActivity_.class.getName(), pay.getComponent().getClassName());
        assertEquals(state.getLongExtra("order_id", 0), pay.getLongExtra("order_id", 0));
    }

    @Test
    public void deletesInEditModeAndGoesHomeAfterAnOrder() {
        Activity cart = openCart();
        // Two pluses on the first line take its quantity to 4 and the total to 307.32.
        click(cart, R.id.iv_add);
        click(cart, R.id.iv_add);
        JsonObject sent = last(UPDATE);
        assertEquals(4, sent.getAsJsonArray("shopcart_item_list").get(0).getAsJsonObject().get("qit").getAsInt());
        assertEquals("¥307.32", text(cart, R.id.tv_total_amount));

        // The right-hand button toggles edit mode, in which the settlement button deletes instead
        // of checking out.
        click(cart, R.id.txt_right);
        assertEquals("删除", text(cart, R.id.tv_settlement));
        click(cart, R.id.tv_settlement);
        assertEquals("请选择要删除的商品！", toast());
        ((CheckBox) rows(cart, R.id.rc_shopping_cart).get(1).findViewById(R.id.cb_allChecked)).setChecked(true);
        click(cart, R.id.tv_settlement);
        sent = last(UPDATE);
        assertEquals("DELETE", sent.get("update_shopcart_type").getAsString());
        // Only the checked line, id 3, is sent for deletion, and its record is gone.
        assertEquals(3, sent.getAsJsonArray("shopcart_item_list").get(0).getAsJsonObject().get("id").getAsInt());
        assertNull(record("chexiao_cart", 3));

        // Leaving edit mode makes the button check out again.
        click(cart, R.id.txt_right);
        click(cart, R.id.tv_settlement);
        Activity submit = Robolectric.buildActivity(SubmitOrderActivity_.class, started(cart)).setup().get();
        settle();
        // the customer's 300.00 prepayment does not cover 307.32: it cannot be chosen
        click(submit, R.id.tv_payType);
        View pays = popup();
        assertFalse(rows(pays, R.id.rc_pay_type).get(2).findViewById(R.id.cb_isChecked).isClickable());
        click(submit, R.id.select_date);
        MaterialDialog date = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) date.getCustomView().findViewById(R.id.datePicker)).updateDate(2099, 0, 5);
        date.getActionButton(DialogAction.POSITIVE).performClick();
        click(submit, R.id.tv_submitOrder);
        assertEquals("2099-1-5", last("/v1/order/createOrder.do").get("hope_recipient_time").getAsString());
        Activity done = Robolectric.buildActivity(OrderSubmitStateActivity_.class, started(submit)).setup().get();
        settle();
        // Back to car sales starts the home screen and sets the car-sales flag to N.
        click(done, R.id.tv_goto_chexiao);
        assertEquals(ManageHomeActivity_.class.getName(), started(done).getComponent().getClassName());
        assertEquals("N", SharePrefUtil.getString(done, Constants.SP_isCarSales, null));
    }

    @Test
    public void refusesAPriceThatIsNoNumber() {
        Activity cart = openCart();
        click(cart, R.id.tv_settlement);
        Activity submit = Robolectric.buildActivity(SubmitOrderActivity_.class, started(cart)).setup().get();
        settle();
        click(submit, R.id.tv_changePrice);
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.ed_change_price)).setText(".");
        price.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入正确的金额", toast());
        assertEquals("¥208.66", text(submit, R.id.tv_practicalPayMoney));
    }

    @Test
    public void settlementTappedBeforeTheCartLoadsWaitsForIt() {
        Activity goods = openCarSales().get();
        click(goods, R.id.ib_right);
        Activity cart;
        // the server is slow: the button is tapped before the first query has answered
        synchronized (server) {
            cart = Robolectric.buildActivity(ShoppingCartActivity_.class, started(goods)).setup().get();
            cart.findViewById(R.id.tv_settlement).performClick();
        }
        settle();
        // Once the cart has loaded, the early tap turns out to have started nothing, and the total
        // shown is the loaded one.
        assertNull(started(cart));
        assertEquals("¥208.66", text(cart, R.id.tv_total_amount));
    }

    @Test
    public void aSecondDeleteInEditModeKeepsTheUncheckedGoods() {
        Activity cart = openCart();
        click(cart, R.id.txt_right);
        ((CheckBox) rows(cart, R.id.rc_shopping_cart).get(1).findViewById(R.id.cb_allChecked)).setChecked(true);
        click(cart, R.id.tv_settlement);
        // what is left on sale is all checked on the server, but the orange juice is not
        // selected for deletion: tapping delete again must not empty the cart
        click(cart, R.id.tv_settlement);
        assertEquals("DELETE", last(UPDATE).get("update_shopcart_type").getAsString());
        // A DELETE went out, yet record 1 is still in the server's cart.
        assertNotNull(record("chexiao_cart", 1));
    }

    /** Adds the picture as the order's attachment through the attachment screen and the picker. */
    private void attach(Activity submit, File picture) {
        click(submit, R.id.add_fujian);
        Activity fujian = Robolectric.buildActivity(FuJianActivity_.class, started(submit)).setup().get();
        // The first tile of the attachment screen is the add button.
        RecyclerView photos = fujian.findViewById(R.id.recycler_view);
        View add = photos.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A touch down and up at the same point just inside the tile, 10 ms apart, are dispatched
        // through the RecyclerView so that its touch handling sees a tap on that tile.
        photos.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, add.getLeft() + 2, add.getTop() + 2, 0));
        photos.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, add.getLeft() + 2, add.getTop() + 2, 0));
        // The picked path comes back to the attachment screen, and submitting it makes the
        // confirmation count one picture, 1张.
        pickInPhotoPicker(fujian, picture.getPath());
        click(fujian, R.id.tv_submit);
    }
}
