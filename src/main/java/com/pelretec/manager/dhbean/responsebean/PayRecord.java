/*
 * Gathers a payment summary of three amounts with a list of PayRecordList entries. The amount
 * getters return BigDecimal.ZERO for null fields, while the list getter returns the stored list or
 * null.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Does not implement Serializable, and nothing here checks that the three amounts agree with each
 * other or with the list.
 */
public class PayRecord {
    private BigDecimal pay_amount;
    private BigDecimal un_pay_amount;
    private BigDecimal payed_amount;
    private List<PayRecordList> payment_record_list;

    public BigDecimal getPay_amount() {
        return pay_amount==null?BigDecimal.ZERO:pay_amount;
    }

    public void setPay_amount(BigDecimal pay_amount) {
        this.pay_amount = pay_amount;
    }

    public BigDecimal getUn_pay_amount() {
        return un_pay_amount==null?BigDecimal.ZERO:un_pay_amount;
    }

    public void setUn_pay_amount(BigDecimal un_pay_amount) {
        this.un_pay_amount = un_pay_amount;
    }

    public BigDecimal getPayed_amount() {
        return payed_amount==null?BigDecimal.ZERO:payed_amount;
    }

    public void setPayed_amount(BigDecimal payed_amount) {
        this.payed_amount = payed_amount;
    }

    public List<PayRecordList> getPayment_record_list() {
        return payment_record_list;
    }

    public void setPayment_record_list(List<PayRecordList> payment_record_list) {
        this.payment_record_list = payment_record_list;
    }
}
