/*
 * Exercises the car-sales goods screen opened for a customer: its goods list with a per-item buy
 * popup, and its second page of promotions. Tapping a promotion starts a detail screen, which is
 * built by hand from the intent the tap started. Quantities are set through popups and a
 * typed-number dialog. Each change is checked against the last request body the test server
 * received and against the cart total on the goods screen. Opening the screen stores the
 * customer's buyer id in shared preferences, and destroying the screen clears it, which is why its
 * controller is kept in a field.
 */
package com.pelretec.manager.customers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.CheXiaoGoodsActivity_;
import com.pelretec.manager.YSActivity.GroupSalesDetailsActivity_;
import com.pelretec.manager.YSActivity.ShoppingCartActivity_;
import com.pelretec.manager.dhapplication.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Car sales for a customer: the vehicle's goods and the promotions, into the customer's cart. */
public class CarSalesTest extends CustomersTestBase {

    /**
     * Controller from openGoods, kept so the screen can be paused, stopped and destroyed at the
     * end of a test.
     */
    private ActivityController<CheXiaoGoodsActivity_> goods;

    @Test
    public void sellsGoodsAndASinglePromotionFromTheVehicle() {
        Activity list = openGoods();
        // Opening the screen for customer 201 stores its id as the current buyer.
        assertEquals("201", SharePrefUtil.getString(list, Constants.SP_BUYER_ID, null));
        List<View> rows = rows(list, R.id.swipe_target);
        // the sold-out noodles are not offered
        assertEquals(3, rows.size());
        assertEquals("¥24.0/箱", text(rows.get(0), R.id.goods_price));
        // Each row shows the price per unit and the stock still saleable.
        assertEquals("可销售:30箱", text(rows.get(0), R.id.tv_goods_specifications));
        // The cart total shown in the title bar before anything is added.
        assertEquals("¥208.66", text(list, R.id.tv_right));

        rows.get(0).findViewById(R.id.tv_buy).performClick();
        View pop = popup();
        ((ViewGroup) pop.findViewById(R.id.id_flowlayout)).getChildAt(1).performClick();
        assertEquals("¥2.00/瓶", text(pop, R.id.goods_price));
        pop.findViewById(R.id.iv_add).performClick();
        pop.findViewById(R.id.tv_confirm).performClick();
        settle();
        // Plus raises the quantity from 1 to 2. At ¥2.00 a bottle that adds 4.00, so the total
        // moves from 208.66 to 212.66. The request names the chosen spec's sales id, 111.
        JsonObject sent = last("/v1/shopcart/addShopCart.do");
        assertEquals(111, sent.get("goods_sales_info_id").getAsInt());
        assertEquals("加入购物车成功！", toast());
        assertEquals("¥212.66", text(list, R.id.tv_right));

        // Buy on the second single-item promotion opens its detail screen.
        Activity detail = promotion(list, R.id.rv_single_promotion, 1, R.id.tv_Buy);
        assertEquals("优惠单品", text(detail, R.id.tv_title));
        assertEquals("¥98.66", text(detail, R.id.tv_packagePrice));
        assertEquals("优惠区间(共2个)", text(detail, R.id.condition_size));
        // More opens the popup that lists the promotion's intervals.
        click(detail, R.id.more_youhuiqujian);
        assertEquals("优惠区间", text(popup(), R.id.tv_pop_title));
        click(detail, R.id.iv_add);
        // Each quantity change is first sent to the detail update call. At quantity 2 the package
        // price doubles: 98.66 × 2 = 197.32.
        assertEquals(2, last("/v1/promotion/dpPromotionDetailUpdate.do").get("promotionQit").getAsInt());
        assertEquals("¥197.32", text(detail, R.id.tv_packagePrice));
        click(detail, R.id.tv_addShopping);
        sent = last("/v1/promotionShopcart/addPromotionShopCart.do");
        // The added promotion carries its conditions together with the goods each condition
        // applies to.
        assertEquals(160, sent.getAsJsonArray("conditionAndGiftList").get(0).getAsJsonObject()
                .getAsJsonArray("goodsSalesInfoId").get(0).getAsInt());
        assertEquals("加入进货单成功", toast());
        // The server's cart record 7 keeps quantity 2.
        assertEquals(2, record("chexiao_cart", 7).get("promotionQit").getAsInt());

        // leaving the goods screen forgets the customer
        goods.pause().stop().destroy();
        assertNull(SharePrefUtil.getString(list, Constants.SP_BUYER_ID, null));
    }

    @Test
    public void buysFixedAndFreeCombinations() {
        Activity list = openGoods();
        // The first combination is a fixed set: two goods priced together at 68.00.
        Activity fixed = promotion(list, R.id.rv_group_promotion, 0, R.id.cuxiao_detail);
        assertEquals("优惠组合", text(fixed, R.id.tv_title));
        assertEquals(2, rows(fixed, R.id.rc_goods).size());
        assertEquals("¥68.00", text(fixed, R.id.tv_packagePrice));
        click(fixed, R.id.iv_add);
        click(fixed, R.id.tv_addShopping);
        JsonObject sent = last("/v1/promotionShopcart/addPromotionShopCart.do");
        assertEquals("ZHCX", sent.get("promotionType").getAsString());
        // One plus makes two sets, sent as qit 2 together with the combination type ZHCX.
        assertEquals(2, sent.get("qit").getAsInt());
        assertEquals("加入进货单成功！", toast());

        // The second combination lets each good's quantity be set on its own; the first good
        // starts at 6.
        Activity free = promotion(list, R.id.rv_group_promotion, 1, R.id.cuxiao_detail);
        List<View> items = rows(free, R.id.rc_goods);
        assertEquals("6", text(items.get(0), R.id.tv_goodsnum));
        items.get(0).findViewById(R.id.iv_add).performClick();
        settle();
        // Plus on that good sends 7 to the combination update call, and the cart request carries 7
        // for the item rather than a set count.
        assertEquals(7, last("/v1/promotion/zhPromotionDetailUpdate.do").getAsJsonArray("promotionGoodsVOList")
                .get(0).getAsJsonObject().get("promotionGoodsQit").getAsInt());
        click(free, R.id.tv_addShopping);
        sent = last("/v1/promotionShopcart/addPromotionShopCart.do");
        assertEquals(7, sent.getAsJsonArray("gysBuyerPromotionShopcartItems").get(0).getAsJsonObject().get("itemQit").getAsInt());
        assertEquals("¥26.00", text(free, R.id.tv_packagePrice));

        // Explain on the row opens the promotion note popup.
        rows(list, R.id.rv_group_promotion).get(0).findViewById(R.id.tv_salesexplain).performClick();
        assertEquals("促销说明", text(popup(), R.id.tv_pop_title));

        // both combinations are in the cart, the fixed one by the set, the free one by its goods
        click(list, R.id.ib_right);
        Activity cart = Robolectric.buildActivity(ShoppingCartActivity_.class, started(list)).setup().get();
        settle();
        List<View> groups = rows(cart, R.id.rc_shopping_cart_group);
        assertEquals("2", text(groups.get(0), R.id.tv_goodsnum));
        assertEquals("7", text(rows(groups.get(1), R.id.rc_groupgoods).get(0), R.id.tv_goodsnum));
    }

    @Test
    public void keepsQuantitiesWithinStockAndLimits() {
        Activity list = openGoods();
        rows(list, R.id.swipe_target).get(0).findViewById(R.id.tv_buy).performClick();
        View pop = popup();
        pop.findViewById(R.id.tv_goodsnum).performClick();
        // The quantity dialog rejects 0 with a minimum toast. It rejects 31 with a stock toast,
        // because only 30 cases are in stock.
        enter("0");
        assertEquals("最低购买1箱", toast());
        enter("31");
        assertEquals("你的库存只有30箱", toast());

        Activity single = promotion(list, R.id.rv_single_promotion, 0, R.id.tv_Buy);
        // This promotion allows at most 4. Four taps leave the quantity at 4, and the limit toast
        // is the latest one shown.
        for (int i = 0; i < 4; i++) {
            click(single, R.id.iv_add);
        }
        assertEquals("4", text(single, R.id.tv_goodsnum));
        assertEquals("最多限购4件", toast());
        click(single, R.id.tv_goodsnum);
        // A quantity of 0 set through the dialog is refused only when adding to the cart.
        enter("0");
        click(single, R.id.tv_addShopping);
        assertEquals("购买的数量不能是0件！", toast());

        Activity fixed = promotion(list, R.id.rv_group_promotion, 0, R.id.cuxiao_detail);
        // Minus at one set is refused, and five pluses run into the limit of 5 sets.
        click(fixed, R.id.iv_delete);
        assertEquals("最低购买1套组合", toast());
        for (int i = 0; i < 5; i++) {
            click(fixed, R.id.iv_add);
        }
        assertEquals("最多限购5套组合", toast());
        // None of the refused quantities produced a cart request.
        assertFalse(paths().contains("/v1/promotionShopcart/addPromotionShopCart.do"));
    }

    @Test
    public void stepsDownAQuantityTypedBeyondTheIntRange() {
        Activity list = openGoods();
        rows(list, R.id.swipe_target).get(0).findViewById(R.id.tv_buy).performClick();
        popup().findViewById(R.id.tv_goodsnum).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.ed_text);
        // 3000000000 is above Integer.MAX_VALUE (2147483647); the minus button still lowers it by
        // exactly one.
        field.setText("3000000000");
        dialog.findViewById(R.id.iv_delete).performClick();
        assertEquals("2999999999", field.getText().toString());
    }

    @Test
    public void aClearedCombinationQuantityIsLeftAlone() {
        Activity list = openGoods();
        Activity fixed = promotion(list, R.id.rv_group_promotion, 0, R.id.cuxiao_detail);
        click(fixed, R.id.tv_goodsnum);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.ed_text);
        // An empty field stays empty after both minus and plus.
        field.setText("");
        dialog.findViewById(R.id.iv_delete).performClick();
        dialog.findViewById(R.id.iv_add).performClick();
        assertEquals("", field.getText().toString());
    }

    @Test
    public void aRecreatedPromotionScreenLoadsOneDetail() {
        Activity list = openGoods();
        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(1);
        settle();
        rows(list, R.id.rv_single_promotion).get(0).findViewById(R.id.tv_Buy).performClick();
        settle();
        ActivityController<GroupSalesDetailsActivity_> detail = Robolectric.buildActivity(GroupSalesDetailsActivity_.class, started(list)).setup();
        settle();
        // Loads of the detail counted after its first setup; recreating the screen must add
        // exactly one more.
        int loads = count("/v1/promotion/dpPromotionDetailUpdate.do");
        detail.recreate();
        settle();
        assertEquals(loads + 1, count("/v1/promotion/dpPromotionDetailUpdate.do"));
    }

    private Activity openGoods() {
        // Opens the goods screen through the customer flow and keeps its controller.
        goods = openCarSales();
        return goods.get();
    }

    /** Taps a button of a promotion on the goods screen's 促销列表 page; returns the detail it opens. */
    private Activity promotion(Activity list, int listId, int row, int button) {
        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(1);
        settle();
        rows(list, listId).get(row).findViewById(button).performClick();
        settle();
        Intent open = started(list);
        // The tap must have started the promotion detail screen, which is then built from that
        // intent.
        assertEquals(GroupSalesDetailsActivity_.class.getName(), open.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(GroupSalesDetailsActivity_.class, open).setup().get();
        settle();
        return detail;
    }

    /** Types a number into the quantity dialog showing and confirms it. */
    private void enter(String number) {
        // The quantity dialog must be the last dialog shown, since the latest one is used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_text)).setText(number);
        dialog.findViewById(R.id.confirm).performClick();
        settle();
    }
}
