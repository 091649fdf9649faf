/*
 * Walks a return order through its screens under Robolectric: customer list, the customer's
 * orders, goods choice, confirmation with logistics and address, then the success screen. Each
 * screen is opened with open() from the intent that next() takes off the previous screen, so every
 * step first proves the expected activity was started. Screens opened for a result are not wired
 * together here. Address-book results reach the confirmation through backTo, and filter results
 * reach the order list through an explicit receiveResult with code 2. Checks cover both the text
 * on screen and the JSON the test server recorded or received.
 */
package com.pelretec.manager.returns;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.AddTuiHuoDanActivity_;
import com.pelretec.manager.YSActivity.ChooseGoodsActivity_;
import com.pelretec.manager.YSActivity.ConfirmTuiHuoActivity_;
import com.pelretec.manager.YSActivity.ManageHomeActivity_;
import com.pelretec.manager.YSActivity.TuiHuoDetailActivity_;
import com.pelretec.manager.YSActivity.TuiHuoOrderFiltrateActivity_;
import com.pelretec.manager.YSActivity.TuiHuoOrderSuccess_;
import com.pelretec.manager.YSFragment.CustomerFragment;
import com.pelretec.manager.dhactivity.CreateAddressActivity_;
import com.pelretec.manager.dhactivity.EditAddressActivity_;
import com.pelretec.manager.dhactivity.ReceiverAddressActivity_;
import com.pelretec.manager.dhactivity.glactivity.AddWuLiuInfoActivity_;
import com.pelretec.manager.dhbean.responsebean.RejectedLogistics;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A return order for a customer, from the customer tab's row through the customer's orders to the new return. */
public class ReturnCreateTest extends ReturnsTestBase {

    @Test
    public void returnsChosenGoodsOfAnOrder() {
        Activity home = open(ManageHomeActivity_.class, logIn());
        // The loop starts at child 1, so a matching customer at child 0 would never be tapped.
        // Every child whose buyer name matches is tapped, not only the first.
        RecyclerView customers = tab(home, R.id.rb_managhome, CustomerFragment.class).findViewById(R.id.swipe_target);
        for (int i = 1; i < customers.getChildCount(); i++) {
            if ("南京路便利店".equals(text(customers.getChildAt(i), R.id.buyerName))) {
                tap(customers.getChildAt(i), R.id.tv_add_tuidan);
            }
        }
        // The customer travels as the long extra buyer_id. The default 0 makes a missing extra
        // fail the check instead of throwing.
        Intent toOrders = next(home, AddTuiHuoDanActivity_.class);
        assertEquals(201, toOrders.getLongExtra("buyer_id", 0));
        Activity orders = open(AddTuiHuoDanActivity_.class, toOrders);
        assertEquals("¥60.00", text(orders, R.id.tv_right_text));
        // Row 0 is the first order of the customer; its own button, not the row, starts the goods
        // choice.
        tap(row(orders, R.id.swipe_target, 0), R.id.tv_choose_goods);

        Activity choose = open(ChooseGoodsActivity_.class, next(orders, ChooseGoodsActivity_.class));
        // The row's returnable quantity is checked before it is ticked, so the confirmation's
        // count of 3 can be compared with it.
        assertEquals("可退数量：3箱", text(row(choose, R.id.rc_goods, 0), R.id.goods_qit));
        tap(row(choose, R.id.rc_goods, 0), R.id.cb_checked);
        click(choose, R.id.tv_now_tuihuodan);

        Activity confirm = open(ConfirmTuiHuoActivity_.class, next(choose, ConfirmTuiHuoActivity_.class));
        // The refund shown for 3 boxes is ¥72.00, which is 24 per box. The success screen repeats
        // the same amount.
        assertEquals("¥72.00", text(confirm, R.id.tv_tuikuang_money_info));
        assertEquals("刘强", text(confirm, R.id.tv_address_name));
        assertEquals("退货数量：3箱", text(row(confirm, R.id.rc_goods, 0), R.id.goods_size));
        click(confirm, R.id.ll_wuliu_info);
        Activity logistics = open(AddWuLiuInfoActivity_.class, next(confirm, AddWuLiuInfoActivity_.class));
        click(logistics, R.id.tv_wuliu_time);
        ((DatePicker) ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.datePicker)).updateDate(2024, 2, 9);
        // The picker line above sets month index 2, the third month, because DatePicker months
        // start at 0. The dialog's positive button then commits that date to the entry screen.
        confirmDialog(null);
        type(logistics, R.id.tv_wuliu_no, "SF1234567890");
        type(logistics, R.id.tv_wuliu_name, "顺丰速运");
        click(logistics, R.id.tv_save);
        // The confirmation keeps no visible copy of the logistics. Opening the entry screen again
        // passes the saved values as the serializable extra rejectedLogistics, which is where the
        // test reads them back.
        click(confirm, R.id.ll_wuliu_info);
        RejectedLogistics entered = (RejectedLogistics) next(confirm, AddWuLiuInfoActivity_.class).getSerializableExtra("rejectedLogistics");
        assertEquals("顺丰速运", entered.getRejectedLogisticsName());
        // the second address of the book
        Activity book = book(confirm, R.id.ll_setaddress).get();
        ((ViewGroup) book.findViewById(R.id.tf_address)).getChildAt(1).findViewById(R.id.cb_select).performClick();
        // The book's result only reaches the confirmation through backTo's receiveResult. Without
        // it, the name below would still be the first address.
        backTo(confirm, book);
        assertEquals("王芳", text(confirm, R.id.tv_address_name));
        click(confirm, R.id.tv_confirm_tuihuo);

        // The last record in return_orders is taken as the one just created, so earlier records do
        // not affect the checks.
        List<JsonObject> returns = server.records("return_orders");
        JsonObject made = returns.get(returns.size() - 1);
        assertEquals("AUDITED", made.get("rejectedStatus").getAsString());
        assertEquals(72, made.get("rejectedAmount").getAsInt());
        assertEquals(36, made.get("rejectedTotal").getAsInt());
        // rejectedBy5 carries the chosen address's name, the same field the other address tests
        // read from the request body.
        assertEquals("王芳", made.get("rejectedBy5").getAsString());
        assertEquals("SF1234567890", made.get("rejectedLogisticsNo").getAsString());
        Activity success = open(TuiHuoOrderSuccess_.class, next(confirm, TuiHuoOrderSuccess_.class));
        assertEquals("¥72.00", text(success, R.id.tv_tuidan_money));
        click(success, R.id.tv_check_order);
        // The detail is opened with the new record's server id as the long extra id. A default of
        // 0 would not match.
        assertEquals(made.get("id").getAsLong(), next(success, TuiHuoDetailActivity_.class).getLongExtra("id", 0));
    }

    @Test
    public void returnsToAnAddressAddedFromAnEmptyBook() {
        // This starts at the confirmation directly, so the book seen here is the same two-address
        // book as in the first test.
        Activity confirm = confirmFirstGoodsOfOrder501();
        ActivityController<ReceiverAddressActivity_> book = book(confirm, R.id.ll_setaddress);
        // Deleting row 0 twice empties the book, because each deletion moves the next address up
        // to child 0.
        for (int left = 2; left > 0; left--) {
            ((ViewGroup) book.get().findViewById(R.id.tf_address)).getChildAt(0).findViewById(R.id.edit_address).performClick();
            click(open(EditAddressActivity_.class, next(book.get(), EditAddressActivity_.class)), R.id.txt_right);
            // Pausing and resuming the book's controller runs its lifecycle callbacks again, as
            // when the edit screen closes, before the next row is looked up.
            book.pause().resume();
            settle();
        }
        backTo(confirm, book.get());
        // With no address left, the confirmation shows its empty-address row; that row, not
        // ll_setaddress, is used to reopen the book below.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.not_setAddress).getVisibility());
        click(confirm, R.id.tv_confirm_tuihuo);
        assertEquals("请先填写退货地址", toast());
        // The latest dialog is not showing, so confirming without an address stops at the toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        book = book(confirm, R.id.not_setAddress);
        click(book.get(), R.id.ll_add_address);
        Activity create = open(CreateAddressActivity_.class, next(book.get(), CreateAddressActivity_.class));
        type(create, R.id.ed_name, "赵敏");
        type(create, R.id.ed_phone, "13700003333");
        type(create, R.id.ed_detail_address, "福州路300号");
        click(create, R.id.tv_save);
        book.pause().resume();
        settle();
        backTo(confirm, book.get());
        click(confirm, R.id.tv_confirm_tuihuo);
        // The request body, not the stored record, is read here. It names the address made from
        // the empty book.
        assertEquals("赵敏", sent("/v1/rejected/doAddGysRejectedMain.do").get("rejectedBy5").getAsString());
    }

    @Test
    public void deletingTheChosenAddressFallsBackToTheFirst() {
        Activity confirm = confirmFirstGoodsOfOrder501();
        // Child 1 is chosen first, so that the address deleted next is the one currently selected.
        Activity book = book(confirm, R.id.ll_setaddress).get();
        ((ViewGroup) book.findViewById(R.id.tf_address)).getChildAt(1).findViewById(R.id.cb_select).performClick();
        backTo(confirm, book);
        ActivityController<ReceiverAddressActivity_> again = book(confirm, R.id.ll_setaddress);
        ((ViewGroup) again.get().findViewById(R.id.tf_address)).getChildAt(1).findViewById(R.id.edit_address).performClick();
        click(open(EditAddressActivity_.class, next(again.get(), EditAddressActivity_.class)), R.id.txt_right);
        again.pause().resume();
        settle();
        backTo(confirm, again.get());
        // After the chosen address is deleted, the confirmation shows 刘强 again, the same name it
        // showed by default in the first test.
        assertEquals("刘强", text(confirm, R.id.tv_address_name));
    }

    /** The return confirmation of the first goods of order 501, reached from the goods choice. */
    private Activity confirmFirstGoodsOfOrder501() {
        // The intent logIn returns is ignored. Only the login itself is needed, because the goods
        // choice is started directly.
        logIn();
        // Both the customer and the order id are supplied as long extras, standing in for what the
        // customer and order screens would pass.
        Activity choose = open(ChooseGoodsActivity_.class, new Intent(RuntimeEnvironment.getApplication(), ChooseGoodsActivity_.class)
                .putExtra("buyer_id", 201L).putExtra("order_id", 501L));
        tap(row(choose, R.id.rc_goods, 0), R.id.cb_checked);
        click(choose, R.id.tv_now_tuihuodan);
        return open(ConfirmTuiHuoActivity_.class, next(choose, ConfirmTuiHuoActivity_.class));
    }

    @Test
    public void customerOrdersAreFilteredByPayState() {
        logIn();
        Activity orders = open(AddTuiHuoDanActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTuiHuoDanActivity_.class).putExtra("buyer_id", 201L));
        assertEquals(2, ((RecyclerView) orders.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
        click(orders, R.id.ib_right2);
        Intent toFilter = next(orders, TuiHuoOrderFiltrateActivity_.class);
        // The type extra 4 is what the customer-order list passes to the shared filter screen; the
        // return list passes 3.
        assertEquals(4, toFilter.getIntExtra("type", 0));
        Activity filter = open(TuiHuoOrderFiltrateActivity_.class, toFilter);
        ViewGroup payStates = filter.findViewById(R.id.id_flowlayout_paystate);
        // Child 1 of the pay-state chips is checked by its text before it is clicked, so a
        // reordered layout fails here and not later.
        assertEquals("未付款", ((TextView) payStates.getChildAt(1)).getText().toString());
        payStates.getChildAt(1).performClick();
        click(filter, R.id.tv_confirm);
        // Result code 2 is delivered by hand, since the filter and the order list run under
        // separate controllers.
        shadowOf(orders).receiveResult(toFilter, 2, shadowOf(filter).getResultIntent());
        advance(1000);
        // Choosing 未付款 sends pay_status Un_pay, and the list shrinks from 2 orders to 1.
        assertEquals("Un_pay", sent("/v1/rejected/doOrderListByBuyerId.do").get("pay_status").getAsString());
        assertEquals(1, ((RecyclerView) orders.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
        assertEquals("订单编号:DD202403020002", text(row(orders, R.id.swipe_target, 0), R.id.ordre_num));
    }

    @Test
    public void customerOrdersAreFilteredByOrderType() {
        logIn();
        Activity orders = open(AddTuiHuoDanActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTuiHuoDanActivity_.class).putExtra("buyer_id", 201L));
        click(orders, R.id.ib_right2);
        Intent toFilter = next(orders, TuiHuoOrderFiltrateActivity_.class);
        Activity filter = open(TuiHuoOrderFiltrateActivity_.class, toFilter);
        click(filter, R.id.ll_orderType);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) pop.getContentView().findViewById(R.id.lv_state)).performItemClick(null, 1, 1);
        settle();
        assertEquals("车销下单", text(filter, R.id.tv_type));
        click(filter, R.id.tv_confirm);
        shadowOf(orders).receiveResult(toFilter, 2, shadowOf(filter).getResultIntent());
        advance(1000);
        // Choosing 车销下单 sends order_type CHEXIAO and leaves 1 of the customer's 2 orders.
        assertEquals("CHEXIAO", sent("/v1/rejected/doOrderListByBuyerId.do").get("order_type").getAsString());
        assertEquals(1, ((RecyclerView) orders.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
    }
}
