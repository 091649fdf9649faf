/*
 * Holds one recommended goods entry (an id, a name, a specification id, package text, and an image
 * url and number) with plain accessors and no logic. RecommendGoodsVOsBeanX has the same
 * properties and differs only in holding goodsId as a nullable Long instead of an int.
 */
package com.pelretec.manager.dhbean.responsebean;

public class RecommendGoodsVOsBean {

    /**
     * A primitive int, so an unset id reads as 0 and ids beyond the int range cannot be held.
     */
    private int goodsId;
    private String googsName;
    private String goodsSpecificId;
    private String goodsPackageSpecific;
    private String goodsImgUrl;
    private String goodsImgNO;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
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
