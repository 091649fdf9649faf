/*
 * Carries one order's detail as the server sends it: its number, status codes with display texts,
 * the receiver's contact and address, goods counts, amounts, remarks, attachment files, plain
 * goods lines and promotions with their lines. The nested types build on one another.
 * GoodsListBean extends OrderGoods with a package specification, and AppOrderItemVOBean extends
 * GoodsListBean with an item type, so a promotion line carries every field of a plain line.
 */
package com.pelretec.manager.dhbean.responsebean;

import com.pelretec.manager.dhbean.OrderFile;
import com.pelretec.manager.dhbean.OrderRemark;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情: status, receiver, amounts, remarks, attachments, and the goods as plain lines and as
 * promotion groups. The amount getters read an absent amount as zero.
 */
public class OrderDetailResponse {
    private String order_no;
    private String gys_no;
    private String order_type;
    private String order_status;
    private String order_status_desc;
    private String pay_status;
    private String pay_status_desc;
    private String pay_method_desc;
    private String delivery_status_desc;
    private String shipping_status_desc;
    private String contactPerson;
    private String contactPhone;
    private String address_detail;
    private String hope_recipient_time;//预计到货时间
    /**
     * Both counts are primitives, so they read as 0 when never set.
     */
    private int goods_count;//商品种数
    private int goods_qit;//商品总数
    private BigDecimal order_amount;
    /**
     * The difference from pay_amount is the price change. For example, 120.00 here and 100.00 in
     * pay_amount means the payable amount was lowered by 20.00.
     */
    private BigDecimal original_pay_amount;//改价前的应付金额
    private BigDecimal pay_amount;
    private ArrayList<OrderRemark> gysOrderRemark;
    /**
     * Remarks, attachments and the goods lists come back as sent, with no empty-list default, so
     * an order without them may give null.
     */
    private List<OrderFile> orderFile;
    private List<GoodsListBean> goods_list;
    private List<AppPromotionRuleVOBean> appPromotionRuleVO;

    public String getOrder_no() {
        return order_no;
    }

    public String getGys_no() {
        return gys_no;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getOrder_status_desc() {
        return order_status_desc;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getPay_status_desc() {
        return pay_status_desc;
    }

    public String getPay_method_desc() {
        return pay_method_desc;
    }

    public String getDelivery_status_desc() {
        return delivery_status_desc;
    }

    public String getShipping_status_desc() {
        return shipping_status_desc;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public String getHope_recipient_time() {
        return hope_recipient_time;
    }

    public int getGoods_count() {
        return goods_count;
    }

    public int getGoods_qit() {
        return goods_qit;
    }

    public BigDecimal getOrder_amount() {
        return order_amount == null ? BigDecimal.ZERO : order_amount;
    }

    public BigDecimal getOriginal_pay_amount() {
        return original_pay_amount == null ? BigDecimal.ZERO : original_pay_amount;
    }

    public BigDecimal getPay_amount() {
        return pay_amount == null ? BigDecimal.ZERO : pay_amount;
    }

    public ArrayList<OrderRemark> getGysOrderRemark() {
        return gysOrderRemark;
    }

    public List<OrderFile> getOrderFile() {
        return orderFile;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public List<AppPromotionRuleVOBean> getAppPromotionRuleVO() {
        return appPromotionRuleVO;
    }

    /**
     * An order line: the fields of OrderGoods plus the package specification.
     */
    public static class GoodsListBean extends OrderGoods {
        private String package_specific;

        public String getPackage_specific() {
            return package_specific;
        }

        /**
         * The only setter in this file, so package_specific can be changed after the object is
         * received, also on the promotion lines that inherit it.
         */
        public void setPackage_specific(String package_specific) {
            this.package_specific = package_specific;
        }
    }

    /**
     * 促销: a promotion of the order with its lines; DDCX is an order-level promotion.
     */
    public static class AppPromotionRuleVOBean {
        private String promotionOrderType;
        private String promotionOrderTypeDesc;
        private BigDecimal payMoney;
        /**
         * A primitive count, so it reads as 0 when never set.
         */
        private int qit;
        private List<AppOrderItemVOBean> appOrderItemVO;

        public String getPromotionOrderType() {
            return promotionOrderType;
        }

        public String getPromotionOrderTypeDesc() {
            return promotionOrderTypeDesc;
        }

        /**
         * Returned as received, without the zero default the order-level amounts have, so it may
         * be null.
         */
        public BigDecimal getPayMoney() {
            return payMoney;
        }

        public int getQit() {
            return qit;
        }

        public List<AppOrderItemVOBean> getAppOrderItemVO() {
            return appOrderItemVO;
        }

        /**
         * A line of the promotion; item_type GIFT marks a gift.
         */
        public static class AppOrderItemVOBean extends GoodsListBean {
            /**
             * Because this class extends GoodsListBean, a gift line still carries the full
             * order-line fields and the package specification.
             */
            private String item_type;

            public String getItem_type() {
                return item_type;
            }
        }
    }
}
