package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 确认订单: what the cart comes to before the order is created. order_seq and order_no are
 * handed back when the order is created; goods come as plain lines and as promotion groups.
 */
public class ConfirmOrderBean implements Serializable {
    private String order_seq;
    private String order_no;
    private String gys_no;
    private String gys_name;
    private int total_goods_count;//商品种数
    private int total_goods_qit;//商品总数
    private BigDecimal sum_goods_amount;
    private BigDecimal discount_amount;
    private BigDecimal pay_amount;
    private BigDecimal yfkAmount;//预付款余额
    private List<PayMethodListBean> pay_method_list;
    private List<ConfirmGoodsListBean> confirm_goods_list;
    private List<AppPromotionRuleVOBean> appPromotionRuleVO;

    public String getOrder_seq() {
        return order_seq;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getGys_no() {
        return gys_no;
    }

    public String getGys_name() {
        return gys_name;
    }

    public int getTotal_goods_count() {
        return total_goods_count;
    }

    public int getTotal_goods_qit() {
        return total_goods_qit;
    }

    public BigDecimal getSum_goods_amount() {
        return sum_goods_amount == null ? BigDecimal.ZERO : sum_goods_amount;
    }

    public BigDecimal getDiscount_amount() {
        return discount_amount == null ? BigDecimal.ZERO : discount_amount;
    }

    public BigDecimal getPay_amount() {
        return pay_amount == null ? BigDecimal.ZERO : pay_amount;
    }

    public BigDecimal getYfkAmount() {
        return yfkAmount == null ? BigDecimal.ZERO : yfkAmount;
    }

    public List<PayMethodListBean> getPay_method_list() {
        return pay_method_list;
    }

    public List<ConfirmGoodsListBean> getConfirm_goods_list() {
        return confirm_goods_list;
    }

    public List<AppPromotionRuleVOBean> getAppPromotionRuleVO() {
        return appPromotionRuleVO;
    }

    /**
     * 支付方式, the same three fields as PayType.
     */
    public static class PayMethodListBean extends PayType {
    }

    /**
     * A plain goods line: the same fields as a promotion's goods line ZhPromotionGoodsBean.
     */
    public static class ConfirmGoodsListBean extends ZhPromotionGoodsBean {
    }

    /**
     * 促销: a promotion with its goods and gifts; DDCX is an order-level promotion.
     */
    public static class AppPromotionRuleVOBean implements Serializable {
        private String promotionOrderType;
        private String promotionOrderTypeDesc;
        private BigDecimal payMoney;
        private int qit;
        private List<AppConfirmOrderGoodsVOBean> appConfirmOrderGoodsVO;

        public String getPromotionOrderType() {
            return promotionOrderType;
        }

        public String getPromotionOrderTypeDesc() {
            return promotionOrderTypeDesc;
        }

        public BigDecimal getPayMoney() {
            return payMoney;
        }

        public int getQit() {
            return qit;
        }

        public List<AppConfirmOrderGoodsVOBean> getAppConfirmOrderGoodsVO() {
            return appConfirmOrderGoodsVO;
        }

        /**
         * A goods line of the promotion; item_type GIFT marks a gift.
         */
        public static class AppConfirmOrderGoodsVOBean extends ZhPromotionGoodsBean {
            private String item_type;

            public String getItem_type() {
                return item_type;
            }
        }
    }
}
