package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A promotion group of a returnable order: the promotion and the order lines bought under it.
 */
public class CxItemVOBean implements Serializable {
    private long promotionId;
    private String promotionTypeName;
    private BigDecimal payPrice;
    private List<PtItemVOBean> orderItemVOs;

    public long getPromotionId() {
        return promotionId;
    }

    public String getPromotionTypeName() {
        return promotionTypeName;
    }

    public BigDecimal getPayPrice() {
        return payPrice;
    }

    public List<PtItemVOBean> getOrderItemVOs() {
        return orderItemVOs;
    }
}
