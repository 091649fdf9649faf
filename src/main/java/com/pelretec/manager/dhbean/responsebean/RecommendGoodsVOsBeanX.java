/*
 * Same shape as RecommendGoodsVOsBean, except that goodsId is a boxed Long, so it can be absent
 * and can hold values beyond the int range. All accessors store and return fields unchanged.
 */
package com.pelretec.manager.dhbean.responsebean;

public class RecommendGoodsVOsBeanX {

    /**
     * Null until set. Assigning getGoodsId() to a long or int unboxes it and throws
     * NullPointerException when the value is null.
     */
    private Long goodsId;
    private String googsName;
    /**
     * The specification id is kept as a String, not a number, in both recommended goods beans.
     */
    private String goodsSpecificId;
    private String goodsPackageSpecific;
    private String goodsImgUrl;
    private String goodsImgNO;

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoogsName() {
        return googsName;
    }

    public void setGoogsName(String googsName) {
        this.googsName = googsName;
    }

    public String getGoodsSpecificId() {
        return goodsSpecificId;
    }

    public void setGoodsSpecificId(String goodsSpecificId) {
        this.goodsSpecificId = goodsSpecificId;
    }

    public String getGoodsPackageSpecific() {
        return goodsPackageSpecific;
    }

    public void setGoodsPackageSpecific(String goodsPackageSpecific) {
        this.goodsPackageSpecific = goodsPackageSpecific;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public String getGoodsImgNO() {
        return goodsImgNO;
    }

    public void setGoodsImgNO(String goodsImgNO) {
        this.goodsImgNO = goodsImgNO;
    }
}
