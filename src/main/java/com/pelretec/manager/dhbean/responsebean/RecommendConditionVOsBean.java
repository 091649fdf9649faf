/*
 * Holds one recommendation condition (an id, promotion id, numeric value and parameter, plus a
 * title, description and tag) with plain accessors and no logic. Unlike several sibling beans, it
 * does not implement Serializable, so it cannot be passed where Java serialization is required.
 */
package com.pelretec.manager.dhbean.responsebean;

public class RecommendConditionVOsBean {

    private String tag;
    private int conditionId;
    /**
     * An int here, while PtItemVOBean keeps promotionId as a long, so comparing the two widens
     * this value to long.
     */
    private int promotionId;
    /**
     * Int fields default to 0 when never set, so a stored 0 cannot be told apart from a missing
     * value.
     */
    private int conditionValue;
    private int handelParam;
    private String conditionTitle;
    private String conditionDesc;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getConditionId() {
        return conditionId;
    }

    public void setConditionId(int conditionId) {
        this.conditionId = conditionId;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public int getConditionValue() {
        return conditionValue;
    }

    public void setConditionValue(int conditionValue) {
        this.conditionValue = conditionValue;
    }

    public int getHandelParam() {
        return handelParam;
    }

    public void setHandelParam(int handelParam) {
        this.handelParam = handelParam;
    }

    public String getConditionTitle() {
        return conditionTitle;
    }

    public void setConditionTitle(String conditionTitle) {
        this.conditionTitle = conditionTitle;
    }

    public String getConditionDesc() {
        return conditionDesc;
    }

    public void setConditionDesc(String conditionDesc) {
        this.conditionDesc = conditionDesc;
    }
}
