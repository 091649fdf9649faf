/*
 * Describes one promotion group in a pending list, together with the stock lines that fall under
 * it, as a serializable data holder. The three money amounts are BigDecimal. Their getters return
 * BigDecimal.ZERO for a missing value, so callers can add or compare without null checks, while
 * the setters still store null. Each stock line is a nested GysGoodsStockVOListBean. Its field
 * names repeat the snake_case keys of its sample, plus photo_url, buy_qit and wait_delivery_qit,
 * which the sample lacks. WaitChexiaoDetail keeps a list of these beans.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class WaitCheXiaoBean implements Serializable {

    /**
     * promotionName : [满减]满30减30，最多减40，指定活动，按货值均分
     * purchasePrice : 66
     * payPrice : 330
     * discountPrice : 200
     * promotionOrderType : ZH
     * zhPromotionRule : ZH_MONEY
     * zhPromotionType : FREE_POST
     * promotionOrderTypeDesc : 满赠和满减
     * zhPromotionRuleDesc : 达到一定金额
     * zhPromotionTypeDesc : 赠送运费券
     * promotionOrderId : 232
     * qit : 0
     * gysGoodsStockVOList : [{"item_id":10,"goods_id":377,"history_goods_id":377,"history_goods_sales_info_id":380,"stock_id":377,"warehouse_id":1,"goods_image_no":"200000443","goods_no":"201710260023","goods_name":"水果6","stock_qit":2,"delivery_qit":3,"ck_qit":0,"item_qit":3,"item_price":80,"item_type":"ZENG","is_promotion_goods":null,"specific_name":"5斤/份"},{"item_id":6,"goods_id":5,"history_goods_id":380,"history_goods_sales_info_id":409,"stock_id":381,"warehouse_id":1,"goods_image_no":"100000139","goods_no":"100000139","goods_name":"商超6.5l10.5","stock_qit":5,"delivery_qit":2,"ck_qit":0,"item_qit":2,"item_price":85,"item_type":"ZENG","is_promotion_goods":null,"specific_name":"7L /桶 "}]
     */

    private String promotionName;
    /**
     * May be null when never set. Read it through getPurchasePrice, which maps null to zero.
     */
    private BigDecimal purchasePrice;
    private BigDecimal payPrice;
    private BigDecimal discountPrice;
    private String promotionOrderType;
    private String zhPromotionRule;
    private String zhPromotionType;
    private String promotionOrderTypeDesc;
    private String zhPromotionRuleDesc;
    private String zhPromotionTypeDesc;
    /**
     * A primitive long, so a missing promotion order id reads as 0.
     */
    private long promotionOrderId;
    /**
     * qit is an int that defaults to 0. It is stored on its own, and no code here derives it from
     * the per-line quantities in gysGoodsStockVOList.
     */
    private int qit;
    /**
     * A concrete ArrayList, which is Serializable, so default serialization of this bean can write
     * the list along with its Serializable elements. It is null when never set.
     */
    private ArrayList<GysGoodsStockVOListBean> gysGoodsStockVOList;

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public BigDecimal getPurchasePrice() {
        // Null-safe read. For example, a bean whose purchasePrice was never set returns
        // BigDecimal.ZERO, so getPayPrice().add(getPurchasePrice()) cannot throw. The stored field
        // itself stays null.
        return purchasePrice==null?BigDecimal.ZERO:purchasePrice;
    }

    public void setPurchasePrice(BigDecimal purchasePrice) {
        // Accepts null. The getter then reports zero, so a later read cannot tell null from an
        // explicit zero.
        this.purchasePrice = purchasePrice;
    }

    public BigDecimal getPayPrice() {
        // Same zero default as getPurchasePrice. With the sample values, payPrice 330 is returned
        // as is, and only an unset value becomes 0.
        return payPrice==null? BigDecimal.ZERO:payPrice;
    }

    public void setPayPrice(BigDecimal payPrice) {
        this.payPrice = payPrice;
    }

    public BigDecimal getDiscountPrice() {
        // Same zero default. In the sample, discountPrice 200 comes back unchanged.
        return discountPrice==null? BigDecimal.ZERO:discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getPromotionOrderType() {
        return promotionOrderType;
    }

    public void setPromotionOrderType(String promotionOrderType) {
        this.promotionOrderType = promotionOrderType;
    }

    public String getZhPromotionRule() {
        return zhPromotionRule;
    }

    public void setZhPromotionRule(String zhPromotionRule) {
        this.zhPromotionRule = zhPromotionRule;
    }

    public String getZhPromotionType() {
        return zhPromotionType;
    }

    public void setZhPromotionType(String zhPromotionType) {
        this.zhPromotionType = zhPromotionType;
    }

    public String getPromotionOrderTypeDesc() {
        return promotionOrderTypeDesc;
    }

    public void setPromotionOrderTypeDesc(String promotionOrderTypeDesc) {
        this.promotionOrderTypeDesc = promotionOrderTypeDesc;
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

    public long getPromotionOrderId() {
        return promotionOrderId;
    }

    public void setPromotionOrderId(long promotionOrderId) {
        this.promotionOrderId = promotionOrderId;
    }

    public int getQit() {
        return qit;
    }

    public void setQit(int qit) {
        this.qit = qit;
    }

    public ArrayList<GysGoodsStockVOListBean> getGysGoodsStockVOList() {
        // Returns the stored list itself, or null. Unlike the price getters there is no empty
        // default, so callers must check for null before iterating, and changes made through the
        // returned list change this bean.
        return gysGoodsStockVOList;
    }

    public void setGysGoodsStockVOList(ArrayList<GysGoodsStockVOListBean> gysGoodsStockVOList) {
        this.gysGoodsStockVOList = gysGoodsStockVOList;
    }

    /**
     * Serializable like its outer class, because the outer bean's default serialization writes
     * these as elements of gysGoodsStockVOList.
     */
    public static class GysGoodsStockVOListBean implements Serializable {
        /**
         * item_id : 10
         * goods_id : 377
         * history_goods_id : 377
         * history_goods_sales_info_id : 380
         * stock_id : 377
         * warehouse_id : 1
         * goods_image_no : 200000443
         * goods_no : 201710260023
         * goods_name : 水果6
         * stock_qit : 2
         * delivery_qit : 3
         * ck_qit : 0
         * item_qit : 3
         * item_price : 80
         * item_type : ZENG
         * is_promotion_goods : null
         * specific_name : 5斤/份
         */

        private long item_id;
        /**
         * The ids are primitive long and read 0 when the source omits them.
         */
        private long goods_id;
        private long history_goods_id;
        private long history_goods_sales_info_id;
        private long stock_id;
        private long warehouse_id;
        private String goods_image_no;
        /**
         * photo_url, buy_qit and wait_delivery_qit do not appear in the sample above. They stay
         * null or 0 unless set.
         */
        private String photo_url;
        private String goods_no;
        private String goods_name;
        /**
         * The quantity fields are independent ints, and no code here relates one to another. The
         * sample line carries stock_qit 2, delivery_qit 3 and item_qit 3 as separate values.
         */
        private int stock_qit;
        private int delivery_qit;
        private int ck_qit;
        private int item_qit;
        /**
         * Unlike the outer prices there is no zero default, so getItem_price returns null when
         * unset.
         */
        private BigDecimal item_price;
        private String item_type;
        /**
         * Typed Object because the sample only shows null. Callers must check its runtime type
         * before treating it as a flag or a value.
         */
        private Object is_promotion_goods;
        private String specific_name;
        private int buy_qit;
        private int wait_delivery_qit;

        public int getWait_delivery_qit() {
            return wait_delivery_qit;
        }

        public void setWait_delivery_qit(int wait_delivery_qit) {
            this.wait_delivery_qit = wait_delivery_qit;
        }

        public int getBuy_qit() {
            return buy_qit;
        }

        public void setBuy_qit(int buy_qit) {
            this.buy_qit = buy_qit;
        }

        public long getItem_id() {
            return item_id;
        }

        public void setItem_id(long item_id) {
            this.item_id = item_id;
        }

        public long getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(long goods_id) {
            this.goods_id = goods_id;
        }

        public long getHistory_goods_id() {
            return history_goods_id;
        }

        public void setHistory_goods_id(long history_goods_id) {
            this.history_goods_id = history_goods_id;
        }

        public long getHistory_goods_sales_info_id() {
            return history_goods_sales_info_id;
        }

        public void setHistory_goods_sales_info_id(long history_goods_sales_info_id) {
            this.history_goods_sales_info_id = history_goods_sales_info_id;
        }

        public long getStock_id() {
            return stock_id;
        }

        public void setStock_id(long stock_id) {
            this.stock_id = stock_id;
        }

        public long getWarehouse_id() {
            return warehouse_id;
        }

        public void setWarehouse_id(long warehouse_id) {
            this.warehouse_id = warehouse_id;
        }

        public String getGoods_image_no() {
            return goods_image_no;
        }

        public void setGoods_image_no(String goods_image_no) {
            this.goods_image_no = goods_image_no;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public String getGoods_no() {
            return goods_no;
        }

        public void setGoods_no(String goods_no) {
            this.goods_no = goods_no;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public int getStock_qit() {
            return stock_qit;
        }

        public void setStock_qit(int stock_qit) {
            this.stock_qit = stock_qit;
        }

        public int getDelivery_qit() {
            return delivery_qit;
        }

        public void setDelivery_qit(int delivery_qit) {
            this.delivery_qit = delivery_qit;
        }

        public int getCk_qit() {
            return ck_qit;
        }

        public void setCk_qit(int ck_qit) {
            this.ck_qit = ck_qit;
        }

        public int getItem_qit() {
            return item_qit;
        }

        public void setItem_qit(int item_qit) {
            this.item_qit = item_qit;
        }

        public BigDecimal getItem_price() {
            // Returns null if unset. Guard for null before any arithmetic.
            return item_price;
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

        public Object getIs_promotion_goods() {
            // Returns whatever object was set, possibly null.
            return is_promotion_goods;
        }

        public void setIs_promotion_goods(Object is_promotion_goods) {
            this.is_promotion_goods = is_promotion_goods;
        }

        public String getSpecific_name() {
            return specific_name;
        }

        public void setSpecific_name(String specific_name) {
            this.specific_name = specific_name;
        }
    }
}
