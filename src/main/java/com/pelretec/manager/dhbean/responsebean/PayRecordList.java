package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One payment made on an order (付款记录), with the fields a payment is added with.
 */
public class PayRecordList implements Serializable {
    private String serialNumber;//流水号
    private String payType;//CASHPAYMENT 现金, ZHUANZHANG 转账, ...
    private BigDecimal transactionAmount;
    private String remark;
    private String createTime;

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * The label of payType as the pay popup names the ways the app records; any other code (a
     * payment made elsewhere) is shown as is.
     */
    public String getPayTypeDesc() {
        if ("CASHPAYMENT".equals(payType)) {
            return "现金付款";
        } else if ("ZHUANZHANG".equals(payType)) {
            return "转账付款";
        }
        return payType;
    }

    public BigDecimal getTransactionAmount() {
        return transactionAmount == null ? BigDecimal.ZERO : transactionAmount;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }
}
