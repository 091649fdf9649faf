/*
 * Serializable bean for one goods line linked to a rejection, close in shape to GysRejectedGoods
 * but with differences that matter to callers. Its BigDecimal getters return null when unset
 * instead of zero. More fields are typed Object, including the rejection number, goods type,
 * times, version and flag. It adds a package conversion string and a barcode, and types the photo
 * list as List. Every accessor stores or returns the value with no checks.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GysRejectedItem implements Serializable{
    private long id;
    private long itemRejectedId;
    private Object itemRejectedNo;
    private long itemOrderId;
    private Object itemOrderNo;
    private long itemGoodsId;
    private long itemGoodsSalesInfoId;
    /**
     * A plain String that this class never parses or relates to the quantity fields.
     */
    private String packageSpecificConversion;
    private String itemGoodsName;
    /**
     * No zero fallback here: getItemSalesPrice returns null when the price is unset, unlike the
     * same getter in GysRejectedGoods.
     */
    private BigDecimal itemSalesPrice;
    private Object itemGoodsType;
    private int itemGoodsQit;
    /**
     * Times and version are Object, so their stored type is whatever the setter was given, and
     * each starts as null.
     */
    private Object itemCreateTime;
    private Object itemUpdateTime;
    private Object itemVersionNo;
    private BigDecimal itemBy1;
    private int itemBy2;
    private BigDecimal itemBy3;
    private Object itemBy4;
    private Object itemBy5;
    private Object itemBy6;
    private Object itemBy7;
    private Object itemBy8;
    private String itemGoodsSalesInfoName;
    private String unitName;
    private String goodsNo;
    /**
     * Typed Object here, whereas GysRejectedGoods uses an int flag, so code shared between the two
     * beans must not assume either type.
     */
    private Object flag;
    private int yrkGoodsQit;
    private String goodsBarcode;
    private List<String> photoList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getItemRejectedId() {
        return itemRejectedId;
    }

    public void setItemRejectedId(long itemRejectedId) {
        this.itemRejectedId = itemRejectedId;
    }

    public Object getItemRejectedNo() {
        return itemRejectedNo;
    }

    public void setItemRejectedNo(Object itemRejectedNo) {
        this.itemRejectedNo = itemRejectedNo;
    }

    public long getItemOrderId() {
        return itemOrderId;
    }

    public void setItemOrderId(long itemOrderId) {
        this.itemOrderId = itemOrderId;
    }

    public Object getItemOrderNo() {
        return itemOrderNo;
    }

    public void setItemOrderNo(Object itemOrderNo) {
        this.itemOrderNo = itemOrderNo;
    }

    public long getItemGoodsId() {
        return itemGoodsId;
    }

    public void setItemGoodsId(long itemGoodsId) {
        this.itemGoodsId = itemGoodsId;
    }

    public long getItemGoodsSalesInfoId() {
        return itemGoodsSalesInfoId;
    }

    public void setItemGoodsSalesInfoId(long itemGoodsSalesInfoId) {
        this.itemGoodsSalesInfoId = itemGoodsSalesInfoId;
    }

    public String getPackageSpecificConversion() {
        return packageSpecificConversion;
    }

    /**
     * The parameter name has no effect: the value always goes into packageSpecificConversion.
     */
    public void setPackageSpecificConversion(String bigClass) {
        this.packageSpecificConversion = bigClass;
    }

    public String getItemGoodsName() {
        return itemGoodsName;
    }

    public void setItemGoodsName(String itemGoodsName) {
        this.itemGoodsName = itemGoodsName;
    }

    public BigDecimal getItemSalesPrice() {
        // Returns the stored value, which is null if never set, so callers must null-check before
        // arithmetic.
        return itemSalesPrice;
    }

    public void setItemSalesPrice(BigDecimal itemSalesPrice) {
        this.itemSalesPrice = itemSalesPrice;
    }

    public Object getItemGoodsType() {
        return itemGoodsType;
    }

    public void setItemGoodsType(Object itemGoodsType) {
        this.itemGoodsType = itemGoodsType;
    }

    public int getItemGoodsQit() {
        return itemGoodsQit;
    }

    public void setItemGoodsQit(int itemGoodsQit) {
        this.itemGoodsQit = itemGoodsQit;
    }

    public Object getItemCreateTime() {
        return itemCreateTime;
    }

    public void setItemCreateTime(Object itemCreateTime) {
        this.itemCreateTime = itemCreateTime;
    }

    public Object getItemUpdateTime() {
        return itemUpdateTime;
    }

    public void setItemUpdateTime(Object itemUpdateTime) {
        this.itemUpdateTime = itemUpdateTime;
    }

    public Object getItemVersionNo() {
        return itemVersionNo;
    }

    public void setItemVersionNo(Object itemVersionNo) {
        this.itemVersionNo = itemVersionNo;
    }

    public BigDecimal getItemBy1() {
        // Returns the stored value with no fallback, the same as getItemBy3. Both can be null.
        return itemBy1;
    }

    public void setItemBy1(BigDecimal itemBy1) {
        this.itemBy1 = itemBy1;
    }

    public int getItemBy2() {
        return itemBy2;
    }

    public void setItemBy2(int itemBy2) {
        this.itemBy2 = itemBy2;
    }

    public BigDecimal getItemBy3() {
        return itemBy3;
    }

    public void setItemBy3(BigDecimal itemBy3) {
        this.itemBy3 = itemBy3;
    }

    public Object getItemBy4() {
        return itemBy4;
    }

    public void setItemBy4(Object itemBy4) {
        this.itemBy4 = itemBy4;
    }

    public Object getItemBy5() {
        return itemBy5;
    }

    public void setItemBy5(Object itemBy5) {
        this.itemBy5 = itemBy5;
    }

    public Object getItemBy6() {
        return itemBy6;
    }

    public void setItemBy6(Object itemBy6) {
        this.itemBy6 = itemBy6;
    }

    public Object getItemBy7() {
        return itemBy7;
    }

    public void setItemBy7(Object itemBy7) {
        this.itemBy7 = itemBy7;
    }

    public Object getItemBy8() {
        return itemBy8;
    }

    public void setItemBy8(Object itemBy8) {
        this.itemBy8 = itemBy8;
    }

    public String getItemGoodsSalesInfoName() {
        return itemGoodsSalesInfoName;
    }

    public void setItemGoodsSalesInfoName(String itemGoodsSalesInfoName) {
        this.itemGoodsSalesInfoName = itemGoodsSalesInfoName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public Object getFlag() {
        return flag;
    }

    public void setFlag(Object flag) {
        this.flag = flag;
    }

    public int getYrkGoodsQit() {
        return yrkGoodsQit;
    }

    public void setYrkGoodsQit(int yrkGoodsQit) {
        this.yrkGoodsQit = yrkGoodsQit;
    }

    public String getGoodsBarcode() {
        return goodsBarcode;
    }

    public void setGoodsBarcode(String goodsBarcode) {
        this.goodsBarcode = goodsBarcode;
    }

    public List<String> getPhotoList() {
        // Returns the stored list reference, so outside changes to it are visible here. It is null
        // if never set.
        return photoList;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }
}
