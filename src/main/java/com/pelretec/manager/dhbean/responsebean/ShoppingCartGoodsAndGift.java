/*
 * Holds one goods line of a shopping cart: ids, name, photo, unit price, quantity, minimum
 * purchase, check status, alert text, tags, message, shown stock count and spec name. Accessors
 * pass values through unchanged except getSales_price, which returns zero for a null price; the
 * Long fields stay null when unset.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Java serialization of this object also needs tag_list, when set, to be a serializable List
 * implementation.
 */
public class ShoppingCartGoodsAndGift implements Serializable {
    private Long id;

    private Long goods_id;

    private Long goods_sales_info_id;

    private String photo_url;

    private String goods_name;

    private BigDecimal sales_price; //单品的价格

    /**
     * A Long, so an unset quantity is null, and unboxing it into a long before a null check throws
     * NullPointerException.
     */
    private Long goods_qit; //商品数量

    /**
     * Same as goods_qit: null when unset, and no check ties it to goods_qit in this class.
     */
    private Long min_purchased;

    private String checkStatus;

    private String goods_alert_message;  //商品校验提示信息

    private List<String> tag_list;

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getShowStockCount() {
        return showStockCount;
    }

    public void setShowStockCount(int showStockCount) {
        this.showStockCount = showStockCount;
    }

    /**
     * Declared after its accessors, which Java allows; as an int it reads 0 until set.
     */
    private int showStockCount;

    public Long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(Long goods_id) {
        this.goods_id = goods_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGoods_sales_info_id() {
        return goods_sales_info_id;
    }

    public void setGoods_sales_info_id(Long goods_sales_info_id) {
        this.goods_sales_info_id = goods_sales_info_id;
    }

    public List<String> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<String> tag_list) {
        this.tag_list = tag_list;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    /**
     * A null price reads as BigDecimal.ZERO, so a line with goods_qit 2 and no price totals 0, but
     * goods_qit itself must still be null-checked before multiplying.
     */
    public BigDecimal getSales_price() {
        return sales_price == null ? BigDecimal.ZERO : sales_price;
    }

    public void setSales_price(BigDecimal sales_price) {
        this.sales_price = sales_price;
    }

    public Long getGoods_qit() {
        return goods_qit;
    }

    public void setGoods_qit(Long goods_qit) {
        this.goods_qit = goods_qit;
    }

    public Long getMin_purchased() {
        return min_purchased;
    }

    public void setMin_purchased(Long min_purchased) {
        this.min_purchased = min_purchased;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getGoods_alert_message() {
        return goods_alert_message;
    }

    public void setGoods_alert_message(String goods_alert_message) {
        this.goods_alert_message = goods_alert_message;
    }

    private String specific_name;

    public String getSpecific_name() {
        return specific_name;
    }

    public void setSpecific_name(String specific_name) {
        this.specific_name = specific_name;
    }
}
