/*
 * Describes one sales unit of a goods item with integer ids, package and unit text, an integer
 * unit size and a BigDecimal price. Setters store values as given; only the price getter changes
 * what it returns.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;

public class KuCunGoddsUnit implements Serializable {

    // 销售单位id 商品规格ID
    private int goodsSalesId;
    // 商品单位id
    private int goodsUnitId;
    // 商品包装规格
    private String goodsPackageSpecific;
    // 销售单位
    private String goodsUnitName;
    // 销售单位包装规格
    private int goodsSalesUnit;
    // 销售单位销售价
    private BigDecimal goodsSalesPrice;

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

    /**
     * Returns BigDecimal.ZERO in place of a null price, so callers can add or multiply without a
     * null check. The field itself stays null, so an unset price cannot be told apart from a real
     * zero one.
     */
    public BigDecimal getGoodsSalesPrice() {
        return goodsSalesPrice == null ? BigDecimal.ZERO : goodsSalesPrice;
    }
}
