package com.pelretec.manager.dhbean;

import java.io.Serializable;

/**
 * One row of the customer visit report (statistics type 11): a customer, its address and its
 * visit sign-in status text, in ItemReportType1.vistPlanTotalModels. The getter keeps the
 * spelling "vist" of the JSON key.
 */
public class VisitTotalBean implements Serializable {

    private String buyerName;
    private String buyerAddress;
    private String vistSignStatus;

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public String getVistSignStatus() {
        return vistSignStatus;
    }
}
