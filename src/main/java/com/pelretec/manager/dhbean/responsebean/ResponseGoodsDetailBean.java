/*
 * Holds two lists of promotion entries for a goods detail response, one of DpcxListBean and one of
 * ZhcxListBean. Each entry carries a promotion id, name, rule, type, sort order, descriptions and
 * lists of recommendation objects. None of the types computes, checks or defaults anything beyond
 * Java's own defaults, so lists stay null and int fields stay 0 until a setter or mapper fills
 * them. Both nested classes are static, so entries can be created on their own without an outer
 * ResponseGoodsDetailBean instance.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.util.List;

public class ResponseGoodsDetailBean {

    /**
     * Null until setDpcxList is called; the getter hands back the same list reference the setter
     * stored, so changes a caller makes to that list are seen through this bean.
     */
    private List<DpcxListBean> dpcxList;
    /**
     * Same rules as dpcxList: null by default and shared by reference with whoever set or read it,
     * so callers must null-check before iterating.
     */
    private List<ZhcxListBean> zhcxList;

    public List<DpcxListBean> getDpcxList() {
        return dpcxList;
    }

    public void setDpcxList(List<DpcxListBean> dpcxList) {
        this.dpcxList = dpcxList;
    }

    public List<ZhcxListBean> getZhcxList() {
        return zhcxList;
    }

    public void setZhcxList(List<ZhcxListBean> zhcxList) {
        this.zhcxList = zhcxList;
    }

    /**
     * Promotion entry with the same scalar fields as DpcxListBean plus promotionTypeStatus; its
     * two lists are declared with different element types from DpcxListBean's, so the two entry
     * classes cannot be swapped for each other.
     */
    public static class ZhcxListBean {

        /**
         * Primitive int, so an entry whose id was never set reads as 0 rather than null, and 0
         * cannot be told apart from an id that really is 0.
         */
        private int promotionId;
        private String promotionName;
        private String promotionRule;
        private String promotionRuleDesc;
        private String promotionType;
        private String promotionRuleType;
        private String promotionRuleTypeDesc;
        /**
         * Also primitive and 0 by default; nothing in this class sorts by it, so ordering entries
         * by this value is left to the caller.
         */
        private int promotionSort;
        private String promotionDesc;
        /**
         * Only ZhcxListBean carries this status string; it is stored exactly as given, with no
         * check of which values are allowed.
         */
        private String promotionTypeStatus;
        private List<RecommendGoodsVOsBean> recommendConditionVOs;
        /**
         * Holds RecommendGoodsVOsBeanX elements, a type distinct from the RecommendGoodsVOsBean
         * list that DpcxListBean keeps under the same field name.
         */
        private List<RecommendGoodsVOsBeanX> recommendGoodsVOs;

        public String getPromotionTypeStatus() {
            return promotionTypeStatus;
        }

        public void setPromotionTypeStatus(String promotionTypeStatus) {
            this.promotionTypeStatus = promotionTypeStatus;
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

        public String getPromotionRule() {
            return promotionRule;
        }

        public void setPromotionRule(String promotionRule) {
            this.promotionRule = promotionRule;
        }

        public String getPromotionRuleDesc() {
            return promotionRuleDesc;
        }

        public void setPromotionRuleDesc(String promotionRuleDesc) {
            this.promotionRuleDesc = promotionRuleDesc;
        }

        public String getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(String promotionType) {
            this.promotionType = promotionType;
        }

        public String getPromotionRuleType() {
            return promotionRuleType;
        }

        public void setPromotionRuleType(String promotionRuleType) {
            this.promotionRuleType = promotionRuleType;
        }

        public String getPromotionRuleTypeDesc() {
            return promotionRuleTypeDesc;
        }

        public void setPromotionRuleTypeDesc(String promotionRuleTypeDesc) {
            this.promotionRuleTypeDesc = promotionRuleTypeDesc;
        }

        public int getPromotionSort() {
            return promotionSort;
        }

        public void setPromotionSort(int promotionSort) {
            this.promotionSort = promotionSort;
        }

        public String getPromotionDesc() {
            return promotionDesc;
        }

        public void setPromotionDesc(String promotionDesc) {
            this.promotionDesc = promotionDesc;
        }

        /**
         * Returns the stored list itself, or null when nothing was set, so a caller looping over
         * it must check for null first.
         */
        public List<RecommendGoodsVOsBean> getRecommendConditionVOs() {
            return recommendConditionVOs;
        }

        public void setRecommendConditionVOs(List<RecommendGoodsVOsBean> recommendConditionVOs) {
            this.recommendConditionVOs = recommendConditionVOs;
        }

        public List<RecommendGoodsVOsBeanX> getRecommendGoodsVOs() {
            return recommendGoodsVOs;
        }

        public void setRecommendGoodsVOs(List<RecommendGoodsVOsBeanX> recommendGoodsVOs) {
            this.recommendGoodsVOs = recommendGoodsVOs;
        }

    }

    /**
     * Promotion entry held in dpcxList; it has the same scalar fields as ZhcxListBean but no
     * promotionTypeStatus.
     */
    public static class DpcxListBean {

        /**
         * Primitive like the other ids and sort values here, so an unset id reads as 0 instead of
         * null.
         */
        private int promotionId;
        private String promotionName;
        private String promotionRule;
        private String promotionRuleDesc;
        private String promotionType;
        private String promotionRuleType;
        private String promotionRuleTypeDesc;
        private int promotionSort;
        private String promotionDesc;
        /**
         * Both lists in this entry start as null and are stored and returned by reference, with no
         * copying or empty-list default.
         */
        private List<RecommendGoodsVOsBean> recommendGoodsVOs;
        private List<RecommendConditionVOsBean> recommendConditionVOs;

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

        public String getPromotionRule() {
            return promotionRule;
        }

        public void setPromotionRule(String promotionRule) {
            this.promotionRule = promotionRule;
        }

        public String getPromotionRuleDesc() {
            return promotionRuleDesc;
        }

        public void setPromotionRuleDesc(String promotionRuleDesc) {
            this.promotionRuleDesc = promotionRuleDesc;
        }

        public String getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(String promotionType) {
            this.promotionType = promotionType;
        }

        public String getPromotionRuleType() {
            return promotionRuleType;
        }

        public void setPromotionRuleType(String promotionRuleType) {
            this.promotionRuleType = promotionRuleType;
        }

        public String getPromotionRuleTypeDesc() {
            return promotionRuleTypeDesc;
        }

        public void setPromotionRuleTypeDesc(String promotionRuleTypeDesc) {
            this.promotionRuleTypeDesc = promotionRuleTypeDesc;
        }

        public int getPromotionSort() {
            return promotionSort;
        }

        public void setPromotionSort(int promotionSort) {
            this.promotionSort = promotionSort;
        }

        public String getPromotionDesc() {
            return promotionDesc;
        }

        public void setPromotionDesc(String promotionDesc) {
            this.promotionDesc = promotionDesc;
        }

        public List<RecommendGoodsVOsBean> getRecommendGoodsVOs() {
            return recommendGoodsVOs;
        }

        public void setRecommendGoodsVOs(List<RecommendGoodsVOsBean> recommendGoodsVOs) {
            this.recommendGoodsVOs = recommendGoodsVOs;
        }

        public List<RecommendConditionVOsBean> getRecommendConditionVOs() {
            return recommendConditionVOs;
        }

        public void setRecommendConditionVOs(List<RecommendConditionVOsBean> recommendConditionVOs) {
            this.recommendConditionVOs = recommendConditionVOs;
        }
    }
}
