/*
 * Holds one refund as received: its number, status code, amount and creation time as a long. Java
 * serialization can write it out because it is Serializable.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One refund of a return order. refundStatus "1" is not refunded yet.
 */
public class RejectedRefunds implements Serializable {
    private String refundNo;
    private String refundStatus;
    private BigDecimal refundAmount;
    private long refundCreateTime;

    public String getRefundNo() {
        return refundNo;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public long getRefundCreateTime() {
        return refundCreateTime;
    }
}
