/*
 * Realm entity for one spec row of a favourite goods item, held in
 * FavoriteBean.guiGeBeanRealmList: sales info id, price text, spec text, minimum purchase and
 * stock quantity.
 */
package com.pelretec.manager.dhbean;

import io.realm.RealmObject;

public class GuiGeBean extends RealmObject {
    /**
     * Price is kept as display text, not a number, so it can't be summed or compared without
     * parsing.
     */
    private String sales_price_desc;
    private long goods_sales_info_id;
    private String package_specific;//规格
    /**
     * min_purchased and stock_qit are primitive longs, so a row that never had them set reads 0
     * rather than null.
     */
    private long min_purchased;
    private long stock_qit;

    public GuiGeBean() {
    }

    public String getSales_price_desc() {
        return sales_price_desc;
    }

    public void setSales_price_desc(String sales_price_desc) {
        this.sales_price_desc = sales_price_desc;
    }

    public long getGoods_sales_info_id() {
        return goods_sales_info_id;
    }

    public void setGoods_sales_info_id(long goods_sales_info_id) {
        this.goods_sales_info_id = goods_sales_info_id;
    }

    public String getPackage_specific() {
        return package_specific;
    }

    public void setPackage_specific(String package_specific) {
        this.package_specific = package_specific;
    }

    public long getMin_purchased() {
        return min_purchased;
    }

    public void setMin_purchased(long min_purchased) {
        this.min_purchased = min_purchased;
    }

    public long getStock_qit() {
        return stock_qit;
    }

    public void setStock_qit(long stock_qit) {
        this.stock_qit = stock_qit;
    }
}
