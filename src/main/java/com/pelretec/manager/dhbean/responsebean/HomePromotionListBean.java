/*
 * Holds promotion data as a tree of plain data holders: the outer bean holds a list of promotion
 * entries, and each entry holds its own list of goods entries. Every level is made only of fields
 * with getters and setters. Data is read by walking from getPromotionRecommendList into each
 * entry's getRecommendGoodsVOs. Neither list is created by the beans, so both stay null until a
 * setter supplies one, and callers must check for null before iterating. The nested classes are
 * static, so they can be created without an outer instance.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.util.List;

/**
 * 首页推荐活动列表
 */

public class HomePromotionListBean {

    /**
     * Stored and returned as the same reference, so changes made to the list after it is set show
     * through the getter.
     */
    private List<PromotionRecommendListBean> promotionRecommendList;

    public List<PromotionRecommendListBean> getPromotionRecommendList() {
        return promotionRecommendList;
    }

    public void setPromotionRecommendList(List<PromotionRecommendListBean> promotionRecommendList) {
        this.promotionRecommendList = promotionRecommendList;
    }

    /**
     * promotionId and promotionSort are ints defaulting to 0; every other field is a String or a
     * list defaulting to null.
     */
    public static class PromotionRecommendListBean {
        private String promotionDesc;
        //模式类型
        private String promotionTypeStatus;
        private String promotionRuleDesc;
        //规则类型
        private String promotionRuleType;
        //优惠内容
        private String promotionRule;
        //优惠名称
        private String promotionName;
        //活动id
        private int promotionId;
        //活动类型
        private String promotionType;

        //活动排序
        private int promotionSort;
        //活动商品信息
        private List<RecommendGoodsVOsBean> recommendGoodsVOs;

        public String getPromotionTypeStatus() {
            return promotionTypeStatus;
        }

        public void setPromotionTypeStatus(String promotionTypeStatus) {
            this.promotionTypeStatus = promotionTypeStatus;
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

        public String getPromotionRuleType() {
            return promotionRuleType;
        }

        public void setPromotionRuleType(String promotionRuleType) {
            this.promotionRuleType = promotionRuleType;
        }

        /**
         * The bean does no ordering itself; any sort by this value happens in the caller.
         */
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
         * Returns null when no goods list was set, so iterate only after a null check.
         */
        public List<RecommendGoodsVOsBean> getRecommendGoodsVOs() {
            return recommendGoodsVOs;
        }

        public void setRecommendGoodsVOs(List<RecommendGoodsVOsBean> recommendGoodsVOs) {
            this.recommendGoodsVOs = recommendGoodsVOs;
        }

        /**
         * One goods entry inside a promotion. goodsId is an int while goodsSpecificId is a String,
         * so the two ids are not interchangeable types.
         */
        public static class RecommendGoodsVOsBean {
            private int goodsId;
            private String goodsSpecificId;
            private String goodsImgNO;
            /**
             * The accessors getGoogsName and setGoogsName match this field name; renaming the
             * field or either accessor changes the property name that accessor-based mappers see.
             */
            private String googsName;
            private String goodsImgUrl;
            private String goodsPackageSpecific;

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoogsName() {
                return googsName;
            }

            public void setGoogsName(String googsName) {
                this.googsName = googsName;
            }

            public String getGoodsSpecificId() {
                return goodsSpecificId;
            }

            public void setGoodsSpecificId(String goodsSpecificId) {
                this.goodsSpecificId = goodsSpecificId;
            }

            public String getGoodsPackageSpecific() {
                return goodsPackageSpecific;
            }

            public void setGoodsPackageSpecific(String goodsPackageSpecific) {
                this.goodsPackageSpecific = goodsPackageSpecific;
            }

            public String getGoodsImgNO() {
                return goodsImgNO;
            }

            public void setGoodsImgNO(String goodsImgNO) {
                this.goodsImgNO = goodsImgNO;
            }

            /**
             * Returns the stored String unchanged; the bean makes no check that it is a
             * well-formed address.
             */
            public String getGoodsImgUrl() {
                return goodsImgUrl;
            }

            public void setGoodsImgUrl(String goodsImgUrl) {
                this.goodsImgUrl = goodsImgUrl;
            }
        }
    }
}
