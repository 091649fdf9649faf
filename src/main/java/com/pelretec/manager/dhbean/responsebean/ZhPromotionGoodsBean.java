/*
 * Holds one goods item of a promotion as a serializable bean with snake_case fields: ids, names,
 * image and barcode strings, stock and quantity ints, and a sales price. Every field is of a
 * serializable type (int, Long, String, BigDecimal), so instances can go through Java
 * serialization. Accessors read and write fields directly, except that the price getter never
 * returns null.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;

public class ZhPromotionGoodsBean implements Serializable{

    private int showStockCount;
    private int goods_qit;
    private String goods_no;
    private String goods_name;

    /**
     * goods_id is a boxed Long and may be null, whereas goods_sales_info_id is a primitive int
     * that reads 0 when unset.
     */
    private Long goods_id;
    private int goods_sales_info_id;

    private String goods_image_no;
    private String barcode;
    private String specific_name;
    private String photo_url;
    /**
     * min_qit and max_qit are not checked against each other or against goods_qit. Both read 0
     * until set.
     */
    private int min_qit;
    private int max_qit;

    private BigDecimal sales_price;

    public int getShowStockCount() {
        return showStockCount;
    }

    public void setShowStockCount(int showStockCount) {
        this.showStockCount = showStockCount;
    }

    public int getGoods_qit() {
        return goods_qit;
    }

    public void setGoods_qit(int goods_qit) {
        this.goods_qit = goods_qit;
    }

    public Long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(Long goods_id) {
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

    public String getGoods_image_no() {
        return goods_image_no;
    }

    public void setGoods_image_no(String goods_image_no) {
        this.goods_image_no = goods_image_no;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    /**
     * A null price is reported as BigDecimal.ZERO, so arithmetic on the result cannot hit a null.
     * As a result, a price that is unset or set to null reads back as 0, and callers cannot tell
     * it from a real zero price.
     */
    public BigDecimal getSales_price() {
        return sales_price==null?BigDecimal.ZERO: sales_price;
    }

    public String getSpecific_name() {
        return specific_name;
    }

    public void setSpecific_name(String specific_name) {
        this.specific_name = specific_name;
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

    public int getMin_qit() {
        return min_qit;
    }

    public void setMin_qit(int min_qit) {
        this.min_qit = min_qit;
    }

    public int getMax_qit() {
        return max_qit;
    }

    public void setMax_qit(int max_qit) {
        this.max_qit = max_qit;
    }
}
