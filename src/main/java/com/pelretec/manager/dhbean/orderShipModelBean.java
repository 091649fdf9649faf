package com.pelretec.manager.dhbean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One row of the orders-to-ship report (statistics type 4): customer, amount, salesperson and pay
 * type, in ItemReportType1.orderShipModels. The getter keeps the spelling "Amout" of the JSON
 * key; the screen rounds goodsAmout, so it must be sent.
 */
public class orderShipModelBean implements Serializable {

    private String buyerName;
    private BigDecimal goodsAmout;
    private String salesPerson;
    private String payType;

    public String getBuyerName() {
        return buyerName;
    }

    public BigDecimal getGoodsAmout() {
        return goodsAmout;
    }

    public String getSalesPerson() {
        return salesPerson;
    }

    public String getPayType() {
        return payType;
    }
}
