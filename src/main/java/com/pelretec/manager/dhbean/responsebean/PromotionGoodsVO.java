/*
 * Identifies one promotion goods entry by id, quantity and specification id, with plain get/set
 * access.
 */
package com.pelretec.manager.dhbean.responsebean;

public class PromotionGoodsVO {
    /**
     * The id is a boxed Long that can be null, while the quantity and specification id are
     * primitive ints that read 0 when unset.
     */
    private Long promotionGoodsId;
    private int promotionGoodsQit;
    private int promotionGoodsSpecificationId;

    public Long getPromotionGoodsId() {
        return promotionGoodsId;
    }

    public void setPromotionGoodsId(Long promotionGoodsId) {
        this.promotionGoodsId = promotionGoodsId;
    }

    public int getPromotionGoodsQit() {
        return promotionGoodsQit;
    }

    public void setPromotionGoodsQit(int promotionGoodsQit) {
        this.promotionGoodsQit = promotionGoodsQit;
    }

    public int getPromotionGoodsSpecificationId() {
        return promotionGoodsSpecificationId;
    }

    public void setPromotionGoodsSpecificationId(int promotionGoodsSpecificationId) {
        this.promotionGoodsSpecificationId = promotionGoodsSpecificationId;
    }
}
