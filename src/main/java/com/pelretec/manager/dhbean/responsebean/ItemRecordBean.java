package com.pelretec.manager.dhbean.responsebean;

/**
 * A row of the visit-record list: the customer, when the visit began (epoch milliseconds, as
 * text) and the visit's detail.
 */
public class ItemRecordBean {
    private String buyerName;
    private String visitTime;
    private VisitRecordDetail gysBuyerVisitDetail;

    public String getBuyerName() {
        return buyerName;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public VisitRecordDetail getGysBuyerVisitDetail() {
        return gysBuyerVisitDetail;
    }
}
