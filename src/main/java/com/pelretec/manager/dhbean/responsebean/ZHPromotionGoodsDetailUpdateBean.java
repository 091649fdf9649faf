/*
 * Holds one promotion's details as a mutable bean: ids, name and description, rule strings,
 * quantity limits and counts, several BigDecimal amounts, status strings, and three lists of
 * nested beans for conditions, goods and gifts. It has no logic of its own. Every getter returns
 * its field unchanged and every setter replaces it, so nothing is validated, copied or defaulted.
 * Unset object fields stay null and unset int fields read 0, so callers must handle null amounts
 * and lists themselves. This differs from ZhPromotionGoodsBean.getSales_price, which substitutes
 * zero.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.math.BigDecimal;
import java.util.List;

public class ZHPromotionGoodsDetailUpdateBean {

    /**
     * String fields here are stored exactly as given. None is parsed or checked, so any format
     * rules belong to whoever fills them.
     */
    private String msg;
    private String nextCondition;
    /**
     * maxQit and minQit are plain ints with no check that min is at most max. Both read 0 until
     * set, which a caller cannot tell apart from an explicit zero.
     */
    private int maxQit;
    private int minQit;
    /**
     * These two counts are independent ints. Nothing ties promotionEachNumber to
     * promotionTotalNumber or to promotionQit.
     */
    private int promotionEachNumber;
    private int promotionTotalNumber;
    /**
     * id and promotionId are separate values; setting one never changes the other.
     */
    private int id;
    private int promotionId;
    private String promotionName;
    /**
     * The BigDecimal amounts (this one, promotionPayPrice, promotiondisCountPrice and sellPrice)
     * are kept as given, with no rounding or scale applied. None is derived from another, so a
     * discount is not computed here as sum minus pay price.
     */
    private BigDecimal promotionSumPrice;
    private String promotionDesc;
    private BigDecimal promotionPayPrice;

    /**
     * The rule type and rule text are two independent strings, and nothing checks that they agree.
     */
    private String promotionRuleType;
    private String promotionRule;
    /**
     * The setters store the caller's list reference itself, so later changes made through that
     * list show through the getter, and a null list stays null.
     */
    private List<PromotionConditionBean> promotionConditionList;
    
    /**
     * Its accessors keep the underscore spelling, getCheck_status and setCheck_status, unlike the
     * camel-case fields around it.
     */
    private String check_status;

    private String promotionStatus;

    /**
     * Note the lower-case d after promotion; the accessors getPromotiondisCountPrice and
     * setPromotiondisCountPrice follow that exact spelling.
     */
    private BigDecimal promotiondisCountPrice;

    private int promotionQit;
    private String zhPromotionType;
    private String activityIsPlus;
    private BigDecimal sellPrice;
    /**
     * The goods and gift lists are set independently of promotionConditionList, and no count here
     * is checked against their sizes.
     */
    private List<ZhPromotionGoodsBean> zhPromotionGoodsList;
    private List<GiftGoodsListBean> giftGoodsList;

    public String getNextCondition() {
        return nextCondition;
    }
    
    /**
     * Returns null until setMsg is called.
     */
    public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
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

    public String getCheck_status() {
        return check_status;
    }
    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public List<PromotionConditionBean> getPromotionConditionList() {
        return promotionConditionList;
    }

    public void setPromotionConditionList(List<PromotionConditionBean> promotionConditionList) {
        this.promotionConditionList = promotionConditionList;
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
    
   
    
    public BigDecimal getSellPrice() {
		return sellPrice;
	}

	public void setSellPrice(BigDecimal sellPrice) {
		this.sellPrice = sellPrice;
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

    public String getZhPromotionType() {
        return zhPromotionType;
    }

    public void setZhPromotionType(String zhPromotionType) {
        this.zhPromotionType = zhPromotionType;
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
        return promotionSumPrice;
    }

    public void setPromotionSumPrice(BigDecimal promotionSumPrice) {
        this.promotionSumPrice = promotionSumPrice;
    }

    public BigDecimal getPromotionPayPrice() {
        return promotionPayPrice;
    }

    public void setPromotionPayPrice(BigDecimal promotionPayPrice) {
        this.promotionPayPrice = promotionPayPrice;
    }


    public BigDecimal getPromotiondisCountPrice() {
        return promotiondisCountPrice;
    }

    public void setPromotiondisCountPrice(BigDecimal promotiondisCountPrice) {
        this.promotiondisCountPrice = promotiondisCountPrice;
    }

    public List<ZhPromotionGoodsBean> getZhPromotionGoodsList() {
        return zhPromotionGoodsList;
    }

    public void setZhPromotionGoodsList(List<ZhPromotionGoodsBean> zhPromotionGoodsList) {
        this.zhPromotionGoodsList = zhPromotionGoodsList;
    }

    public List<GiftGoodsListBean> getGiftGoodsList() {
        return giftGoodsList;
    }

    public void setGiftGoodsList(List<GiftGoodsListBean> giftGoodsList) {
        this.giftGoodsList = giftGoodsList;
    }
}
