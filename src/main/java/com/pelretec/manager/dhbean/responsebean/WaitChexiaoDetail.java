/*
 * Wraps a pending list as a goods count plus a list of promotion groups. Each group is a
 * WaitCheXiaoBean with its own stock lines, so a caller reaches every line through deliverylist
 * and then each group's gysGoodsStockVOList. It is a plain serializable holder and keeps no link
 * between goodsCount and the lists it contains.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.util.ArrayList;

public class WaitChexiaoDetail implements Serializable {

    /**
     * goodsCount : 1000
     * deliverylist : [{"promotionName":"[满减]满30减30，最多减40，指定活动，按货值均分","purchasePrice":66,"payPrice":330,"discountPrice":200,"promotionOrderType":"ZH","zhPromotionRule":"ZH_MONEY","zhPromotionType":"FREE_POST","promotionOrderTypeDesc":"满赠和满减","zhPromotionRuleDesc":"达到一定金额","zhPromotionTypeDesc":"赠送运费券","promotionOrderId":232,"qit":0,"gysGoodsStockVOList":[{"item_id":10,"goods_id":377,"history_goods_id":377,"history_goods_sales_info_id":380,"stock_id":377,"warehouse_id":1,"goods_image_no":"200000443","goods_no":"201710260023","goods_name":"水果6","stock_qit":2,"delivery_qit":3,"ck_qit":0,"item_qit":3,"item_price":80,"item_type":"ZENG","is_promotion_goods":null,"specific_name":"5斤/份"},{"item_id":6,"goods_id":5,"history_goods_id":380,"history_goods_sales_info_id":409,"stock_id":381,"warehouse_id":1,"goods_image_no":"100000139","goods_no":"100000139","goods_name":"商超6.5l10.5","stock_qit":5,"delivery_qit":2,"ck_qit":0,"item_qit":2,"item_price":85,"item_type":"ZENG","is_promotion_goods":null,"specific_name":"7L /桶 "}]},{"promotionName":"铂金","purchasePrice":33,"payPrice":0,"discountPrice":33,"promotionOrderType":"ZH","zhPromotionRule":"ZH_HUIYUAN_KE","zhPromotionType":"MONEY","promotionOrderTypeDesc":"满赠和满减","zhPromotionRuleDesc":"按会员客户","zhPromotionTypeDesc":"减总价","promotionOrderId":233,"qit":0,"gysGoodsStockVOList":[{"item_id":9,"goods_id":378,"history_goods_id":378,"history_goods_sales_info_id":381,"stock_id":378,"warehouse_id":1,"goods_image_no":"200000111","goods_no":"294","goods_name":"艾叶水果装","stock_qit":2,"delivery_qit":3,"ck_qit":0,"item_qit":3,"item_price":11,"item_type":"ZENG","is_promotion_goods":null,"specific_name":"11斤"}]}]
     */

    private long goodsCount;
    /**
     * A concrete ArrayList, so default serialization of this wrapper also writes each Serializable
     * WaitCheXiaoBean inside it. It is null when never set.
     */
    private ArrayList<WaitCheXiaoBean> deliverylist;

    /**
     * Returns the stored count, not one computed from the list. In the sample it is 1000, while
     * the two groups carry three stock lines in all.
     */
    public long getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(long goodsCount) {
        this.goodsCount = goodsCount;
    }

    /**
     * Returns the stored list itself, or null. There is no empty default, so callers must check
     * for null before iterating.
     */
    public ArrayList<WaitCheXiaoBean> getDeliverylist() {
        return deliverylist;
    }

    public void setDeliverylist(ArrayList<WaitCheXiaoBean> deliverylist) {
        this.deliverylist = deliverylist;
    }


}
