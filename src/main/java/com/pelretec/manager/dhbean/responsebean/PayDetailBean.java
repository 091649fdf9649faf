/*
 * Holds payment figures for one order: several BigDecimal amounts plus an order id, a pay type, a
 * serial number and a gysNo string. Every BigDecimal getter returns BigDecimal.ZERO when its field
 * is null, so sums and comparisons on these amounts never meet a null. The cost is that an unset
 * amount and a real zero read alike.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayDetailBean implements Serializable {

    private BigDecimal payedAmount;
    private BigDecimal advanceAmount;
    private BigDecimal paidPayAmount;
    private BigDecimal orderPayAmount;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    /**
     * This is a boxed Long, so the order id can be null, unlike serialNo below, a primitive long
     * that reads 0 when unset.
     */
    private Long orderId;

    public BigDecimal getPayedAmount() {
        return payedAmount==null?BigDecimal.ZERO:payedAmount;
    }

    public void setPayedAmount(BigDecimal payedAmount) {
        this.payedAmount = payedAmount;
    }

    public BigDecimal getAdvanceAmount() {
        return advanceAmount==null?BigDecimal.ZERO:advanceAmount;
    }

    public void setAdvanceAmount(BigDecimal advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public BigDecimal getPaidPayAmount() {
        return paidPayAmount==null?BigDecimal.ZERO:paidPayAmount;
    }

    public void setPaidPayAmount(BigDecimal paidPayAmount) {
        this.paidPayAmount = paidPayAmount;
    }

    public BigDecimal getOrderPayAmount() {
        return orderPayAmount==null?BigDecimal.ZERO:orderPayAmount;
    }

    public void setOrderPayAmount(BigDecimal orderPayAmount) {
        this.orderPayAmount = orderPayAmount;
    }

    /**
     * Follows the same null-to-zero rule as the other amount getters, and no amount in this class
     * is computed from another.
     */
    public BigDecimal getAutiding_amount() {
        return autiding_amount==null?BigDecimal.ZERO:autiding_amount;
    }

    public void setAutiding_amount(BigDecimal autiding_amount) {
        this.autiding_amount = autiding_amount;
    }

    /**
     * Fields are declared between accessor groups; their placement has no effect on behaviour.
     */
    private BigDecimal autiding_amount;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    private String payType;

    public long getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(long serialNo) {
        this.serialNo = serialNo;
    }

    private long serialNo;

    public String getGysNo() {
        return gysNo;
    }

    public void setGysNo(String gysNo) {
        this.gysNo = gysNo;
    }

    private String gysNo;
}
