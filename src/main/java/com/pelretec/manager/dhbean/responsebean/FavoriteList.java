/*
 * Holds one favorite goods entry for display. It adds an isCheck flag, starting false, that marks
 * whether the entry is selected. Each setter stores its argument, and each getter returns it. The
 * exception is getSalesPrice, which replaces a null price with zero.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.math.BigDecimal;
import java.util.List;

public class FavoriteList {
    private int id;
    private int gysId;
    private long goodsId;
    private String goodsName;
    private String unitName;
    private String packageSpecific;
    private BigDecimal salesPrice;
    /**
     * Null until setPhotoList is called; getPhotoList returns the same reference, so callers must
     * check for null and share any changes they make.
     */
    private  List<String> photoList;
    /**
     * Exposed through isCheck() and setCheck(), so bean-style tools see the property as "check",
     * not "isCheck".
     */
    private boolean isCheck = false;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getPackageSpecific() {
        return packageSpecific;
    }

    public void setPackageSpecific(String packageSpecific) {
        this.packageSpecific = packageSpecific;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGysId(int gysId) {
        this.gysId = gysId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }

    public int getId() {
        return id;
    }

    public int getGysId() {
        return gysId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public BigDecimal getSalesPrice() {
        // An unset price is reported as BigDecimal.ZERO rather than null, the same as a real zero
        // price.
        return salesPrice == null ? BigDecimal.ZERO : salesPrice;
    }

    public List<String> getPhotoList() {
        return photoList;
    }
}
