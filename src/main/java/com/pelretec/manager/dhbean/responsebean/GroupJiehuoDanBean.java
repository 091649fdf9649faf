/*
 * Groups borrow-cart lines under the warehouse they come from. Each group is built through the
 * constructor, and it keeps the list reference it was given.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.util.List;

/**
 * The lines of a borrow cart that come from one warehouse.
 */
public class GroupJiehuoDanBean {
    private long stockId;
    private String warehouse_name;
    private List<JieHuoDanBean.ShopcartGoodsListBean> shopcartGoodsListBeanList;

    /**
     * Values are stored exactly as passed, so a null list stays null.
     */
    public GroupJiehuoDanBean(long stockId, String warehouse_name, List<JieHuoDanBean.ShopcartGoodsListBean> shopcartGoodsListBeanList) {
        this.stockId = stockId;
        this.warehouse_name = warehouse_name;
        this.shopcartGoodsListBeanList = shopcartGoodsListBeanList;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public List<JieHuoDanBean.ShopcartGoodsListBean> getShopcartGoodsListBeanList() {
        return shopcartGoodsListBeanList;
    }
}
