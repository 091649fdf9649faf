package com.pelretec.manager.customers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.CheXiaoGoodsActivity_;
import com.pelretec.manager.YSActivity.OrderSubmitStateActivity_;
import com.pelretec.manager.YSActivity.ShoppingCartActivity_;
import com.pelretec.manager.dhactivity.SubmitOrderActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** J36 the customer's cart and checkout. */
public class CartTest extends CustomersTestBase {

    @Test
    public void checksOutTheCart() {
        Activity tab = openCustomerTab();
        rows(tab, R.id.swipe_target).get(1).findViewById(R.id.tv_che_order).performClick();
        Activity goods = Robolectric.buildActivity(CheXiaoGoodsActivity_.class, started(tab)).setup().get();
        settle();
        click(goods, R.id.ib_right);
        Activity cart = Robolectric.buildActivity(ShoppingCartActivity_.class, started(goods)).setup().get();
        settle();
        System.out.println(rows(cart, R.id.rc_shopping_cart).size() + " dp " + rows(cart, R.id.rc_shopping_cart_dp).size() + " zh " + rows(cart, R.id.rc_shopping_cart_group).size()
                + " inv " + rows(cart, R.id.rc_invaild_shopping_cart).size() + " invzh " + rows(cart, R.id.rc_invaild_shopping_cart_group).size());
        System.out.println(text(cart, R.id.tv_total_amount) + text(cart, R.id.tv_pieces) + text(cart, R.id.tv_money_desc) + text(cart, R.id.cb_top));
        click(cart, R.id.tv_settlement);
        Intent next = started(cart);
        System.out.println(next);
        Activity submit = Robolectric.buildActivity(SubmitOrderActivity_.class, next).setup().get();
        settle();
        System.out.println(text(submit, R.id.tv_name) + text(submit, R.id.tv_address) + text(submit, R.id.tv_payType) + text(submit, R.id.tv_GoodsMoney) + text(submit, R.id.tv_practicalPayMoney) + text(submit, R.id.tv_number_of_cases));
        click(submit, R.id.tv_submitOrder);
        System.out.println(last("/v1/order/createOrder.do") + " " + toast());
        Intent state = started(submit);
        System.out.println(state + " " + state.getExtras());
        Activity done = Robolectric.buildActivity(OrderSubmitStateActivity_.class, state).setup().get();
        settle();
        System.out.println(text(done, R.id.tv_title) + " " + toast() + " " + last("/orderCkDelivery/ajax/saveOrderCk.do"));
        System.out.println(server.records("orders"));
    }
}
