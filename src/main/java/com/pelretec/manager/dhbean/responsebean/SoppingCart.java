/*
 * Holds a supplier's cart as the server sends it, with an alert message and four sums. Plain,
 * single-goods-promotion and combined-promotion entries each come in a valid and an invalid list,
 * six lists in all, besides the gift list. Setters exist for the two flags and the gift list, so
 * only those three can be changed after the cart is received, while the rest stays as sent.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 进货单: plain goods, single-goods promotions (dp) and combined promotions (zh), each with its
 * list of entries that can no longer be bought, plus the order-level gifts and the sums.
 * is_all_check and is_allowed_settlement are "Y"/"N".
 */
public class SoppingCart {
    private String gys_name;
    private String alert_message;
    private String is_all_check;
    private String is_allowed_settlement;
    private BigDecimal sum_goods_amount;
    private BigDecimal discount_amount;
    private BigDecimal pay_amount;
    private BigDecimal shopcart_amount;
    private List<ShoppingCartGoodsAndGift> shopcart_goods_list;
    private List<ShoppingCartGoodsAndGift> invalid_shopcart_goods_list;
    private List<DPPromotionDetailUpdateBean> dp_shopcart_list;
    private List<DPPromotionDetailUpdateBean> invalid_dp_shopcart_list;
    private List<ZHPromotionGoodsDetailUpdateBean> zh_shopcart_list;
    private List<ZHPromotionGoodsDetailUpdateBean> invalid_zh_shopcart_list;
    private ArrayList<ShopCartGift> gift_list;

    public String getGys_name() {
        return gys_name;
    }

    public String getAlert_message() {
        return alert_message;
    }

    public String getIs_all_check() {
        return is_all_check;
    }

    public void setIs_all_check(String is_all_check) {
        this.is_all_check = is_all_check;
    }

    public String getIs_allowed_settlement() {
        return is_allowed_settlement;
    }

    public void setIs_allowed_settlement(String is_allowed_settlement) {
        this.is_allowed_settlement = is_allowed_settlement;
    }

    /**
     * Each of the four sums returns BigDecimal.ZERO when absent. For example, a cart sent without
     * discount_amount still yields figures that can be added and compared without a null check.
     */
    public BigDecimal getSum_goods_amount() {
        return sum_goods_amount == null ? BigDecimal.ZERO : sum_goods_amount;
    }

    public BigDecimal getDiscount_amount() {
        return discount_amount == null ? BigDecimal.ZERO : discount_amount;
    }

    public BigDecimal getPay_amount() {
        return pay_amount == null ? BigDecimal.ZERO : pay_amount;
    }

    public BigDecimal getShopcart_amount() {
        return shopcart_amount == null ? BigDecimal.ZERO : shopcart_amount;
    }

    /**
     * The lists have no empty default and come back as sent, so any of them may be null.
     */
    public List<ShoppingCartGoodsAndGift> getShopcart_goods_list() {
        return shopcart_goods_list;
    }

    public List<ShoppingCartGoodsAndGift> getInvalid_shopcart_goods_list() {
        return invalid_shopcart_goods_list;
    }

    public List<DPPromotionDetailUpdateBean> getDp_shopcart_list() {
        return dp_shopcart_list;
    }

    public List<DPPromotionDetailUpdateBean> getInvalid_dp_shopcart_list() {
        return invalid_dp_shopcart_list;
    }

    public List<ZHPromotionGoodsDetailUpdateBean> getZh_shopcart_list() {
        return zh_shopcart_list;
    }

    public List<ZHPromotionGoodsDetailUpdateBean> getInvalid_zh_shopcart_list() {
        return invalid_zh_shopcart_list;
    }

    public ArrayList<ShopCartGift> getGift_list() {
        return gift_list;
    }

    /**
     * Stores the reference passed in, replacing the previous gift list.
     */
    public void setGift_list(ArrayList<ShopCartGift> gift_list) {
        this.gift_list = gift_list;
    }
}
