/*
 * Describes one goods entry inside a promotion group: name, specification, price text, unit, image
 * and two ids. Each is held in a field with a plain getter and setter and no validation.
 */
package com.pelretec.manager.dhbean.responsebean;

public class GroupSalesgoods {
    private String goods_name;//组合商品名字
    private String specification_name;  //组合商品规格
    /**
     * The price is a String here, while GroupSales keeps its rule price as a BigDecimal. Callers
     * that need arithmetic must parse it, and a null or non-numeric value is stored unchanged.
     */
    private String sell_price;  //价格
    private String unit_name;   //单位名称
    private String goods_img;
    /**
     * Both ids are primitive longs, so 0 is what a caller sees when a value was never set.
     */
    private long goods_id;
    private long goods_specification_id;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getSpecification_name() {
        return specification_name;
    }

    public void setSpecification_name(String specification_name) {
        this.specification_name = specification_name;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public long getGoods_specification_id() {
        return goods_specification_id;
    }

    public void setGoods_specification_id(long goods_specification_id) {
        this.goods_specification_id = goods_specification_id;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }
}
