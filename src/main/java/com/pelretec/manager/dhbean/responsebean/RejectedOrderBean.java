/*
 * Holds one return-order row as received: its id and number, status code with its name, buyer,
 * refund status, returned amount, how many kinds and pieces were returned, the creation time as a
 * long, and the returned goods.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.math.BigDecimal;
import java.util.List;

/**
 * A row of the return-order list.
 */
public class RejectedOrderBean {
    private long id;
    private String rejectedNo;
    private String rejectedStatus;
    private String rejectedStatusName;
    private String rejectedBuyerName;
    private String refundStatus;
    private BigDecimal rejectedAmount;
    private int rejectedCot;//退货种数
    private int rejectedTotal;//退货总数
    /**
     * A long, unlike the text times of the order beans, so it reads as 0 when never set.
     */
    private long rejectedCreateTime;
    private List<GysRejectedGoods> gysRejectedItems;

    public long getId() {
        return id;
    }

    public String getRejectedNo() {
        return rejectedNo;
    }

    public String getRejectedStatus() {
        return rejectedStatus;
    }

    public String getRejectedStatusName() {
        return rejectedStatusName;
    }

    public String getRejectedBuyerName() {
        return rejectedBuyerName;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    /**
     * No zero default, so an absent amount comes back as null.
     */
    public BigDecimal getRejectedAmount() {
        return rejectedAmount;
    }

    public int getRejectedCot() {
        return rejectedCot;
    }

    public int getRejectedTotal() {
        return rejectedTotal;
    }

    public long getRejectedCreateTime() {
        return rejectedCreateTime;
    }

    public List<GysRejectedGoods> getGysRejectedItems() {
        return gysRejectedItems;
    }
}
