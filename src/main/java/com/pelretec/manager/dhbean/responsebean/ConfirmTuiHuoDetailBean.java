package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A return-order draft for one buyer: the orders goods are returned from and the amount in all,
 * as the return cart and the confirm-for-buy-now answers carry it.
 */
public class ConfirmTuiHuoDetailBean implements Serializable {
    private long buyerId;
    private String buyerName;
    private BigDecimal amountTotal;
    private List<ContactOrderBean> orderVOs;

    public long getBuyerId() {
        return buyerId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public BigDecimal getAmountTotal() {
        return amountTotal;
    }

    public List<ContactOrderBean> getOrderVOs() {
        return orderVOs;
    }
}
