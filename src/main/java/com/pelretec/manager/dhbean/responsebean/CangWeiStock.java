/*
 * Holds a list of KuCun entries next to four int counters, each behind a plain getter and setter.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.util.List;

/**
 * Unlike several neighbouring beans, this class does not implement Serializable.
 */
public class CangWeiStock {
    /**
     * The list getter returns the field unchanged, so it is null until set; callers must
     * null-check before iterating.
     */
    private List<KuCun> gysMoveWarehouseStockInfos;
    /**
     * The counters are independent ints defaulting to 0; nothing ties goods_cot or goods_qit to
     * the list's size.
     */
    private int goods_cot;
    private int borrow_shopcart_count;
    private int back_shopcart_count;
    private int goods_qit;

    public List<KuCun> getGysMoveWarehouseStockInfos() {
        return gysMoveWarehouseStockInfos;
    }

    public void setGysMoveWarehouseStockInfos(List<KuCun> gysMoveWarehouseStockInfos) {
        this.gysMoveWarehouseStockInfos = gysMoveWarehouseStockInfos;
    }

    public int getBack_shopcart_count() {
        return back_shopcart_count;
    }

    public void setBack_shopcart_count(int back_shopcart_count) {
        this.back_shopcart_count = back_shopcart_count;
    }

    public int getBorrow_shopcart_count() {
        return borrow_shopcart_count;
    }

    public void setBorrow_shopcart_count(int borrow_shopcart_count) {
        this.borrow_shopcart_count = borrow_shopcart_count;
    }

    public int getGoods_cot() {
        return goods_cot;
    }

    public void setGoods_cot(int goods_cot) {
        this.goods_cot = goods_cot;
    }

    public int getGoods_qit() {
        return goods_qit;
    }

    public void setGoods_qit(int goods_qit) {
        this.goods_qit = goods_qit;
    }
}
