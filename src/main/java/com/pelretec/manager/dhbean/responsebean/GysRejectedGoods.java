/*
 * Serializable bean for one goods line linked to a rejection record. It stores ids, name, unit
 * price, quantity, timestamps, a version number, eight general itemBy slots and a photo list, all
 * set and read through plain accessors. Only the three BigDecimal getters change what they return:
 * each replaces null with BigDecimal.ZERO, so price and amount reads never yield null. Several
 * fields are typed Object and accept any value. GysRejectedItem holds similar data but without the
 * zero fallbacks.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class GysRejectedGoods implements Serializable {
    private long id;
    private long itemRejectedId;
    private String itemRejectedNo;
    /**
     * Typed Object, so any value can be stored, and a caller must check the runtime type before
     * casting. The default is null.
     */
    private Object itemOrderId;
    private Object itemOrderNo;
    private long itemGoodsId;
    private long itemGoodsSalesInfoId;
    private String itemGoodsName;
    private BigDecimal itemSalesPrice;
    private String itemGoodsType;
    private int itemGoodsQit;
    /**
     * Both times are primitive longs that default to 0. This class does not define their unit or
     * check their order.
     */
    private long itemCreateTime;
    private long itemUpdateTime;
    private int itemVersionNo;
    /**
     * itemBy1 and itemBy3 read as zero when null, and itemBy2 is an int that defaults to 0.
     * itemBy4 through itemBy8 are untyped and return null when unset.
     */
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
     * flag and yrkGoodsQit are ints that default to 0, and no range is enforced on either.
     */
    private int flag;
    private int yrkGoodsQit;
    /**
     * Declared as a concrete ArrayList. The setter keeps the caller's list reference rather than a
     * new one, so later changes to that list are seen here.
     */
    private ArrayList<String> photoList;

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

    public String getItemRejectedNo() {
        return itemRejectedNo;
    }

    public void setItemRejectedNo(String itemRejectedNo) {
        this.itemRejectedNo = itemRejectedNo;
    }

    public Object getItemOrderId() {
        return itemOrderId;
    }

    public void setItemOrderId(Object itemOrderId) {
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

    public String getItemGoodsName() {
        return itemGoodsName;
    }

    public void setItemGoodsName(String itemGoodsName) {
        this.itemGoodsName = itemGoodsName;
    }

    public BigDecimal getItemSalesPrice() {
        // Replaces a null price with BigDecimal.ZERO, so an unset price multiplied by a quantity
        // of 3 gives 0 instead of throwing. The stored field stays null.
        return itemSalesPrice==null?BigDecimal.ZERO:itemSalesPrice;
    }

    public void setItemSalesPrice(BigDecimal itemSalesPrice) {
        this.itemSalesPrice = itemSalesPrice;
    }

    public String getItemGoodsType() {
        return itemGoodsType;
    }

    public void setItemGoodsType(String itemGoodsType) {
        this.itemGoodsType = itemGoodsType;
    }

    public int getItemGoodsQit() {
        return itemGoodsQit;
    }

    public void setItemGoodsQit(int itemGoodsQit) {
        this.itemGoodsQit = itemGoodsQit;
    }

    public long getItemCreateTime() {
        return itemCreateTime;
    }

    public void setItemCreateTime(long itemCreateTime) {
        this.itemCreateTime = itemCreateTime;
    }

    public long getItemUpdateTime() {
        return itemUpdateTime;
    }

    public void setItemUpdateTime(long itemUpdateTime) {
        this.itemUpdateTime = itemUpdateTime;
    }

    public int getItemVersionNo() {
        return itemVersionNo;
    }

    public void setItemVersionNo(int itemVersionNo) {
        this.itemVersionNo = itemVersionNo;
    }

    public BigDecimal getItemBy1() {
        // Uses the same null-to-zero fallback as the price getter, and getItemBy3 below does the
        // same. A value set to null still reads as 0.
        return itemBy1==null?BigDecimal.ZERO:itemBy1;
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
        return itemBy3==null?BigDecimal.ZERO:itemBy3;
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

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getYrkGoodsQit() {
        return yrkGoodsQit;
    }

    public void setYrkGoodsQit(int yrkGoodsQit) {
        this.yrkGoodsQit = yrkGoodsQit;
    }

    public ArrayList<String> getPhotoList() {
        // Returns the stored list reference, or null if it was never set.
        return photoList;
    }

    public void setPhotoList(ArrayList<String> photoList) {
        this.photoList = photoList;
    }
}
