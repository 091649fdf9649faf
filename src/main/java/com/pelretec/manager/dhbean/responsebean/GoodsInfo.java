package com.pelretec.manager.dhbean.responsebean;

import java.util.List;

/**
 * Goods of the car-sale list with their sale specifications. Same properties as JieHuoGoodsInfo,
 * but its specifications are GoodsSpecificationInfo, so it cannot share that class.
 */
public class GoodsInfo {
    private String goods_name;
    private String photo_url;
    private long goods_sales_info_id;
    private List<GoodsSpecificationInfo> sales_info_detail;

    public String getGoods_name() {
        return goods_name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public long getGoods_sales_info_id() {
        return goods_sales_info_id;
    }

    public List<GoodsSpecificationInfo> getSales_info_detail() {
        return sales_info_detail;
    }
}
