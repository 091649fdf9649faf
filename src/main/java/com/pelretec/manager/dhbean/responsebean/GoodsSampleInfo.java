/*
 * Holds a short summary of one goods line: name, unit, price, quantity, goods id and photo URL.
 * Each field has a plain getter and setter. The only exception is getItem_price, which replaces a
 * null price with zero.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.math.BigDecimal;

public class GoodsSampleInfo {
    private  String goods_name;
    private  String specific_name;
    private BigDecimal item_price;
    /**
     * A primitive int, so it reads 0 until set, and nothing checks it for being negative.
     */
    private int item_qit;
    /**
     * A boxed Long that stays null until set; unboxing it into a long while null throws
     * NullPointerException.
     */
    private Long goods_id;
    private String photo_url;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getSpecific_name() {
        return specific_name;
    }

    public void setSpecific_name(String specific_name) {
        this.specific_name = specific_name;
    }

    public BigDecimal getItem_price() {
        // With the price unset and item_qit 3, a caller computing getItem_price() times 3 gets 0,
        // rather than a NullPointerException.
        return item_price == null ? BigDecimal.ZERO : item_price;
    }

    public void setItem_price(BigDecimal item_price) {
        this.item_price = item_price;
    }

    public int getItem_qit() {
        return item_qit;
    }

    public void setItem_qit(int item_qit) {
        this.item_qit = item_qit;
    }

    public Long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(Long goods_id) {
        this.goods_id = goods_id;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }
}
