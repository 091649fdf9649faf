/*
 * Holds one gift item of a group sale, with goods id, sales info id, name and quantity, each
 * stored and returned as set.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

public class ShoppingCart_GroupSalesGift implements Serializable {

    /**
     * Ids and quantity are primitive longs, so they are never null and read as 0 when no value was
     * set.
     */
    private long goods_id;

    private long goods_sales_info_id;

    private String goods_name;

    private long item_qit;

    public long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public long getGoods_sales_info_id() {
        return goods_sales_info_id;
    }

    public void setGoods_sales_info_id(long goods_sales_info_id) {
        this.goods_sales_info_id = goods_sales_info_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public long getItem_qit() {
        return item_qit;
    }

    public void setItem_qit(long item_qit) {
        this.item_qit = item_qit;
    }
}
