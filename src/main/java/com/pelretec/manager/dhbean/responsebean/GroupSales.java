/*
 * Groups one promotion rule with its goods entries and description lines in a mutable bean. The
 * getters return exactly what the setters stored, except the rule price, which falls back to zero
 * when it is null.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.math.BigDecimal;
import java.util.List;

public class GroupSales {
    /**
     * A primitive boolean, so it reads as false until it is set.
     */
    private boolean main_goods_is_fixed;//是否锁定规格
    private long promotion_id;
    private long promotion_rule_id;
    private String promotion_name;  //活动名字
    private BigDecimal sell_price;  //规则售价
    private List<GroupSalesgoods> goods_infos;
    private List<String> promotion_descs;   //描述


    public boolean isMain_goods_is_fixed() {
        return main_goods_is_fixed;
    }

    public void setMain_goods_is_fixed(boolean main_goods_is_fixed) {
        this.main_goods_is_fixed = main_goods_is_fixed;
    }

    public long getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(long promotion_id) {
        this.promotion_id = promotion_id;
    }

    public long getPromotion_rule_id() {
        return promotion_rule_id;
    }

    public void setPromotion_rule_id(long promotion_rule_id) {
        this.promotion_rule_id = promotion_rule_id;
    }

    public String getPromotion_name() {
        return promotion_name;
    }

    public void setPromotion_name(String promotion_name) {
        this.promotion_name = promotion_name;
    }

    public BigDecimal getSell_price() {
        // Falls back to BigDecimal.ZERO when the price was never set or was set to null, so sums
        // stay safe. For example, after setSell_price(null), getSell_price().add(BigDecimal.ONE)
        // gives 1 instead of throwing, while the field itself still holds null.
        return  sell_price==null?BigDecimal.ZERO:sell_price;
    }

    public void setSell_price(BigDecimal sell_price) {
        this.sell_price = sell_price;
    }

    /**
     * Returns the stored list itself, so changes made through the caller's reference appear here.
     * It is null if the setter was never called.
     */
    public List<GroupSalesgoods> getGoods_infos() {
        return goods_infos;
    }

    public void setGoods_infos(List<GroupSalesgoods> goods_infos) {
        this.goods_infos = goods_infos;
    }

    public List<String> getPromotion_descs() {
        return promotion_descs;
    }

    public void setPromotion_descs(List<String> promotion_descs) {
        this.promotion_descs = promotion_descs;
    }
}
