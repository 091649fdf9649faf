/*
 * Carries the state of one promotion line while it is being viewed or changed. The state covers
 * ids, texts, status flags, counts, bounds for the chosen quantity, and price amounts. It also
 * carries two nested lists of condition and gift-goods beans. Four price getters replace a null
 * with BigDecimal.ZERO, and only getSellPrice also fixes the scale to two decimals. Two accessor
 * pairs with different spellings share the one specificName field. Everything else is a direct
 * store and read with no checks across fields.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.math.BigDecimal;
import java.util.List;

public class DPPromotionDetailUpdateBean {
    /**
     * id : 1087
     * showStockCount : 78
     * specific_name : 瓶
     * check_status : UNCHECK
     * promotionId : 1087
     * promotionName : 加购3
     * promotionDesc : aaaaa
     * msg : 最多30条
     * goodsId : 34
     * goodsName : 冰鲜青橄榄
     * nextCondition : 加购1条,可获得该商品10%优惠。当前已满足
     * activityIsPlus : Y
     * promotionStatus : ING
     * promotionTotalNumber : 10000
     * promotionEachNumber : 10000
     * sellPrice : 600.00
     * specificationId : 90
     */

    private int id;
    private int showStockCount;
    /**
     * Reached only through getCheck_status and setCheck_status; unlike the same-named field in
     * DpGiftGoodsBean, it has no starting value, so it is null until set.
     */
    private String check_status;
    private int promotionId;
    private String promotionName;
    private String promotionDesc;
    private String msg;
    private BigDecimal sellPrice;
    /**
     * A boxed Long, unlike the int ids around it, so goodsId stays null until set, and unboxing it
     * into a long while null throws NullPointerException.
     */
    private Long goodsId;
    private String goodsImg;
    private String goodsName;
    private String nextCondition;
    private String activityIsPlus;
    private String promotionStatus;
    private int promotionTotalNumber;
    private int promotionEachNumber;
    /**
     * These three amounts have no setScale in their getters, so their printed decimals follow
     * whatever scale was stored. For example, 12.5 prints as 12.5, not 12.50 as sellPrice would.
     */
    private BigDecimal promotionSumPrice;
    private BigDecimal promotionPayPrice;
    private BigDecimal promotiondisCountPrice;
    private int specificationId;
    private String specificName;
    /**
     * promotionQit, maxQit and minQit are plain ints. Nothing checks that minQit is at most maxQit
     * or that promotionQit lies between them, so any such bound must be enforced by callers.
     */
    private int promotionQit;
    private String promotionRuleType;
    private String promotionRule;
    private int maxQit;
    private int minQit;
    /**
     * Both lists are returned as the stored reference and are null until set, so callers must
     * check for null before iterating.
     */
    private List<PromotionConditionBean> promotionConditionList;
    private List<GiftGoodsListBean> giftGoodsList;

    public String getNextCondition() {
        return nextCondition;
    }

    public void setNextCondition(String nextCondition) {
        this.nextCondition = nextCondition;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShowStockCount() {
        return showStockCount;
    }

    public void setShowStockCount(int showStockCount) {
        this.showStockCount = showStockCount;
    }

    /**
     * This pair and getSpecificName/setSpecificName below read and write the same specificName
     * field. A value set through either spelling is seen through both, and the later set wins.
     */
    public String getSpecific_name() {
        return specificName;
    }

    public void setSpecific_name(String specific_name) {
        this.specificName = specific_name;
    }

    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSpecificName() {
        return specificName;
    }

    public void setSpecificName(String specificName) {
        this.specificName = specificName;
    }

    public BigDecimal getSellPrice() {
        // setScale(2) pads or cuts to two decimals: 600 becomes 600.00, 600.5 becomes 600.50 and
        // 1.234 becomes 1.23. A null price returns BigDecimal.ZERO at scale 0, so it prints as 0,
        // not 0.00.
        return sellPrice == null ? BigDecimal.ZERO : sellPrice.setScale(2, BigDecimal.ROUND_DOWN);
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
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

    public int getSpecificationId() {
        return specificationId;
    }

    public void setSpecificationId(int specificationId) {
        this.specificationId = specificationId;
    }

    public int getPromotionQit() {
        return promotionQit;
    }

    public void setPromotionQit(int promotionQit) {
        this.promotionQit = promotionQit;
    }

    public int getMaxQit() {
        return maxQit;
    }

    public void setMaxQit(int maxQit) {
        this.maxQit = maxQit;
    }

    public int getMinQit() {
        return minQit;
    }

    public void setMinQit(int minQit) {
        this.minQit = minQit;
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

    public String getPromotionStatus() {
        return promotionStatus;
    }

    public void setPromotionStatus(String promotionStatus) {
        this.promotionStatus = promotionStatus;
    }

    public String getActivityIsPlus() {
        return activityIsPlus;
    }

    public void setActivityIsPlus(String activityIsPlus) {
        this.activityIsPlus = activityIsPlus;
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

    public BigDecimal getPromotionSumPrice() {
        // Like the getters for promotionPayPrice and promotiondisCountPrice below, this turns a
        // null amount into BigDecimal.ZERO. An unset total therefore reads as zero instead of
        // failing in arithmetic.
        return promotionSumPrice == null ? BigDecimal.ZERO : promotionSumPrice;
    }

    public void setPromotionSumPrice(BigDecimal promotionSumPrice) {
        this.promotionSumPrice = promotionSumPrice;
    }

    public BigDecimal getPromotionPayPrice() {
        return promotionPayPrice == null ? BigDecimal.ZERO : promotionPayPrice;
    }

    public void setPromotionPayPrice(BigDecimal promotionPayPrice) {
        this.promotionPayPrice = promotionPayPrice;
    }

    public BigDecimal getPromotiondisCountPrice() {
        return promotiondisCountPrice == null ? BigDecimal.ZERO : promotiondisCountPrice;
    }

    public void setPromotiondisCountPrice(BigDecimal promotiondisCountPrice) {
        this.promotiondisCountPrice = promotiondisCountPrice;
    }

    public List<GiftGoodsListBean> getGiftGoodsList() {
        // Returns the stored list itself, so a caller that adds or removes entries changes this
        // bean's list.
        return giftGoodsList;
    }

    public void setGiftGoodsList(List<GiftGoodsListBean> giftGoodsList) {
        this.giftGoodsList = giftGoodsList;
    }

    public List<PromotionConditionBean> getPromotionConditionList() {
        return promotionConditionList;
    }

    public void setPromotionConditionList(List<PromotionConditionBean> promotionConditionList) {
        this.promotionConditionList = promotionConditionList;
    }
}
