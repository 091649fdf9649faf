/*
 * Holds the data for one goods specification, as a serializable bean whose private fields are read
 * and written only through matching getters and setters, with no checks, conversions or defaults.
 * Most field names use underscores, but the two stock-display fields use camel case, and a getter
 * must match its field's spelling exactly. Ids and counts are primitive longs, so an unset value
 * reads as 0. Strings and prices read as null until they are set.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;

public class GoodsSpecificationInfo implements Serializable {
    private long id;//商品规格ID
    private String goods_no;  //商品SKU
    private String goods_status; //商品状态
    private String goods_detail; //商品描述
    private long goods_sales_info_id;   //规格ID
    private String goods_sales_image_no;    //商品图片
    private String goods_order_no;  //SKU
    private String specific_name;   //规格名称
    private String goods_sales_name;    //商品别名
    private String barcode; //商品条码
    /**
     * Stored as a BigDecimal and returned as is, so the getter gives null when the price was never
     * set. Unlike GroupSales.getSell_price, there is no zero fallback, and callers must null-check
     * before doing arithmetic.
     */
    private BigDecimal sales_price; //销售单价
    /**
     * A String kept apart from the numeric sales_price: setting one never updates the other, so
     * the two can disagree, for example 12.50 here and a different text there.
     */
    private String sales_price_desc;    //销售单价
    private BigDecimal advice_sales_price;  //建议零售价
    /**
     * Stock and minimum purchase are plain longs that default to 0. Nothing here rejects negative
     * values or checks that stock_qit is at least min_purchased.
     */
    private long stock_qit; //库存
    private long min_purchased; //最低购买量
    /**
     * A String rather than a boolean, so the getter returns whatever text the setter received, or
     * null if it was never set.
     */
    private String is_main_specific; //是否为主规格
    private String package_specific;    //包装规格
    /**
     * Independent of stock_qit: setting showStockCount or its type leaves the real stock value
     * unchanged, and the reverse is also true.
     */
    private long showStockCount;
    private String showStockCountType;

    public long getShowStockCount() {
        return showStockCount;
    }

    public void setShowStockCount(long showStockCount) {
        this.showStockCount = showStockCount;
    }

    public String getShowStockCountType() {
        return showStockCountType;
    }

    public void setShowStockCountType(String showStockCountType) {
        this.showStockCountType = showStockCountType;
    }

    public String getPackage_specific() {
        return package_specific;
    }

    public void setPackage_specific(String package_specific) {
        this.package_specific = package_specific;
    }

    public String getSales_price_desc() {
        return sales_price_desc;
    }

    public void setSales_price_desc(String sales_price_desc) {
        this.sales_price_desc = sales_price_desc;
    }

    public BigDecimal getSales_price() {
        return sales_price;
    }

    public void setSales_price(BigDecimal sales_price) {
        this.sales_price = sales_price;
    }



    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGoods_sales_info_id() {
        return goods_sales_info_id;
    }

    public void setGoods_sales_info_id(long goods_sales_info_id) {
        this.goods_sales_info_id = goods_sales_info_id;
    }

    public long getStock_qit() {
        return stock_qit;
    }

    public void setStock_qit(long stock_qit) {
        this.stock_qit = stock_qit;
    }

    public long getMin_purchased() {
        return min_purchased;
    }

    public void setMin_purchased(long min_purchased) {
        this.min_purchased = min_purchased;
    }

    public BigDecimal getAdvice_sales_price() {
        return advice_sales_price;
    }

    public void setAdvice_sales_price(BigDecimal advice_sales_price) {
        this.advice_sales_price = advice_sales_price;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getGoods_no() {
        return goods_no;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public String getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(String goods_status) {
        this.goods_status = goods_status;
    }

    public String getGoods_detail() {
        return goods_detail;
    }

    public void setGoods_detail(String goods_detail) {
        this.goods_detail = goods_detail;
    }

    public String getGoods_sales_image_no() {
        return goods_sales_image_no;
    }

    public void setGoods_sales_image_no(String goods_sales_image_no) {
        this.goods_sales_image_no = goods_sales_image_no;
    }

    public String getGoods_order_no() {
        return goods_order_no;
    }

    public void setGoods_order_no(String goods_order_no) {
        this.goods_order_no = goods_order_no;
    }

    public String getSpecific_name() {
        return specific_name;
    }

    public void setSpecific_name(String specific_name) {
        this.specific_name = specific_name;
    }

    public String getGoods_sales_name() {
        return goods_sales_name;
    }

    public void setGoods_sales_name(String goods_sales_name) {
        this.goods_sales_name = goods_sales_name;
    }

    public String getIs_main_specific() {
        return is_main_specific;
    }

    public void setIs_main_specific(String is_main_specific) {
        this.is_main_specific = is_main_specific;
    }
}
