/*
 * Holds one promotion entry for a goods specification, as flat fields with one getter and one
 * setter each. The fields are ids, display texts, rule and status strings, two per-promotion
 * counts and a sell price. No method checks a value or ties one field to another, so every rule
 * about valid combinations is left to the callers. Each setter stores its argument unchanged, and
 * each getter returns the stored value. The one exception is getSellPrice, which returns zero in
 * place of a null price.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.math.BigDecimal;

public class DPPromotionBean {
    /**
     * showStockCount : 22
     * showStockCountType : NUM
     * specificName : 箱
     * promotionId : 10
     * goodsId : 8
     * specificationId : 21
     * goodsName : 雷诺普三7T支持多种语音模式
     * packageSpecific : 6*1支/箱
     * promotionRule : SINGLE
     * promotionRuleType : RETURN_AMOUNT
     * activityIsPlus : N
     * promotionStatus : ING
     * promotionTotalNumber : 2
     * promotionEachNumber : 1
     * promotionName : 活动名称10
     * promotionDesc : 活动描述10
     * sellPrice : 100.0
     * unitName : 条
     * gysDpPromotionConditions : {}
     * gysDpPromotionConditoinSection : []
     */

    private int showStockCount;
    /**
     * Kept as a free string rather than an enum, so any text, including null, is stored and
     * returned without a check; showStockCount beside it is an int and reads 0 until set.
     */
    private String showStockCountType;
    private String specificName;
    private int promotionId;
    /**
     * goodsId is a long while promotionId and specificationId are ints, so only goodsId can hold a
     * value above Integer.MAX_VALUE (2147483647).
     */
    private long goodsId;
    private int specificationId;
    private String goodsImg;
    private String goodsName;
    private String packageSpecific;
    private String promotionRule;
    /**
     * Both rule fields are plain strings, so matching them against values like SINGLE or
     * RETURN_AMOUNT is up to callers, and an unknown or null rule is held without error.
     */
    private String promotionRuleType;
    /**
     * A Y/N flag stored as text rather than a boolean; a caller must compare strings and choose
     * how to treat null or any other value.
     */
    private String activityIsPlus;
    private String promotionStatus;
    /**
     * Primitive ints, so an absent count reads as 0, not null, and a caller cannot tell "unset"
     * from a real zero.
     */
    private int promotionTotalNumber;
    private int promotionEachNumber;
    private String promotionName;
    private String promotionDesc;
    /**
     * Stays null until set; only the getter hides that by returning zero.
     */
    private BigDecimal sellPrice;
    private String unitName;
    /**
     * Both condition fields are typed Object, so the getters return whatever object was stored,
     * and callers must check its runtime type before casting.
     */
    private Object gysDpPromotionConditions;
    private Object gysDpPromotionConditoinSection;

    public int getShowStockCount() {
        return showStockCount;
    }

    public void setShowStockCount(int showStockCount) {
        this.showStockCount = showStockCount;
    }

    public String getShowStockCountType() {
        return showStockCountType;
    }

    public void setShowStockCountType(String showStockCountType) {
        this.showStockCountType = showStockCountType;
    }

    public String getSpecificName() {
        return specificName;
    }

    public void setSpecificName(String specificName) {
        this.specificName = specificName;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public int getSpecificationId() {
        return specificationId;
    }

    public void setSpecificationId(int specificationId) {
        this.specificationId = specificationId;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPackageSpecific() {
        return packageSpecific;
    }

    public void setPackageSpecific(String packageSpecific) {
        this.packageSpecific = packageSpecific;
    }

    public String getPromotionRule() {
        return promotionRule;
    }

    public void setPromotionRule(String promotionRule) {
        this.promotionRule = promotionRule;
    }

    public String getPromotionRuleType() {
        return promotionRuleType;
    }

    public void setPromotionRuleType(String promotionRuleType) {
        this.promotionRuleType = promotionRuleType;
    }

    public String getActivityIsPlus() {
        return activityIsPlus;
    }

    public void setActivityIsPlus(String activityIsPlus) {
        this.activityIsPlus = activityIsPlus;
    }

    public String getPromotionStatus() {
        return promotionStatus;
    }

    public void setPromotionStatus(String promotionStatus) {
        this.promotionStatus = promotionStatus;
    }

    public int getPromotionTotalNumber() {
        return promotionTotalNumber;
    }

    public void setPromotionTotalNumber(int promotionTotalNumber) {
        this.promotionTotalNumber = promotionTotalNumber;
    }

    public int getPromotionEachNumber() {
        return promotionEachNumber;
    }

    public void setPromotionEachNumber(int promotionEachNumber) {
        this.promotionEachNumber = promotionEachNumber;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getPromotionDesc() {
        return promotionDesc;
    }

    public void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
    }

    public BigDecimal getSellPrice() {
        // An unset price and a real zero price both come back as BigDecimal.ZERO. Callers can do
        // arithmetic without a null check, but cannot tell the two cases apart.
        return sellPrice == null ? BigDecimal.ZERO : sellPrice;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Returns the stored reference as is, with no copy or cast; null until set.
     */
    public Object getGysDpPromotionConditions() {
        return gysDpPromotionConditions;
    }

    public void setGysDpPromotionConditions(Object gysDpPromotionConditions) {
        this.gysDpPromotionConditions = gysDpPromotionConditions;
    }

    /**
     * Same pass-through as the conditions getter above: the caller receives the raw Object and
     * must test its type, for example against a List, before use.
     */
    public Object getGysDpPromotionConditoinSection() {
        return gysDpPromotionConditoinSection;
    }

    public void setGysDpPromotionConditoinSection(Object gysDpPromotionConditoinSection) {
        this.gysDpPromotionConditoinSection = gysDpPromotionConditoinSection;
    }
}
