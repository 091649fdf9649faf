/*
 * Describes one sales unit of a goods item. It holds the sale and unit ids, the unit name, the
 * package text, the unit count, a price and a quantity being edited, with plain setters and
 * getters. Only getGoodsSalesPrice changes what it returns, giving zero for a null price. It is
 * Serializable, so inputNum is saved along with the rest.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;

public class GoodsSalesUnitBean implements Serializable {
    /**
     * All ids and counts here are primitive ints, reading 0 until set, with no range checks.
     */
    private int goodsSalesId;
    private int goodsUnitId;
    private String goodsPackageSpecific;
    private String goodsUnitName;
    private int goodsSalesUnit;
    private BigDecimal goodsSalesPrice;
    private int inputNum;//要修改的数量

    public int getInputNum() {
        return inputNum;
    }

    public void setInputNum(int inputNum) {
        this.inputNum = inputNum;
    }

    public void setGoodsSalesId(int goodsSalesId) {
        this.goodsSalesId = goodsSalesId;
    }

    public void setGoodsUnitId(int goodsUnitId) {
        this.goodsUnitId = goodsUnitId;
    }

    public void setGoodsPackageSpecific(String goodsPackageSpecific) {
        this.goodsPackageSpecific = goodsPackageSpecific;
    }

    public void setGoodsUnitName(String goodsUnitName) {
        this.goodsUnitName = goodsUnitName;
    }

    public void setGoodsSalesUnit(int goodsSalesUnit) {
        this.goodsSalesUnit = goodsSalesUnit;
    }

    public void setGoodsSalesPrice(BigDecimal goodsSalesPrice) {
        this.goodsSalesPrice = goodsSalesPrice;
    }

    public int getGoodsSalesId() {
        return goodsSalesId;
    }

    public int getGoodsUnitId() {
        return goodsUnitId;
    }

    public String getGoodsPackageSpecific() {
        return goodsPackageSpecific;
    }

    public String getGoodsUnitName() {
        return goodsUnitName;
    }

    public int getGoodsSalesUnit() {
        return goodsSalesUnit;
    }

    public BigDecimal getGoodsSalesPrice() {
        // Returns BigDecimal.ZERO when no price was set, so callers can use it in arithmetic
        // without a null check.
        return goodsSalesPrice == null ? BigDecimal.ZERO : goodsSalesPrice;
    }
}
