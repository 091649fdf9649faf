package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

/**
 * A customer the salesman can visit, with its visit state. Coordinates are strings; distance is
 * the distance from the salesman in metres, as text.
 */
public class VisitCustomerBean implements Serializable {
    private long id;
    private String buyerName;
    private String legalPerson;
    private String fullAddress;
    //纬度
    private String latitude;
    //经度
    private String longitude;
    //客户状态 ON 为有效
    private String buyerStatus;
    //是否变更了区域 Y/N
    private String changeRegion;
    private String distance;
    //拜访状态, UNDERWAY 为拜访中
    private String visitStatus;
    //多少天未拜访
    private int days;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getBuyerStatus() {
        return buyerStatus;
    }

    public String getChangeRegion() {
        return changeRegion;
    }

    public String getDistance() {
        return distance;
    }

    public String getVisitStatus() {
        return visitStatus;
    }

    public int getDays() {
        return days;
    }
}
