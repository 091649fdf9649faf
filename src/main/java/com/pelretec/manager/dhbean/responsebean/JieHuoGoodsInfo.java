/*
 * Holds one goods item: its id, name, image fields, two int stock figures and a specific name,
 * plus a list of SalesInfoDetailBean entries, each with its own sales-info id, stock quantity,
 * minimum, price text, advice_sales_price and packaging strings. Values pass straight through the
 * accessors; only the advice_sales_price getter changes what it returns.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class JieHuoGoodsInfo implements Serializable{

    private long goods_id;
    private String goods_name;
    private String goods_image_no;
    private String photo_url;
    /**
     * stock_alertCount and stock_count are ints while each detail's stock_qit is a long, so
     * casting a detail value into these fields wraps past 2,147,483,647.
     */
    private int stock_alertCount;
    private int stock_count;
    /**
     * Null until set and returned by reference, so callers must handle null, and any change they
     * make through the getter shows up in this bean.
     */
    private List<SalesInfoDetailBean> sales_info_detail;
    private String specific_name;

    /**
     * A goods_sales_info_id at this level, separate from the one inside each detail entry; nothing
     * here checks that it matches any of them.
     */
    private long goods_sales_info_id;

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_image_no(String goods_image_no) {
        this.goods_image_no = goods_image_no;
    }

    public String getSpecific_name() {
        return specific_name;
    }

    public long getGoods_sales_info_id() {
        return goods_sales_info_id;
    }

    public void setGoods_sales_info_id(long goods_sales_info_id) {
        this.goods_sales_info_id = goods_sales_info_id;
    }

    public void setSpecific_name(String specific_name) {
        this.specific_name = specific_name;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setStock_alertCount(int stock_alertCount) {
        this.stock_alertCount = stock_alertCount;
    }

    public void setStock_count(int stock_count) {
        this.stock_count = stock_count;
    }

    public void setSales_info_detail(List<SalesInfoDetailBean> sales_info_detail) {
        this.sales_info_detail = sales_info_detail;
    }

    public long getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image_no() {
        return goods_image_no;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public int getStock_alertCount() {
        return stock_alertCount;
    }

    public int getStock_count() {
        return stock_count;
    }

    public List<SalesInfoDetailBean> getSales_info_detail() {
        return sales_info_detail;
    }

    /**
     * Implements Serializable like the outer class, so a list of these can be serialized with it;
     * fields default to 0 and null.
     */
    public static class SalesInfoDetailBean implements Serializable {

        private long goods_sales_info_id;
        private long stock_qit;
        /**
         * stock_qit and min_purchased are longs kept independently; no code here checks that the
         * stock covers the minimum.
         */
        private long min_purchased;
        /**
         * The price text and the numeric advice_sales_price are separate fields, so the text is
         * not produced from the number.
         */
        private String sales_price_desc;
        private BigDecimal advice_sales_price;
        private String package_specific;
        private String specific_name;
        private String stock_qit_type;

        public String getStock_qit_type() {
            return stock_qit_type;
        }

        public void setStock_qit_type(String stock_qit_type) {
            this.stock_qit_type = stock_qit_type;
        }

        public String getPackage_specific() {
            return package_specific;
        }

        public void setPackage_specific(String package_specific) {
            this.package_specific = package_specific;
        }

        public String getSpecific_name() {
            return specific_name;
        }

        public void setSpecific_name(String specific_name) {
            this.specific_name = specific_name;
        }

        public void setGoods_sales_info_id(long goods_sales_info_id) {
            this.goods_sales_info_id = goods_sales_info_id;
        }

        public void setStock_qit(long stock_qit) {
            this.stock_qit = stock_qit;
        }

        public void setMin_purchased(long min_purchased) {
            this.min_purchased = min_purchased;
        }

        public void setSales_price_desc(String sales_price_desc) {
            this.sales_price_desc = sales_price_desc;
        }

        public void setAdvice_sales_price(BigDecimal advice_sales_price) {
            this.advice_sales_price = advice_sales_price;
        }

        public long getGoods_sales_info_id() {
            return goods_sales_info_id;
        }

        public long getStock_qit() {
            return stock_qit;
        }

        public long getMin_purchased() {
            return min_purchased;
        }

        public String getSales_price_desc() {
            return sales_price_desc;
        }

        /**
         * Never returns null: an unset price, as on a new entry, comes back as BigDecimal.ZERO,
         * while a set value such as 9.90 is returned as is; the field itself can still hold null.
         */
        public BigDecimal getAdvice_sales_price() {
            return advice_sales_price == null ? BigDecimal.ZERO : advice_sales_price;
        }
    }
}
