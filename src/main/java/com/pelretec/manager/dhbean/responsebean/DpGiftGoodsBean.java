/*
 * Describes one gift goods item: ids, code, barcode, status, name, unit, price, minimum purchase,
 * gift quantity and tags, with one getter and one setter for each field. Only two fields behave
 * differently from a plain store. check_status starts as UNCHECK rather than null, and
 * getSales_price replaces a null price with zero. No method checks values or links fields to one
 * another.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.math.BigDecimal;
import java.util.List;

public class DpGiftGoodsBean {
    /**
     * showStockCount : 2
     * check_status : UNCHECK
     * goods_id : 33
     * goods_sales_info_id : 0
     * goods_no : BStest005
     * barcode :
     * goods_status : UP
     * goods_name : 桃
     * sales_price : 600.00
     * tag_list : []
     * min_purchased : 2
     * specific_name : 斤
     * stock_unit_id : 2
     * gift_qit : 33
     */

    private int showStockCount;
    /**
     * Starts as "UNCHECK", so a new bean reads UNCHECK until the setter is called. The setter
     * accepts any string, including null, which then replaces that default.
     */
    private String check_status="UNCHECK";
    /**
     * goods_id is a primitive long, so it reads 0 when never set; 0 is also what the sample shows
     * for goods_sales_info_id.
     */
    private long goods_id;
    private int goods_sales_info_id;
    private String goods_no;
    private String barcode;
    private String goods_status;
    private String goods_name;
    private BigDecimal sales_price;
    private String photo_url;
    /**
     * min_purchased and gift_qit are primitive ints with no check that either is positive, or that
     * one relates to the other or to showStockCount.
     */
    private int min_purchased;
    private String specific_name;
    private int stock_unit_id;
    private int gift_qit;
    /**
     * A wildcard list: callers can read its elements as Object, but cannot add anything except
     * null through this type.
     */
    private List<?> tag_list;

    public int getShowStockCount() {
        return showStockCount;
    }

    public void setShowStockCount(int showStockCount) {
        this.showStockCount = showStockCount;
    }

    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public int getGoods_sales_info_id() {
        return goods_sales_info_id;
    }

    public void setGoods_sales_info_id(int goods_sales_info_id) {
        this.goods_sales_info_id = goods_sales_info_id;
    }

    public String getGoods_no() {
        return goods_no;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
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

    public BigDecimal getSales_price() {
        // A null price comes back as BigDecimal.ZERO, so an unset price and a free gift both read
        // as zero.
        return sales_price == null ? BigDecimal.ZERO : sales_price;
    }

    public void setSales_price(BigDecimal sales_price) {
        this.sales_price = sales_price;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public int getMin_purchased() {
        return min_purchased;
    }

    public void setMin_purchased(int min_purchased) {
        this.min_purchased = min_purchased;
    }

    public String getSpecific_name() {
        return specific_name;
    }

    public void setSpecific_name(String specific_name) {
        this.specific_name = specific_name;
    }

    public int getStock_unit_id() {
        return stock_unit_id;
    }

    public void setStock_unit_id(int stock_unit_id) {
        this.stock_unit_id = stock_unit_id;
    }

    public int getGift_qit() {
        return gift_qit;
    }

    public void setGift_qit(int gift_qit) {
        this.gift_qit = gift_qit;
    }

    public List<?> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<?> tag_list) {
        this.tag_list = tag_list;
    }
}
