/*
 * Carries a list of goods lines together with summary values: a String flag, two int totals and
 * the list itself, each set and read through plain accessors. The totals are never computed from
 * the list in this class, so whoever fills the bean must keep them in step with its lines. Each
 * line is a ShopcartGoodsListBean holding ids, names, image and barcode strings, a price,
 * quantities and a stock reference. Unlike the other beans alongside it, neither class here
 * implements Serializable.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.math.BigDecimal;
import java.util.List;

public class JieHuoDanBean {

    /**
     * Kept as a String rather than a boolean, so any text is accepted, and it stays null until
     * set.
     */
    private String is_all_check;
    private int total_goods_count;
    private int total_goods_qit;
    /**
     * Null until the setter runs; the getter returns this same list reference, so changes made
     * through it alter the bean.
     */
    private List<ShopcartGoodsListBean> shopcart_goods_list;

    public void setIs_all_check(String is_all_check) {
        this.is_all_check = is_all_check;
    }

    public void setTotal_goods_count(int total_goods_count) {
        this.total_goods_count = total_goods_count;
    }

    public void setTotal_goods_qit(int total_goods_qit) {
        this.total_goods_qit = total_goods_qit;
    }

    public void setShopcart_goods_list(List<ShopcartGoodsListBean> shopcart_goods_list) {
        this.shopcart_goods_list = shopcart_goods_list;
    }

    public String getIs_all_check() {
        return is_all_check;
    }

    public int getTotal_goods_count() {
        return total_goods_count;
    }

    public int getTotal_goods_qit() {
        return total_goods_qit;
    }

    public List<ShopcartGoodsListBean> getShopcart_goods_list() {
        return shopcart_goods_list;
    }

    /**
     * One goods line; all fields start at Java defaults (0 for numbers, null for strings and the
     * price) and change only through the setters.
     */
    public static class ShopcartGoodsListBean {

        private long id;
        private String goods_name;
        private String photo_url;
        private String goods_no;
        private String barcode;
        private String goods_image_no;
        private BigDecimal sales_price;
        /**
         * An int, so it holds at most 2,147,483,647; goodsStockQit below is a separate int and
         * nothing here links the two.
         */
        private int goods_qit;
        private String checkStatus;
        private String specific_name;
        private int goodsStockQit;
        private long goods_sales_info_id;
        private long stockId;
        private String stockName;

        public long getStockId() {
            return stockId;
        }

        public void setStockId(long stockId) {
            this.stockId = stockId;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getSpecific_name() {
            return specific_name;
        }

        public void setSpecific_name(String specific_name) {
            this.specific_name = specific_name;
        }

        public int getGoodsStockQit() {
            return goodsStockQit;
        }

        public void setGoodsStockQit(int goodsStockQit) {
            this.goodsStockQit = goodsStockQit;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(long goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public long getGoods_sales_info_id() {
            return goods_sales_info_id;
        }

        public void setGoods_sales_info_id(long goods_sales_info_id) {
            this.goods_sales_info_id = goods_sales_info_id;
        }

        /**
         * Declared after the methods that use it; field order has no effect in Java, so
         * getGoods_id and setGoods_id work on it like any other field.
         */
        private long goods_id;

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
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

        public String getGoods_image_no() {
            return goods_image_no;
        }

        public void setGoods_image_no(String goods_image_no) {
            this.goods_image_no = goods_image_no;
        }

        /**
         * Never returns null: when no price was set, as on a fresh bean, it yields
         * BigDecimal.ZERO, so sums over lines count the line as zero; a set value such as 12.50
         * comes back unchanged.
         */
        public BigDecimal getSales_price() {
            return sales_price == null ? BigDecimal.ZERO : sales_price;
        }

        public void setSales_price(BigDecimal sales_price) {
            this.sales_price = sales_price;
        }

        public int getGoods_qit() {
            return goods_qit;
        }

        public void setGoods_qit(int goods_qit) {
            this.goods_qit = goods_qit;
        }

        public String getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(String checkStatus) {
            this.checkStatus = checkStatus;
        }
    }
}
