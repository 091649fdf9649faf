/*
 * Serializable per-buyer row of sales figures: buyer id and name plus sales, cost and ml amounts
 * and salesMll, each a BigDecimal.
 */
package com.pelretec.manager.dhbean;

import java.io.Serializable;
import java.math.BigDecimal;

public class SaleMlBean implements Serializable {
    /**
     * Boxed Long, so it is null until set rather than 0.
     */
    private Long buyerId;
    private String buyerName;

    /**
     * All four amounts are set independently and start null; nothing here computes mlAmout or
     * salesMll from salesAmout and costAmout, so callers must keep them consistent and handle null
     * before arithmetic.
     */
    private BigDecimal salesAmout;
    private BigDecimal costAmout;
    private BigDecimal mlAmout;
    private BigDecimal salesMll;

    public Long getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(Long buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public BigDecimal getSalesAmout() {
        return salesAmout;
    }

    public void setSalesAmout(BigDecimal salesAmout) {
        this.salesAmout = salesAmout;
    }

    public BigDecimal getCostAmout() {
        return costAmout;
    }

    public void setCostAmout(BigDecimal costAmout) {
        this.costAmout = costAmout;
    }

    public BigDecimal getMlAmout() {
        return mlAmout;
    }

    public void setMlAmout(BigDecimal mlAmout) {
        this.mlAmout = mlAmout;
    }

    public BigDecimal getSalesMll() {
        return salesMll;
    }

    public void setSalesMll(BigDecimal salesMll) {
        this.salesMll = salesMll;
    }
}
