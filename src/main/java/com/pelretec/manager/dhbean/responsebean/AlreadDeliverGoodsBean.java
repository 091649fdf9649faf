/*
 * Builds a serializable tree for one ck_no record: the header holds a createTime, a
 * goodsCategoryCount and two lists, one of detail lines, each with its own list of qit breakdown
 * rows, and one of promotions, each again holding detail lines of a separately declared nested
 * type. Apart from accessors, the only logic sits in the BigDecimal getters, which return
 * BigDecimal.ZERO instead of null so arithmetic on a returned price never meets null. Lists are
 * stored and returned as the caller's reference with no copy and no default, so an unset list
 * reads back as null.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java derives one from each
 * class's structure; adding, removing or retyping a member changes it, and instances serialized
 * before the change then fail to deserialize.
 */
public class AlreadDeliverGoodsBean implements Serializable {

    /**
     * Stored as given and not computed from gysOrderCkDetailVOList, so it can differ from that
     * list's size; it reads 0 when never set.
     */
    private int goodsCategoryCount;//总商品别称累计
    /**
     * Kept as the String it was given, with no parsing, so its format is whatever the setter
     * received.
     */
    private String createTime;//发货时间
    private String ck_no;//出库单号
    /**
     * Elements are AlreadDeliverGoodsBean.GysOrderCkDetailVOListBean, not the like-named class
     * nested in GysOrderCkPromotionListBean, so detail lines of one list can't be placed in the
     * other without copying field by field.
     */
    private List<GysOrderCkDetailVOListBean> gysOrderCkDetailVOList;
    /**
     * Null until setGysOrderCkPromotionList is called; callers iterating it, like the detail list,
     * must handle null.
     */
    private List<GysOrderCkPromotionListBean> gysOrderCkPromotionList;//发货单代金券

    /**
     * Accepts any int, negative included, with no check against the detail list's contents.
     */
    public void setGoodsCategoryCount(int goodsCategoryCount) {
        this.goodsCategoryCount = goodsCategoryCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Stores ck_no as given, null included; nothing trims or validates it.
     */
    public void setCk_no(String ck_no) {
        this.ck_no = ck_no;
    }

    /**
     * Keeps the passed reference, so adding to or clearing the caller's list afterwards also
     * changes what getGysOrderCkDetailVOList returns.
     */
    public void setGysOrderCkDetailVOList(List<GysOrderCkDetailVOListBean> gysOrderCkDetailVOList) {
        this.gysOrderCkDetailVOList = gysOrderCkDetailVOList;
    }

    /**
     * Keeps the caller's reference, as the detail-list setter does.
     */
    public void setGysOrderCkPromotionList(List<GysOrderCkPromotionListBean> gysOrderCkPromotionList) {
        this.gysOrderCkPromotionList = gysOrderCkPromotionList;
    }

    public int getGoodsCategoryCount() {
        return goodsCategoryCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCk_no() {
        return ck_no;
    }

    /**
     * Returns the stored reference itself, so changes made through it alter this bean's list.
     */
    public List<GysOrderCkDetailVOListBean> getGysOrderCkDetailVOList() {
        return gysOrderCkDetailVOList;
    }

    public List<GysOrderCkPromotionListBean> getGysOrderCkPromotionList() {
        return gysOrderCkPromotionList;
    }

    /**
     * Implements Serializable, as does GysCkQitDetailListBean, the element type of its
     * gysCkQitDetailList.
     */
    public static class GysOrderCkDetailVOListBean implements Serializable {

        /**
         * Both ids are long; each has an int and a long setter, and either form stores into this
         * long field.
         */
        private long detail_id;
        private long history_goods_id;
        private String photo_url;
        private String specific_name;
        private String goods_image_no;
        private String goods_no;
        private String package_specific;
        /**
         * Typed Object, unlike the String curr_nuit_name, so any runtime type can be stored and
         * readers must cast.
         */
        private Object unit_name;
        private String conversion_guide;
        private String goods_name;
        /**
         * May hold null internally; getItem_price hides that by returning zero.
         */
        private BigDecimal item_price;
        private String item_type;
        private String item_type_desc;
        /**
         * Two independent int counts, both 0 when unset; nothing here relates buy_qit to item_qit
         * or to the sum of the qit values in gysCkQitDetailList.
         */
        private int buy_qit;
        private int item_qit;
        private String curr_nuit_name;
        private String goodsYStockQitType;//库存类型

        public String getSpecific_name() {
            return specific_name;
        }

        public void setSpecific_name(String specific_name) {
            this.specific_name = specific_name;
        }

        public String getGoodsYStockQitType() {
            return goodsYStockQitType;
        }

        public void setGoodsYStockQitType(String goodsYStockQitType) {
            this.goodsYStockQitType = goodsYStockQitType;
        }

        /**
         * Declared after some accessors; with no initializer, its position in the class body
         * changes nothing, and it starts as null.
         */
        private List<GysCkQitDetailListBean> gysCkQitDetailList;

        /**
         * For an int argument Java picks this overload over the long one because int is the more
         * specific type; the value widens to long without loss, so setDetail_id(7) stores 7L. The
         * same applies to setHistory_goods_id.
         */
        public void setDetail_id(int detail_id) {
            this.detail_id = detail_id;
        }

        public void setHistory_goods_id(int history_goods_id) {
            this.history_goods_id = history_goods_id;
        }

        /**
         * Chosen for long arguments; a long does not narrow to int implicitly, so a value such as
         * 5000000000L can only go through this overload.
         */
        public void setDetail_id(long detail_id) {
            this.detail_id = detail_id;
        }

        public void setHistory_goods_id(long history_goods_id) {
            this.history_goods_id = history_goods_id;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public void setGoods_image_no(String goods_image_no) {
            this.goods_image_no = goods_image_no;
        }

        public void setGoods_no(String goods_no) {
            this.goods_no = goods_no;
        }

        public void setPackage_specific(String package_specific) {
            this.package_specific = package_specific;
        }

        /**
         * Accepts any Object, including null; no conversion to String happens.
         */
        public void setUnit_name(Object unit_name) {
            this.unit_name = unit_name;
        }

        public void setConversion_guide(String conversion_guide) {
            this.conversion_guide = conversion_guide;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        /**
         * Stores null as given; the getter, not the setter, substitutes zero.
         */
        public void setItem_price(BigDecimal item_price) {
            this.item_price = item_price;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }

        public void setItem_type_desc(String item_type_desc) {
            this.item_type_desc = item_type_desc;
        }

        /**
         * Any int is stored, including 0 or negatives; nothing checks it against item_qit.
         */
        public void setBuy_qit(int buy_qit) {
            this.buy_qit = buy_qit;
        }

        public void setItem_qit(int item_qit) {
            this.item_qit = item_qit;
        }

        public void setCurr_nuit_name(String curr_nuit_name) {
            this.curr_nuit_name = curr_nuit_name;
        }

        public void setGysCkQitDetailList(List<GysCkQitDetailListBean> gysCkQitDetailList) {
            this.gysCkQitDetailList = gysCkQitDetailList;
        }

        public long getDetail_id() {
            return detail_id;
        }

        public long getHistory_goods_id() {
            return history_goods_id;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public String getGoods_image_no() {
            return goods_image_no;
        }

        public String getGoods_no() {
            return goods_no;
        }

        public String getPackage_specific() {
            return package_specific;
        }

        /**
         * Returns Object, so callers need a cast or a type check before using it as text.
         */
        public Object getUnit_name() {
            return unit_name;
        }

        public String getConversion_guide() {
            return conversion_guide;
        }

        public String getGoods_name() {
            return goods_name;
        }

        /**
         * Returns BigDecimal.ZERO when no price was set, so multiplying it by a buy_qit of 3 gives
         * 0 instead of throwing NullPointerException; a price set to 12.50 comes back as that same
         * object.
         */
        public BigDecimal getItem_price() {
            return item_price == null ? BigDecimal.ZERO : item_price;
        }

        public String getItem_type() {
            return item_type;
        }

        public String getItem_type_desc() {
            return item_type_desc;
        }

        /**
         * Reads 0 both when never set and when set to 0; the two cases can't be told apart.
         */
        public int getBuy_qit() {
            return buy_qit;
        }

        public int getItem_qit() {
            return item_qit;
        }

        public String getCurr_nuit_name() {
            return curr_nuit_name;
        }

        /**
         * Returns the stored list reference, or null if the setter was never called.
         */
        public List<GysCkQitDetailListBean> getGysCkQitDetailList() {
            return gysCkQitDetailList;
        }

        /**
         * Implements Serializable, like its enclosing class. Numeric
         * fields are primitives, so a missing qit or salesUnit reads as 0.
         */
        public static class GysCkQitDetailListBean implements Serializable {

            /**
             * Primitive ids read 0 when unset; nothing here checks that detailId matches the
             * enclosing line's detail_id.
             */
            private long id;
            private long gysId;
            private long detailId;
            private int qit;
            /**
             * goodsUnitId and goodsUnitName are stored separately and nothing keeps them in
             * agreement.
             */
            private long goodsUnitId;
            private String goodsUnitName;
            private BigDecimal salesPrice;
            private int salesUnit;
            /**
             * Independent of the enclosing line's history_goods_id; no code here copies or
             * compares the two.
             */
            private long historyGoodsId;//历史商品档案ID
            private long historyGoodsSalesInfoId;//历史商品销售档案ID

            /**
             * Maps a null salesPrice to BigDecimal.ZERO; with qit 4 and no price set, salesPrice
             * times qit evaluates to 0 rather than failing.
             */
            public BigDecimal getSalesPrice() {
                return salesPrice == null ? BigDecimal.ZERO : salesPrice;
            }

            public void setSalesPrice(BigDecimal salesPrice) {
                this.salesPrice = salesPrice;
            }

            public int getSalesUnit() {
                return salesUnit;
            }

            public void setSalesUnit(int salesUnit) {
                this.salesUnit = salesUnit;
            }

            public long getHistoryGoodsId() {
                return historyGoodsId;
            }

            public void setHistoryGoodsId(long historyGoodsId) {
                this.historyGoodsId = historyGoodsId;
            }

            public long getHistoryGoodsSalesInfoId() {
                return historyGoodsSalesInfoId;
            }

            public void setHistoryGoodsSalesInfoId(long historyGoodsSalesInfoId) {
                this.historyGoodsSalesInfoId = historyGoodsSalesInfoId;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getGysId() {
                return gysId;
            }

            public void setGysId(long gysId) {
                this.gysId = gysId;
            }

            public long getDetailId() {
                return detailId;
            }

            public void setDetailId(long detailId) {
                this.detailId = detailId;
            }

            public int getQit() {
                return qit;
            }

            /**
             * Stores any int without checks; the value is not summed into the enclosing line's
             * counts.
             */
            public void setQit(int qit) {
                this.qit = qit;
            }

            public long getGoodsUnitId() {
                return goodsUnitId;
            }

            public void setGoodsUnitId(long goodsUnitId) {
                this.goodsUnitId = goodsUnitId;
            }

            public String getGoodsUnitName() {
                return goodsUnitName;
            }

            public void setGoodsUnitName(String goodsUnitName) {
                this.goodsUnitName = goodsUnitName;
            }
        }
    }

    /**
     * Implements Serializable, as does its nested GysOrderCkDetailVOListBean. gysOrderCkDetailList,
     * typed Object, serializes only if its runtime value does.
     */
    public static class GysOrderCkPromotionListBean implements Serializable {

        /**
         * All five ids are primitive long and read 0 when never set.
         */
        private long id;
        private long gysId;
        private long ckReceiptId;
        private long promotionOrderId;//发货单代金券ID
        private long historyPromotionId;//历史促销活动档案ID
        /**
         * The three prices are stored independently; none is derived from the others here, so
         * setting purchasePrice to 100 alone leaves payPrice and discountPrice null, which their
         * getters read back as 0.
         */
        private BigDecimal purchasePrice;
        private BigDecimal payPrice;
        private BigDecimal discountPrice;
        private String promotionType;
        private String promotionTypeDesc;
        private String promotionRule;
        private String promotionRuleDesc;
        private String promotionName;
        /**
         * promotionType and promotionRule are Strings, whereas promotionRuleType and its
         * description are typed Object and need a cast when read.
         */
        private Object promotionRuleType;
        private Object promotionRuleTypeDesc;
        /**
         * Separate from gysOrderCkDetailVOList: setting either field leaves the other untouched,
         * so the two can hold different content.
         */
        private Object gysOrderCkDetailList;
        /**
         * Element type is this class's own nested GysOrderCkDetailVOListBean, so the header's
         * getGysOrderCkDetailVOList result won't compile as an argument to
         * setGysOrderCkDetailVOList.
         */
        private List<GysOrderCkDetailVOListBean> gysOrderCkDetailVOList;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getGysId() {
            return gysId;
        }

        public void setGysId(long gysId) {
            this.gysId = gysId;
        }

        public long getCkReceiptId() {
            return ckReceiptId;
        }

        public void setCkReceiptId(long ckReceiptId) {
            this.ckReceiptId = ckReceiptId;
        }

        public long getPromotionOrderId() {
            return promotionOrderId;
        }

        public void setPromotionOrderId(long promotionOrderId) {
            this.promotionOrderId = promotionOrderId;
        }

        public long getHistoryPromotionId() {
            return historyPromotionId;
        }

        public void setHistoryPromotionId(long historyPromotionId) {
            this.historyPromotionId = historyPromotionId;
        }

        public String getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(String promotionType) {
            this.promotionType = promotionType;
        }

        public String getPromotionTypeDesc() {
            return promotionTypeDesc;
        }

        public void setPromotionTypeDesc(String promotionTypeDesc) {
            this.promotionTypeDesc = promotionTypeDesc;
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

        public Object getPromotionRuleType() {
            return promotionRuleType;
        }

        public void setPromotionRuleType(Object promotionRuleType) {
            this.promotionRuleType = promotionRuleType;
        }

        public Object getPromotionRuleTypeDesc() {
            return promotionRuleTypeDesc;
        }

        public void setPromotionRuleTypeDesc(Object promotionRuleTypeDesc) {
            this.promotionRuleTypeDesc = promotionRuleTypeDesc;
        }

        public String getPromotionName() {
            return promotionName;
        }

        public void setPromotionName(String promotionName) {
            this.promotionName = promotionName;
        }

        /**
         * Like getPayPrice and getDiscountPrice, substitutes BigDecimal.ZERO for null, so
         * purchasePrice minus discountPrice with only purchasePrice 100 set yields 100.
         */
        public BigDecimal getPurchasePrice() {
            return purchasePrice == null ? BigDecimal.ZERO : purchasePrice;
        }

        public void setPurchasePrice(BigDecimal purchasePrice) {
            this.purchasePrice = purchasePrice;
        }

        public BigDecimal getPayPrice() {
            return payPrice == null ? BigDecimal.ZERO : payPrice;
        }

        public void setPayPrice(BigDecimal payPrice) {
            this.payPrice = payPrice;
        }

        /**
         * Returns zero for an unset discount, so a caller subtracting it from a payPrice of 90
         * still gets 90.
         */
        public BigDecimal getDiscountPrice() {
            return discountPrice == null ? BigDecimal.ZERO : discountPrice;
        }

        public void setDiscountPrice(BigDecimal discountPrice) {
            this.discountPrice = discountPrice;
        }

        public Object getGysOrderCkDetailList() {
            return gysOrderCkDetailList;
        }

        /**
         * Takes any Object without conversion; readers must check the runtime type before casting.
         */
        public void setGysOrderCkDetailList(Object gysOrderCkDetailList) {
            this.gysOrderCkDetailList = gysOrderCkDetailList;
        }

        /**
         * Returns the stored list itself or null, so callers must null-check before iterating.
         */
        public List<GysOrderCkDetailVOListBean> getGysOrderCkDetailVOList() {
            return gysOrderCkDetailVOList;
        }

        public void setGysOrderCkDetailVOList(List<GysOrderCkDetailVOListBean> gysOrderCkDetailVOList) {
            this.gysOrderCkDetailVOList = gysOrderCkDetailVOList;
        }

        /**
         * Has the same fields as AlreadDeliverGoodsBean.GysOrderCkDetailVOListBean but is a
         * separate type, so an instance of one is never accepted where the
         * other is expected. Unlike that class, it has no int overloads for the id setters.
         */
        public static class GysOrderCkDetailVOListBean implements Serializable {

            /**
             * Only long setters exist here, yet an int argument still compiles because Java widens
             * it, so setDetail_id(7) stores 7L just as the outer class's int overload does.
             */
            private long detail_id;
            private long history_goods_id;
            private String photo_url;
            private String specific_name;
            private String goods_image_no;
            private String goods_no;
            private String package_specific;
            /**
             * Typed Object as in the outer class, so any runtime type is accepted.
             */
            private Object unit_name;
            private String conversion_guide;
            private String goods_name;
            private BigDecimal item_price;
            private String item_type;
            private String item_type_desc;
            private int buy_qit;
            private int item_qit;
            private String curr_nuit_name;
            private String goodsYStockQitType;//库存类型
            /**
             * Elements are the GysCkQitDetailListBean nested in this class, a different type from
             * the one nested in AlreadDeliverGoodsBean.GysOrderCkDetailVOListBean, so rows can't
             * be moved between the two trees without copying.
             */
            private List<GysCkQitDetailListBean> gysCkQitDetailList;

            public String getSpecific_name() {
                return specific_name;
            }

            public void setSpecific_name(String specific_name) {
                this.specific_name = specific_name;
            }

            public String getGoodsYStockQitType() {
                return goodsYStockQitType;
            }

            public void setGoodsYStockQitType(String goodsYStockQitType) {
                this.goodsYStockQitType = goodsYStockQitType;
            }

            public long getDetail_id() {
                return detail_id;
            }

            public void setDetail_id(long detail_id) {
                this.detail_id = detail_id;
            }

            public long getHistory_goods_id() {
                return history_goods_id;
            }

            public void setHistory_goods_id(long history_goods_id) {
                this.history_goods_id = history_goods_id;
            }

            public String getPhoto_url() {
                return photo_url;
            }

            public void setPhoto_url(String photo_url) {
                this.photo_url = photo_url;
            }

            public String getGoods_image_no() {
                return goods_image_no;
            }

            public void setGoods_image_no(String goods_image_no) {
                this.goods_image_no = goods_image_no;
            }

            public String getGoods_no() {
                return goods_no;
            }

            public void setGoods_no(String goods_no) {
                this.goods_no = goods_no;
            }

            public String getPackage_specific() {
                return package_specific;
            }

            public void setPackage_specific(String package_specific) {
                this.package_specific = package_specific;
            }

            public Object getUnit_name() {
                return unit_name;
            }

            public void setUnit_name(Object unit_name) {
                this.unit_name = unit_name;
            }

            public String getConversion_guide() {
                return conversion_guide;
            }

            public void setConversion_guide(String conversion_guide) {
                this.conversion_guide = conversion_guide;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            /**
             * Returns BigDecimal.ZERO when item_price is null, matching the outer detail class.
             */
            public BigDecimal getItem_price() {
                return item_price == null ? BigDecimal.ZERO : item_price;
            }

            public void setItem_price(BigDecimal item_price) {
                this.item_price = item_price;
            }

            public String getItem_type() {
                return item_type;
            }

            public void setItem_type(String item_type) {
                this.item_type = item_type;
            }

            public String getItem_type_desc() {
                return item_type_desc;
            }

            public void setItem_type_desc(String item_type_desc) {
                this.item_type_desc = item_type_desc;
            }

            public int getBuy_qit() {
                return buy_qit;
            }

            public void setBuy_qit(int buy_qit) {
                this.buy_qit = buy_qit;
            }

            public int getItem_qit() {
                return item_qit;
            }

            public void setItem_qit(int item_qit) {
                this.item_qit = item_qit;
            }

            public String getCurr_nuit_name() {
                return curr_nuit_name;
            }

            public void setCurr_nuit_name(String curr_nuit_name) {
                this.curr_nuit_name = curr_nuit_name;
            }

            /**
             * Stores the caller's list reference without copying.
             */
            public void setGysCkQitDetailList(List<GysCkQitDetailListBean> gysCkQitDetailList) {
                this.gysCkQitDetailList = gysCkQitDetailList;
            }

            public List<GysCkQitDetailListBean> getGysCkQitDetailList() {
                return gysCkQitDetailList;
            }

            /**
             * Serializable breakdown row for a promotion's detail line; its numeric ids and counts
             * are primitives and read 0 when unset.
             */
            public static class GysCkQitDetailListBean implements Serializable {

                private long id;
                private long gysId;
                private long detailId;
                private int qit;
                private long goodsUnitId;
                private String goodsUnitName;
                /**
                 * Can be null internally; getSalesPrice returns zero instead.
                 */
                private BigDecimal salesPrice;
                private int salesUnit;
                private long historyGoodsId;//历史商品档案ID
                private long historyGoodsSalesInfoId;//历史商品销售档案ID

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public long getGysId() {
                    return gysId;
                }

                public void setGysId(long gysId) {
                    this.gysId = gysId;
                }

                public long getDetailId() {
                    return detailId;
                }

                public void setDetailId(long detailId) {
                    this.detailId = detailId;
                }

                public int getQit() {
                    return qit;
                }

                /**
                 * Stores any int without validation; 0 is also what an unset qit reads as.
                 */
                public void setQit(int qit) {
                    this.qit = qit;
                }

                public long getGoodsUnitId() {
                    return goodsUnitId;
                }

                public void setGoodsUnitId(long goodsUnitId) {
                    this.goodsUnitId = goodsUnitId;
                }

                public String getGoodsUnitName() {
                    return goodsUnitName;
                }

                public void setGoodsUnitName(String goodsUnitName) {
                    this.goodsUnitName = goodsUnitName;
                }

                /**
                 * Null-safe read: an unset salesPrice comes back as BigDecimal.ZERO, so adding it
                 * to a running total of 5 keeps 5.
                 */
                public BigDecimal getSalesPrice() {
                    return salesPrice == null ? BigDecimal.ZERO : salesPrice;
                }

                public void setSalesPrice(BigDecimal salesPrice) {
                    this.salesPrice = salesPrice;
                }

                /**
                 * Returns 0 both when never set and when set to 0.
                 */
                public int getSalesUnit() {
                    return salesUnit;
                }

                public void setSalesUnit(int salesUnit) {
                    this.salesUnit = salesUnit;
                }

                public long getHistoryGoodsId() {
                    return historyGoodsId;
                }

                public void setHistoryGoodsId(long historyGoodsId) {
                    this.historyGoodsId = historyGoodsId;
                }

                public long getHistoryGoodsSalesInfoId() {
                    return historyGoodsSalesInfoId;
                }

                public void setHistoryGoodsSalesInfoId(long historyGoodsSalesInfoId) {
                    this.historyGoodsSalesInfoId = historyGoodsSalesInfoId;
                }
            }
        }
    }
}
