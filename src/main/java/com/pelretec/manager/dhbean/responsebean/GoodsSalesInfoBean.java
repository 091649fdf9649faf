/*
 * Holds one sales record for a goods item. It holds ids, package text, a format string, three
 * prices and a minimum purchase amount as BigDecimal, plus counts, two long times and a cart id.
 * Its getters for adviceSalesPrice, salesPrice, buyPrice and minPurchased return BigDecimal.ZERO
 * for null, so callers can use the amounts in arithmetic without checks. The other fields are
 * plain stores and reads. It implements Serializable, so every field is written out with the
 * object, including inputNum and shopcartId.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;

public class GoodsSalesInfoBean implements Serializable {


    /**
     * id : 1
     * salesInfoId : 1
     * gysId : 3
     * goodsId : 1
     * historyGoodsId : 0
     * packageSpecific : 6*1瓶/箱
     * specificFormat : [{"specificName":"瓶","quantity":1},{"specificName":"箱","quantity":6}]
     * adviceSalesPrice : 300.00
     * salesPrice : 500.00
     * buyPrice : 300.00
     * minPurchased : 1.000
     * salesUnit : 2
     * lastUpdateTime : 1528514305000
     * createHistoryTime : 1528514305000
     */

    private long id;
    /**
     * All ids here are primitive longs, so any id never set reads 0.
     */
    private long salesInfoId;
    private long gysId;
    private long goodsId;
    private String goodsName;
    private long historyGoodsId;
    private String packageSpecific;
    /**
     * Stored as a raw String, so the per-unit list in the sample (unit name with quantity) must be
     * parsed by callers; nothing here checks its format.
     */
    private String specificFormat;
    private BigDecimal adviceSalesPrice;
    private BigDecimal salesPrice;
    private BigDecimal buyPrice;
    /**
     * A BigDecimal, so a fractional minimum such as 1.000 keeps its scale, while salesQit and
     * inputNum below are whole ints.
     */
    private BigDecimal minPurchased;
    private int salesUnit;
    private int salesQit;
    /**
     * Both times are longs returned exactly as stored, with no conversion here.
     */
    private long lastUpdateTime;
    private long createHistoryTime;
    private int inputNum=0;//加上一个输入数量
    /**
     * Separate from id; nothing here ties it to id or salesInfoId, and it reads 0 until set.
     */
    private long shopcartId;
    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public long getShopcartId() {
        return shopcartId;
    }

    public void setShopcartId(long shopcartId) {
        this.shopcartId = shopcartId;
    }

    public int getInputNum() {
        return inputNum;
    }

    public int getSalesQit() {
        return salesQit;
    }

    public void setSalesQit(int salesQit) {
        this.salesQit = salesQit;
    }

    public void setInputNum(int inputNum) {
        this.inputNum = inputNum;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSalesInfoId() {
        return salesInfoId;
    }

    public void setSalesInfoId(long salesInfoId) {
        this.salesInfoId = salesInfoId;
    }

    public long getGysId() {
        return gysId;
    }

    public void setGysId(long gysId) {
        this.gysId = gysId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getHistoryGoodsId() {
        return historyGoodsId;
    }

    public void setHistoryGoodsId(long historyGoodsId) {
        this.historyGoodsId = historyGoodsId;
    }

    public String getPackageSpecific() {
        return packageSpecific;
    }

    public void setPackageSpecific(String packageSpecific) {
        this.packageSpecific = packageSpecific;
    }

    public String getSpecificFormat() {
        return specificFormat;
    }

    public void setSpecificFormat(String specificFormat) {
        this.specificFormat = specificFormat;
    }

    public BigDecimal getAdviceSalesPrice() {
        return adviceSalesPrice == null ? BigDecimal.ZERO : adviceSalesPrice;
    }

    public void setAdviceSalesPrice(BigDecimal adviceSalesPrice) {
        this.adviceSalesPrice = adviceSalesPrice;
    }

    public BigDecimal getSalesPrice() {


        // An unset sales price reads as BigDecimal.ZERO, the same as a real zero price.
        return salesPrice == null ? BigDecimal.ZERO : salesPrice;
    }

    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    public BigDecimal getBuyPrice() {
        // Same null-to-zero rule as the other price getters, so a missing buy price makes any
        // margin a caller computes equal to the full sales price.
        return buyPrice == null?BigDecimal.ZERO:buyPrice;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        this.buyPrice = buyPrice;
    }

    public BigDecimal getMinPurchased() {
        // A null minimum reads as zero, which a caller cannot tell apart from "no minimum".
        return minPurchased == null ? BigDecimal.ZERO : minPurchased;
    }

    public void setMinPurchased(BigDecimal minPurchased) {
        this.minPurchased = minPurchased;
    }

    public int getSalesUnit() {
        return salesUnit;
    }

    public void setSalesUnit(int salesUnit) {
        this.salesUnit = salesUnit;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getCreateHistoryTime() {
        return createHistoryTime;
    }

    public void setCreateHistoryTime(long createHistoryTime) {
        this.createHistoryTime = createHistoryTime;
    }
}
