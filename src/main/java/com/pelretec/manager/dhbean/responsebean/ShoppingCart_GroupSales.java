/*
 * Holds one item of a group sale in the cart: goods ids, item type, name, package spec, status,
 * photo, quantity, price and tags. Every accessor stores and returns its field unchanged, and
 * getItem_price, unlike the price getters of the cart line classes, does not replace null with
 * zero.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.math.BigDecimal;
import java.util.List;

public class ShoppingCart_GroupSales {

    private Long goods_id;

    private Long goods_sales_info_id;

    private String item_type;


    private String goods_name;

    private String package_specific;

    private String goods_status;

    private String photo_url;

    /**
     * A Long, so it stays null until set, and unboxing it before a null check throws
     * NullPointerException.
     */
    private Long item_qit;

    /**
     * Callers computing item_price times item_qit must handle null on both sides themselves, since
     * neither getter supplies a default.
     */
    private BigDecimal item_price;

    /**
     * The getter returns this stored list itself, so edits made to it through a caller show in
     * this object.
     */
    private List<String> tag_list;

    public BigDecimal getItem_price() {
        return item_price;
    }

    public void setItem_price(BigDecimal item_price) {
        this.item_price = item_price;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public Long getItem_qit() {
        return item_qit;
    }

    public void setItem_qit(Long item_qit) {
        this.item_qit = item_qit;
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

    public String getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(String goods_status) {
        this.goods_status = goods_status;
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

    public String getPackage_specific() {
        return package_specific;
    }

    public void setPackage_specific(String package_specific) {
        this.package_specific = package_specific;
    }

    public List<String> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<String> tag_list) {
        this.tag_list = tag_list;
    }
}
