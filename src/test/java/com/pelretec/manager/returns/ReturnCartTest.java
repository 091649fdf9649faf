/*
 * Checks the return flow against the requests the screens sent and the records the server stores.
 * Screens are opened directly, with buyer and order ids as intent extras, after @Before logs in.
 * Each goods row holds a nested rv_num list with one count editor per unit, reached through
 * unit(). Tests follow the amounts in tv_total_amount or tv_right_text as quantities and prices
 * change.
 */
package com.pelretec.manager.returns;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.AddTuiHuoDanActivity_;
import com.pelretec.manager.YSActivity.ChooseGoodsActivity_;
import com.pelretec.manager.YSActivity.ConfirmTuiHuoActivity_;
import com.pelretec.manager.YSActivity.TuiHuoCarActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The return order's rules: the quantities chosen, the return cart (加入退货单, edit, delete, submit). */
public class ReturnCartTest extends ReturnsTestBase {

    @Before
    public void logInFirst() {
        // Every test starts logged in.
        logIn();
    }

    /** The unit editor (rv_num row) of a goods row. */
    private static View unit(View goodsRow, int position) {
        // Positions 0 and 1 are the goods row's two unit editors.
        return row((RecyclerView) goodsRow.findViewById(R.id.rv_num), position);
    }

    @Test
    public void choosingGoodsKeepsToWhatIsLeftToReturn() {
        Activity choose = open(ChooseGoodsActivity_.class, new Intent(RuntimeEnvironment.getApplication(), ChooseGoodsActivity_.class)
                .putExtra("buyer_id", 201L).putExtra("order_id", 501L));
        click(choose, R.id.tv_add_tuihuodan);
        assertEquals("请选择要退货的商品并且数量不能为0", toast());

        View biscuits = row(choose, R.id.rc_goods, 1);
        // Up to one 箱 of the biscuits is left to return.
        assertEquals("可退数量：1箱", text(biscuits, R.id.goods_qit));
        tap(unit(biscuits, 1), R.id.iv_add);
        // Unit 0 starts at the full returnable amount, as the water row's 3 shows in the last
        // test, so one more on unit 1 exceeds it, and its count stays 0.
        assertEquals("不能超过可退数量,请重新调整数量!", toast());
        assertEquals("0", text(unit(biscuits, 1), R.id.tv_goodsnum));
        // Lowering unit 0 frees the allowance, so three adds on unit 1 are accepted.
        tap(unit(biscuits, 0), R.id.iv_delete);
        for (int i = 0; i < 3; i++) {
            tap(unit(biscuits, 1), R.id.iv_add);
        }
        click(choose, R.id.tv_add_tuihuodan);
        assertEquals("加入退货单成功!", toast());
        // The body is an array of order groups: the first is order 501, with one goods entry for
        // sales info 9202 and quantity 3.
        JsonObject vo = body("/v1/rejected/doAddGysRejectedShopCart.do").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(501, vo.get("orderId").getAsInt());
        JsonArray goods = vo.getAsJsonArray("goodsVOs");
        assertEquals(1, goods.size());
        assertEquals(9202, goods.get(0).getAsJsonObject().get("goodsSalesInfoId").getAsInt());
        assertEquals(3, goods.get(0).getAsJsonObject().get("goodsQit").getAsInt());
        // After the add, the header shows the cart total of ¥73.50.
        assertEquals("¥73.50", text(choose, R.id.tv_right_text));
        // Re-read, the row shows what is left: 1箱 before, 7包 once three were added.
        assertEquals("可退数量：7包", text(row(choose, R.id.rc_goods, 1), R.id.goods_qit));
    }

    @Test
    public void cartIsEditedAndSubmitted() {
        Activity cart = open(TuiHuoCarActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), TuiHuoCarActivity_.class).putExtra("buyer_id", 201L));
        // The cart is headed by the buyer's shop name and totals 60.00.
        assertEquals("南京路便利店", text(cart, R.id.cb_top));
        assertEquals("60.00", text(cart, R.id.tv_total_amount));
        click(cart, R.id.tv_submit);
        assertEquals("退货数量不能为0!", toast());

        click(cart, R.id.ib_right);
        // ib_right switches to edit mode, where the submit button deletes.
        assertEquals("删除", text(cart, R.id.tv_submit));
        click(cart, R.id.tv_submit);
        assertEquals("请选择要删除的商品", toast());
        // The noodles are the first goods row inside the second shop group.
        View noodles = row((RecyclerView) row(cart, R.id.rc_shopping_cart, 1).findViewById(R.id.rc_groupgoods), 0);
        tap(noodles, R.id.cb_checked);
        click(cart, R.id.tv_submit);
        JsonObject delete = sent("/v1/rejected/updateRejectedShopCart.do");
        assertEquals("DELETE", delete.get("update_shopcart_type").getAsString());
        // Deleting the noodles sends goodsId 9005 and lowers the total from 60.00 to 45.00.
        assertEquals(9005, delete.getAsJsonArray("items").get(0).getAsJsonObject().get("goodsId").getAsInt());
        assertEquals("45.00", text(cart, R.id.tv_total_amount));

        View biscuits = row((RecyclerView) row(cart, R.id.rc_shopping_cart, 0).findViewById(R.id.rc_groupgoods), 0);
        tap(unit(biscuits, 1), R.id.iv_add);
        // One more of unit 1 sends qit 1 and raises the total by 4.50, to 49.50.
        assertEquals(1, sent("/v1/rejected/updateRejectedShopCart.do").getAsJsonArray("items").get(0).getAsJsonObject().get("qit").getAsInt());
        assertEquals("49.50", text(cart, R.id.tv_total_amount));
        // The row is looked up again after the update, not reused from before it.
        biscuits = row((RecyclerView) row(cart, R.id.rc_shopping_cart, 0).findViewById(R.id.rc_groupgoods), 0);
        tap(row((RecyclerView) biscuits.findViewById(R.id.rv_danjia), 0), R.id.tv_change_price);
        // A box price of 40 lowers the total by 5.00, to 44.50, so one box was priced at 45.00.
        confirmDialog("40");
        assertEquals("44.50", text(cart, R.id.tv_total_amount));

        // ib_right again leaves edit mode, and all-checked selects every line before submitting.
        click(cart, R.id.ib_right);
        click(cart, R.id.cb_allChecked);
        click(cart, R.id.tv_submit);
        // The confirm screen is opened from the intent the cart started.
        Activity confirm = open(ConfirmTuiHuoActivity_.class, next(cart, ConfirmTuiHuoActivity_.class));
        click(confirm, R.id.tv_confirm_tuihuo);
        JsonArray cartFroms = sent("/v1/rejected/doAddGysRejectedMain.do").getAsJsonArray("cartFroms");
        // The first group goes out with both its remaining goods. Afterwards the server's
        // return_cart is empty, and return order 3 holds 44.5, the last total shown.
        assertEquals(2, cartFroms.get(0).getAsJsonObject().getAsJsonArray("goodsVOs").size());
        assertTrue(server.records("return_cart").isEmpty());
        assertEquals(44.5, server.records("return_orders").get(3).get("rejectedAmount").getAsDouble(), 0.001);
    }

    /** The cart of buyer 201 with the box price of its biscuits changed through the price dialog. */
    private Activity cartWithBoxPrice(String price) {
        Activity cart = open(TuiHuoCarActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), TuiHuoCarActivity_.class).putExtra("buyer_id", 201L));
        View biscuits = row((RecyclerView) row(cart, R.id.rc_shopping_cart, 0).findViewById(R.id.rc_groupgoods), 0);
        // This opens the price dialog from the first rv_danjia row; with a null price the dialog
        // stays open for the caller.
        tap(row((RecyclerView) biscuits.findViewById(R.id.rv_danjia), 0), R.id.tv_change_price);
        if (price != null) {
            confirmDialog(price);
        }
        return cart;
    }

    @Test
    public void aPriceWithCentsIsTypedInThePriceDialog() {
        Activity cart = cartWithBoxPrice(null);
        EditText price = ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText();
        // The field is cleared, then typed key by key, so its input receives the digits and the
        // decimal point as key events.
        price.setText("");
        for (int key : new int[]{KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5}) {
            price.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        confirmDialog(null);
        // sales_price is sent as the string 40.5: with the box at 45.00 before, 60.00 − 4.50 =
        // 55.50.
        assertEquals("40.5", sent("/v1/rejected/updateRejectedShopCart.do").getAsJsonArray("items").get(0).getAsJsonObject().get("sales_price").getAsString());
        assertEquals("55.50", text(cart, R.id.tv_total_amount));
    }

    @Test
    public void aCartTotalOfThreeDecimalsIsShownTruncated() {
        // 40.125 gives 60.00 − 4.875 = 55.125, shown as 55.12, cut and not rounded up.
        assertEquals("55.12", text(cartWithBoxPrice("40.125"), R.id.tv_total_amount));
        Activity orders = open(AddTuiHuoDanActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTuiHuoDanActivity_.class).putExtra("buyer_id", 201L));
        // The add-return-order screen and the choose-goods screen both show the same cut total in
        // their headers.
        assertEquals("¥55.12", text(orders, R.id.tv_right_text));
        Activity choose = open(ChooseGoodsActivity_.class, new Intent(RuntimeEnvironment.getApplication(), ChooseGoodsActivity_.class)
                .putExtra("buyer_id", 201L).putExtra("order_id", 501L));
        assertEquals("¥55.12", text(choose, R.id.tv_right_text));
    }

    @Test
    public void aLoweredCountIsKeptWhenAllAreSelected() {
        Activity choose = open(ChooseGoodsActivity_.class, new Intent(RuntimeEnvironment.getApplication(), ChooseGoodsActivity_.class)
                .putExtra("buyer_id", 201L).putExtra("order_id", 501L));
        View water = row(choose, R.id.rc_goods, 0);
        // The water row's unit 0 starts at 3.
        assertEquals("3", text(unit(water, 0), R.id.tv_goodsnum));
        tap(unit(water, 0), R.id.iv_delete);
        // Selecting all keeps the lowered 2 and does not reset it to the returnable maximum.
        click(choose, R.id.cb_allChecked);
        assertEquals("2", text(unit(row(choose, R.id.rc_goods, 0), 0), R.id.tv_goodsnum));
        click(choose, R.id.tv_add_tuihuodan);
        // -1 stays if no entry for 9101 is sent, so the assertion fails then.
        int boxes = -1;
        for (JsonElement vo : body("/v1/rejected/doAddGysRejectedShopCart.do").getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("goodsVOs")) {
            if (vo.getAsJsonObject().get("goodsSalesInfoId").getAsInt() == 9101) {
                boxes = vo.getAsJsonObject().get("goodsQit").getAsInt();
            }
        }
        // 24 is sent for two of unit 0, so the body counts in a smaller unit, 12 per unit 0 here.
        assertEquals(24, boxes);
    }
}
