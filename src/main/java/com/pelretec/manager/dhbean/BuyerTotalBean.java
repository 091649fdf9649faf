package com.pelretec.manager.dhbean;

import java.io.Serializable;

/**
 * One row of the customer detail report (statistics type 10): a customer with its contact, phone
 * and region, in ItemReportType1.buyerTotalModels.
 */
public class BuyerTotalBean implements Serializable {

    private String buyerName;
    private String legalPerson;
    private String buyerMobile;
    private String regionName;

    public String getBuyerName() {
        return buyerName;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getBuyerMobile() {
        return buyerMobile;
    }

    public String getRegionName() {
        return regionName;
    }
}
