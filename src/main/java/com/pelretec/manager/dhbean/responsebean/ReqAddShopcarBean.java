package com.pelretec.manager.dhbean.responsebean;

import java.util.List;

/**
 * One entry of "conditionAndGiftList" in the add-promotion-to-cart request: the gifts
 * (goods sales info ids) chosen for one promotion condition. Sent with gson.toJson.
 */
public class ReqAddShopcarBean {

    private int promotionConditionId;
    private List<Integer> goodsSalesInfoId;

    public void setPromotionConditionId(int promotionConditionId) {
        this.promotionConditionId = promotionConditionId;
    }

    public void setGoodsSalesInfoId(List<Integer> goodsSalesInfoId) {
        this.goodsSalesInfoId = goodsSalesInfoId;
    }
}
