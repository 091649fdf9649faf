/*
 * Holds one promotion record and its list of goods entries as plain fields with getters and
 * setters, with no computation. It does not implement Serializable, and neither does its nested
 * goods class, so it cannot go through Java serialization as it stands. The sample above quotes
 * numeric values such as id, gysId and the user ids as strings, while the fields are long or int.
 * Whatever fills this bean must supply those as numbers.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.math.BigDecimal;
import java.util.List;

/**
 *  "activityIsPlus": "NO",
 "createTime": "2017-10-25",
 "createUserId": "6900",
 "endTime": "2017-10-31",
 "goodsSalesInfoDetailVOForPromotionList": [],
 "gysId": "6137",
 "id": "1805",
 "isHomeShow": "NO",
 "mainGoodsNum": "2",
 "promotionDesc": "满800减200",
 "promotionEachNumber": "0",
 "promotionName": "满\u003e800减200",
 "promotionNo": "8005150921170648",
 "promotionStatus": "END_PROMOTION",
 "promotionStatusDesc": "促销后期",
 "promotionTotalNumber": "0",
 "sort": "0",
 "startTime": "2017-10-19",
 "updateTime": "2017-10-25",
 "updateUserId": "6900",
 "zhPromotionRule": "ZH_PERSON",
 "zhPromotionRuleDesc": "按单客户",
 "zhPromotionRuleType": "ZH_MONEY",
 "zhPromotionRuleTypeDesc": "达到一定金额",
 "zhPromotionType": "MONEY",
 "zhPromotionTypeDesc": "减总价"
 */
public class ZHPromotionBean {

    /**
     * id : 1805
     * promotionNo : 8005150921170648
     * zhPromotionRule : ZH_PERSON
     * zhPromotionRuleType : ZH_MONEY
     * zhPromotionType : MONEY
     * mainGoodsNum : 2
     * promotionName : 满>800减200
     * startTime : 2017-10-19
     * endTime : 2017-10-31
     * promotionStatus : END_PROMOTION
     * activityIsPlus : NO
     * gysId : 6137
     * promotionTotalNumber : 0
     * promotionEachNumber : 0
     * isHomeShow : NO
     * sort : 0
     * createUserId : 6900
     * createTime : 2017-10-25
     * updateUserId : 6900
     * updateTime : 2017-10-25
     * promotionDesc : 满800减200
     * promotionStatusDesc : 促销后期
     * zhPromotionRuleTypeDesc : 达到一定金额
     * zhPromotionRuleDesc : 按单客户
     * zhPromotionTypeDesc : 减总价
     * goodsSalesInfoDetailVOForPromotionList : []
     */
    private long id;
    /**
     * Kept as text even though the sample value is all digits. It is compared as a string, not as
     * a number.
     */
    private String promotionNo;
    /**
     * The rule, rule type and promotion type are three separate codes, each with a matching Desc
     * field further down. In the sample they are ZH_PERSON, ZH_MONEY and MONEY.
     */
    private String zhPromotionRule;
    private String zhPromotionRuleType;
    private String zhPromotionType;
    /**
     * An int that reads 0 when unset. The sample quotes it as the string 2, so it must be
     * converted on fill.
     */
    private int mainGoodsNum;
    private String promotionName;
    /**
     * Start and end times are plain Strings with no parsing here, so ordering or comparing them as
     * times is left to the caller.
     */
    private String startTime;
    private String endTime;
    /**
     * promotionStatus holds the code, for example END_PROMOTION, and promotionStatusDesc holds the
     * display text. The two are set separately.
     */
    private String promotionStatus;
    /**
     * Flags such as activityIsPlus and isHomeShow are Strings holding values like NO, not
     * booleans, so tests must compare the text.
     */
    private String activityIsPlus;
    private long gysId;
    /**
     * The counts are ints that default to 0. The sample shows 0 for both, so a 0 here cannot be
     * told apart from an unset value.
     */
    private int promotionTotalNumber;
    private int promotionEachNumber;
    private String isHomeShow;
    /**
     * sort is a long key held for ordering. This class does no sorting itself.
     */
    private long sort;
    /**
     * The user ids are long even though the sample quotes them as strings, and each reads 0 when
     * missing.
     */
    private long createUserId;
    private String createTime;
    private long updateUserId;
    private String updateTime;
    private String promotionDesc;
    private String promotionStatusDesc;
    private String zhPromotionRuleTypeDesc;
    private String zhPromotionRuleDesc;
    private String zhPromotionTypeDesc;
    /**
     * Null when never set. The sample shows an empty list, and callers see that differently from
     * null.
     */
    private List<GoodsSalesInfoDetailVOForPromotionListBean> goodsSalesInfoDetailVOForPromotionList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPromotionNo() {
        return promotionNo;
    }

    public void setPromotionNo(String promotionNo) {
        this.promotionNo = promotionNo;
    }

    public String getZhPromotionRule() {
        return zhPromotionRule;
    }

    public void setZhPromotionRule(String zhPromotionRule) {
        this.zhPromotionRule = zhPromotionRule;
    }

    public String getZhPromotionRuleType() {
        return zhPromotionRuleType;
    }

    public void setZhPromotionRuleType(String zhPromotionRuleType) {
        this.zhPromotionRuleType = zhPromotionRuleType;
    }

    public String getZhPromotionType() {
        return zhPromotionType;
    }

    public void setZhPromotionType(String zhPromotionType) {
        this.zhPromotionType = zhPromotionType;
    }

    public int getMainGoodsNum() {
        return mainGoodsNum;
    }

    public void setMainGoodsNum(int mainGoodsNum) {
        this.mainGoodsNum = mainGoodsNum;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public long getGysId() {
        return gysId;
    }

    public void setGysId(long gysId) {
        this.gysId = gysId;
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

    public String getIsHomeShow() {
        return isHomeShow;
    }

    public void setIsHomeShow(String isHomeShow) {
        this.isHomeShow = isHomeShow;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(long updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPromotionDesc() {
        return promotionDesc;
    }

    public void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
    }

    public String getPromotionStatusDesc() {
        return promotionStatusDesc;
    }

    public void setPromotionStatusDesc(String promotionStatusDesc) {
        this.promotionStatusDesc = promotionStatusDesc;
    }

    public String getZhPromotionRuleTypeDesc() {
        return zhPromotionRuleTypeDesc;
    }

    public void setZhPromotionRuleTypeDesc(String zhPromotionRuleTypeDesc) {
        this.zhPromotionRuleTypeDesc = zhPromotionRuleTypeDesc;
    }

    public String getZhPromotionRuleDesc() {
        return zhPromotionRuleDesc;
    }

    public void setZhPromotionRuleDesc(String zhPromotionRuleDesc) {
        this.zhPromotionRuleDesc = zhPromotionRuleDesc;
    }

    public String getZhPromotionTypeDesc() {
        return zhPromotionTypeDesc;
    }

    public void setZhPromotionTypeDesc(String zhPromotionTypeDesc) {
        this.zhPromotionTypeDesc = zhPromotionTypeDesc;
    }

    public List<GoodsSalesInfoDetailVOForPromotionListBean> getGoodsSalesInfoDetailVOForPromotionList() {
        // Returns the stored list itself, or null, with no empty default. Changes made through it
        // change this bean.
        return goodsSalesInfoDetailVOForPromotionList;
    }

    public void setGoodsSalesInfoDetailVOForPromotionList(List<GoodsSalesInfoDetailVOForPromotionListBean> goodsSalesInfoDetailVOForPromotionList) {
        this.goodsSalesInfoDetailVOForPromotionList = goodsSalesInfoDetailVOForPromotionList;
    }
    /**
     * One goods entry of the promotion, with snake_case field names. Unlike the outer class, its
     * ids are boxed Long, so an absent id reads as null rather than 0.
     */
    public static class GoodsSalesInfoDetailVOForPromotionListBean {
        private Long goods_id;//商品id
        private Long  goods_sales_info_id;//商品销售信息id
        private String  goods_no;//商品编码（GOODS_NO）
        private String  goods_image_no;//商品编号
        private String  barcode;//商品条码
        private String  goods_name; //商品名称
        /**
         * A BigDecimal with no zero default, so getSales_price returns null when unset.
         */
        private BigDecimal  sales_price;////商品售价
        private String  photo_url;//商品大图片url
        private String  package_specific;//商品规格描述
        private String  unit_name;//商品销售单位名称
        /**
         * min_qit and max_qit are plain ints set independently. Nothing here relates them, and
         * both read 0 when unset.
         */
        private int  min_qit;// 最小起订量
        private int  max_qit;// 最大起订量
        /**
         * The element type is unknown (List<?>), so callers can read entries only as Object and
         * cannot add anything but null through this reference.
         */
        private List<?>  tag_list;//标签集合


        public Long getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(Long goods_id) {
            this.goods_id = goods_id;
        }

        public Long getGoods_sales_info_id() {
            return goods_sales_info_id;
        }

        public void setGoods_sales_info_id(Long goods_sales_info_id) {
            this.goods_sales_info_id = goods_sales_info_id;
        }

        public String getGoods_no() {
            return goods_no;
        }

        public void setGoods_no(String goods_no) {
            this.goods_no = goods_no;
        }

        public String getGoods_image_no() {
            return goods_image_no;
        }

        public void setGoods_image_no(String goods_image_no) {
            this.goods_image_no = goods_image_no;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public BigDecimal getSales_price() {
            // Returns null if unset. Guard for null before any arithmetic.
            return sales_price;
        }

        public void setSales_price(BigDecimal sales_price) {
            this.sales_price = sales_price;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public String getPackage_specific() {
            return package_specific;
        }

        public void setPackage_specific(String package_specific) {
            this.package_specific = package_specific;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        public int getMin_qit() {
            return min_qit;
        }

        public void setMin_qit(int min_qit) {
            this.min_qit = min_qit;
        }

        public int getMax_qit() {
            return max_qit;
        }

        public void setMax_qit(int max_qit) {
            this.max_qit = max_qit;
        }

        public List<?> getTag_list() {
            // Returns the stored wildcard list, or null, as it was set.
            return tag_list;
        }

        public void setTag_list(List<?> tag_list) {
            this.tag_list = tag_list;
        }
    }
}
