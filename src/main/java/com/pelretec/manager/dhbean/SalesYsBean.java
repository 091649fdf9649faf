/*
 * Serializable per-buyer receivable row holding buyer id and name with opening, payment,
 * sales-order and closing amounts as BigDecimals.
 */
package com.pelretec.manager.dhbean;

import java.io.Serializable;
import java.math.BigDecimal;

public class SalesYsBean implements Serializable {
    private Long buyerId;
    private String buyerName;

    /**
     * Every amount starts null, so check before calling BigDecimal methods on a getter result.
     */
    private BigDecimal qcAmount;//应收期初金额

    private BigDecimal chAmount;//付款金额

    private BigDecimal xsAmount;//销售单金额

    /**
     * Set on its own like the others; this class does not derive it from qcAmount, chAmount and
     * xsAmount, so the figures agree only if the supplier of the data makes them agree.
     */
    private BigDecimal qmAmount;//应收期末金额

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

    public BigDecimal getQcAmount() {
        return qcAmount;
    }

    public void setQcAmount(BigDecimal qcAmount) {
        this.qcAmount = qcAmount;
    }

    public BigDecimal getChAmount() {
        return chAmount;
    }

    public void setChAmount(BigDecimal chAmount) {
        this.chAmount = chAmount;
    }

    public BigDecimal getXsAmount() {
        return xsAmount;
    }

    public void setXsAmount(BigDecimal xsAmount) {
        this.xsAmount = xsAmount;
    }

    public BigDecimal getQmAmount() {
        return qmAmount;
    }

    public void setQmAmount(BigDecimal qmAmount) {
        this.qmAmount = qmAmount;
    }
}
