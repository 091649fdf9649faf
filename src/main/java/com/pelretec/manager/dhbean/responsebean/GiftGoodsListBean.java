/*
 * Groups the gift goods offered under one promotion condition. It holds a title, a count, the
 * condition id and the list of DpGiftGoodsBean items, each behind a direct getter and setter.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.util.List;

public class GiftGoodsListBean {
    /**
     * giftGoodsNum : 1
     * dpGiftGoodsListTitle : 升级
     * dpGiftGoodsList : [{"showStockCount":2,"check_status":"UNCHECK","goods_id":33,"goods_sales_info_id":0,"goods_no":"BStest005","barcode":"","goods_status":"UP","goods_name":"桃","sales_price":600,"tag_list":[],"min_purchased":2,"specific_name":"斤","stock_unit_id":2,"gift_qit":33}]
     * promotionConditionId : 1
     */

    private int giftGoodsNum;
    /**
     * Plain text with no default; null until set.
     */
    private String dpGiftGoodsListTitle;
    /**
     * An int id kept next to the list. Nothing here links it to a condition object, so matching it
     * to a condition is left to callers.
     */
    private int promotionConditionId;
    /**
     * The stored list is returned as is and is null until set. giftGoodsNum is a separate int, so
     * nothing keeps it equal to this list's size.
     */
    private List<DpGiftGoodsBean> dpGiftGoodsList;

    public int getGiftGoodsNum() {
        return giftGoodsNum;
    }

    public void setGiftGoodsNum(int giftGoodsNum) {
        this.giftGoodsNum = giftGoodsNum;
    }

    public String getDpGiftGoodsListTitle() {
        return dpGiftGoodsListTitle;
    }

    public void setDpGiftGoodsListTitle(String dpGiftGoodsListTitle) {
        this.dpGiftGoodsListTitle = dpGiftGoodsListTitle;
    }

    public List<DpGiftGoodsBean> getDpGiftGoodsList() {
        return dpGiftGoodsList;
    }

    public void setDpGiftGoodsList(List<DpGiftGoodsBean> dpGiftGoodsList) {
        this.dpGiftGoodsList = dpGiftGoodsList;
    }

    public int getPromotionConditionId() {
        return promotionConditionId;
    }

    public void setPromotionConditionId(int promotionConditionId) {
        this.promotionConditionId = promotionConditionId;
    }
}
