/*
 * Holds three strings describing a payment method and an operation, each stored and returned
 * unchanged, including null. paymethod_desc is declared after its accessors, which Java permits.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

public class PayType implements Serializable{
    private String operate_desc;
    /**
     * paymethod_type and paymethod_desc are set separately, so nothing keeps the text matching the
     * type.
     */
    private String paymethod_type;

    public String getOperate_desc() {
        return operate_desc;
    }

    public void setOperate_desc(String operate_desc) {
        this.operate_desc = operate_desc;
    }

    public String getPaymethod_type() {
        return paymethod_type;
    }

    public void setPaymethod_type(String paymethod_type) {
        this.paymethod_type = paymethod_type;
    }

    public String getPaymethod_desc() {
        return paymethod_desc;
    }

    public void setPaymethod_desc(String paymethod_desc) {
        this.paymethod_desc = paymethod_desc;
    }

    private String paymethod_desc;
}
