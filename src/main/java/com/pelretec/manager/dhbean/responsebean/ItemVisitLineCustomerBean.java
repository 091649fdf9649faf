package com.pelretec.manager.dhbean.responsebean;

/**
 * A customer that can be put on a visit route or plan.
 */
public class ItemVisitLineCustomerBean {
    private long id;
    private String buyerName;
    private String address;
    private String latitude;
    private String longitude;

    public long getId() {
        return id;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
