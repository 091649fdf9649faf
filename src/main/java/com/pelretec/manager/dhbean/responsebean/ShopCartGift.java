/*
 * Holds one gift line of a shopping cart: ids, name, quantity, photo URL, promotion labels, price,
 * shown stock count and spec name. Every accessor passes its field through unchanged except
 * getSales_price, which turns a null price into zero.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.math.BigDecimal;

public class ShopCartGift {

    /**
     * gift_id and gift_sales_info_id are Long objects and may be null, while gift_qit and
     * showStockCount are ints that default to 0.
     */
    private Long gift_id;

    private String gift_name;

    private int gift_qit;

    private Long gift_sales_info_id;

    private String photo_url;

    private String promiton_type_name;

    private String promotion_type_desc;

    private BigDecimal sales_price;

    private int showStockCount;

    private String specific_name;

    public String getSpecific_name() {
        return specific_name;
    }

    public void setSpecific_name(String specific_name) {
        this.specific_name = specific_name;
    }

    public int getShowStockCount() {
        return showStockCount;
    }

    public void setShowStockCount(int showStockCount) {
        this.showStockCount = showStockCount;
    }

    public Long getGift_id() {
        return gift_id;
    }

    public void setGift_id(Long gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public int getGift_qit() {

        return gift_qit;
    }

    public void setGift_qit(int gift_qit) {
        this.gift_qit = gift_qit;
    }

    public Long getGift_sales_info_id() {
        return gift_sales_info_id;
    }

    public void setGift_sales_info_id(Long gift_sales_info_id) {
        this.gift_sales_info_id = gift_sales_info_id;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getPromiton_type_name() {
        return promiton_type_name;
    }

    public void setPromiton_type_name(String promiton_type_name) {
        this.promiton_type_name = promiton_type_name;
    }

    public String getPromotion_type_desc() {
        return promotion_type_desc;
    }

    public void setPromotion_type_desc(String promotion_type_desc) {
        this.promotion_type_desc = promotion_type_desc;
    }

    /**
     * Returns BigDecimal.ZERO when no price was set, so for example an unset price with gift_qit 3
     * totals 0 × 3 = 0 instead of failing on null; the field itself stays null, so this getter
     * cannot show whether zero was real or missing.
     */
    public BigDecimal getSales_price() {
        return sales_price == null ? BigDecimal.ZERO : sales_price;
    }

    /**
     * Accepts null, which getSales_price later reports as zero.
     */
    public void setSales_price(BigDecimal sales_price) {
        this.sales_price = sales_price;
    }
}
