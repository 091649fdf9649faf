/*
 * Result of creating a return order. Its fields have getters only and no constructor sets them, so
 * they stay 0 or null unless assigned to the fields directly.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The return order just created: its id, number and amount.
 */
public class TuihuoSuccessBean implements Serializable {
    private long rejectedId;
    private String rejectedNo;
    private BigDecimal rejectedAmount;

    public long getRejectedId() {
        return rejectedId;
    }

    public String getRejectedNo() {
        return rejectedNo;
    }

    public BigDecimal getRejectedAmount() {
        return rejectedAmount;
    }
}
