/*
 * Holds one goods line item as plain serializable state (ids, display strings, quantities, prices
 * and photo references) behind getters and setters with no checks or derived values. The only
 * logic is in getGoodsPrice, which returns BigDecimal.ZERO for an unset price. Every other getter
 * returns the field as stored, so numeric fields read 0 or false and object fields read null until
 * set. Lists are kept and returned by reference, so a caller that changes a returned list changes
 * the bean.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializing an instance also writes the lists it references, so their element types must be
 * serializable as well.
 */
public class PtItemVOBean implements Serializable {

    /**
     * Exposed as the bean property checked through isChecked and setChecked, and false until set.
     */
    private boolean isChecked;
    private long promotionId;//促销的Id
    private long goodsId;
    private long goodsSalesInfoId;
    private String goodsImageNo;
    private String goodsPackageSpecific;
    private String goodsName;
    private String goodsQitType;
    private String goodsType;
    private String goodsNo;
    /**
     * goodsQit and goodsYtQit are plain ints with no bounds check, so zero, negative or any other
     * value a caller sets is kept as is.
     */
    private int goodsQit;
    private int goodsYtQit;//意退数量
    private String goodsYtQitType;//意退箱单位

    /**
     * Read through getGoodsPrice, which never returns null. goodsAmount has no such default and is
     * not computed here from price and quantity.
     */
    private BigDecimal goodsPrice;
    private BigDecimal goodsAmount;
    private String barcode;//商品条码


    /**
     * Prices are held as strings, so any arithmetic needs the caller to parse them. The list stays
     * null until setGoodsPrices is called.
     */
    private ArrayList<String> goodsPrices;
    private String goodsSpecificConversion;//规格的换算基数

    public String getDanjiaString() {
        return danjiaString;
    }

    private String danjiaString;

    private List<String> photoList;//商品已提交的图片牌面单

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setDanjiaString(String danjiaString) {
        this.danjiaString = danjiaString;
    }

    public int getGoodsYtQit() {
        return goodsYtQit;
    }

    public void setGoodsYtQit(int goodsYtQit) {
        this.goodsYtQit = goodsYtQit;
    }

    public String getGoodsYtQitType() {
        return goodsYtQitType;
    }

    public void setGoodsYtQitType(String goodsYtQitType) {
        this.goodsYtQitType = goodsYtQitType;
    }

    public ArrayList<String> getGoodsPrices() {
        return goodsPrices;
    }

    public void setGoodsPrices(ArrayList<String> goodsPrices) {
        this.goodsPrices = goodsPrices;
    }

    public String getGoodsSpecificConversion() {
        return goodsSpecificConversion;
    }

    public void setGoodsSpecificConversion(String goodsSpecificConversion) {
        this.goodsSpecificConversion = goodsSpecificConversion;
    }

    public long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(long promotionId) {
        this.promotionId = promotionId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsQitType() {
        return goodsQitType;
    }

    public void setGoodsQitType(String goodsQitType) {
        this.goodsQitType = goodsQitType;
    }

    /**
     * The setter stores the list it is given and the getter hands back that same instance.
     */
    private ArrayList<GoodsSalesInfoBean> goodsSalesInfos;

    public ArrayList<GoodsSalesInfoBean> getGoodsSalesInfos() {
        return goodsSalesInfos;
    }

    public void setGoodsSalesInfos(ArrayList<GoodsSalesInfoBean> goodsSalesInfos) {
        this.goodsSalesInfos = goodsSalesInfos;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsImageNo() {
        return goodsImageNo;
    }

    public void setGoodsImageNo(String goodsImageNo) {
        this.goodsImageNo = goodsImageNo;
    }

    public long getGoodsSalesInfoId() {
        return goodsSalesInfoId;
    }

    public void setGoodsSalesInfoId(long goodsSalesInfoId) {
        this.goodsSalesInfoId = goodsSalesInfoId;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getGoodsPackageSpecific() {
        return goodsPackageSpecific;
    }

    public void setGoodsPackageSpecific(String goodsPackageSpecific) {
        this.goodsPackageSpecific = goodsPackageSpecific;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public int getGoodsQit() {
        return goodsQit;
    }

    public void setGoodsQit(int goodsQit) {
        this.goodsQit = goodsQit;
    }

    /**
     * Substituting BigDecimal.ZERO for null lets callers add or multiply without a null check; for
     * example, an unset price times a quantity of 3 gives 0. The field itself stays null, because
     * the default is not written back.
     */
    public BigDecimal getGoodsPrice() {
        return goodsPrice == null ? BigDecimal.ZERO : goodsPrice;
    }

    public void setGoodsPrice(BigDecimal goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    /**
     * Unlike getGoodsPrice, this may return null, so arithmetic on it needs a check.
     */
    public BigDecimal getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(BigDecimal goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public List<String> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }

}
