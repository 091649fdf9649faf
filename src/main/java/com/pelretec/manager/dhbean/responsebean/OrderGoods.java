/*
 * Holds one goods line of an order: identifiers, name, unit, photo, spec and quantity, plus a
 * per-item price and a summed price. Both price getters return BigDecimal.ZERO when the field is
 * null, so callers can add or compare prices without null checks. Every other getter returns its
 * field as stored, including null.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderGoods implements Serializable {
    private BigDecimal sum_sales_price;
    private String unit_name;
    private Long goods_id;
    private Long goods_sales_info_id;
    private String goods_name;

    /**
     * An unset sum and an explicit zero look the same to callers, because the setter still stores
     * null as given.
     */
    public BigDecimal getSum_sales_price() {
        return sum_sales_price==null?BigDecimal.ZERO:sum_sales_price;
    }

    public void setSum_sales_price(BigDecimal sum_sales_price) {
        this.sum_sales_price = sum_sales_price;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public Long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(Long goods_id) {
        this.goods_id = goods_id;
    }

    public Long getGoods_sales_info_id() {
        return goods_sales_info_id;
    }

    public void setGoods_sales_info_id(Long goods_sales_info_id) {
        this.goods_sales_info_id = goods_sales_info_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public BigDecimal getItem_sales_price() {
        return item_sales_price==null?BigDecimal.ZERO:item_sales_price;
    }

    public String getSpecific_name() {
        return specific_name;
    }

    public void setSpecific_name(String specific_name) {
        this.specific_name = specific_name;
    }

    public void setItem_sales_price(BigDecimal item_sales_price) {
        this.item_sales_price = item_sales_price;
    }

    /**
     * This is a boxed Long, so it is null until set, and unboxing it into a long throws
     * NullPointerException.
     */
    public Long getItem_qit() {
        return item_qit;
    }

    public void setItem_qit(Long item_qit) {
        this.item_qit = item_qit;
    }

    /**
     * These fields are declared after the accessors that use them, which Java allows, since field
     * placement in a class body has no effect on access.
     */
    private String photo_url;
    private BigDecimal item_sales_price;
    private String specific_name;
    private Long item_qit;
}
