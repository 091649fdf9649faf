/*
 * Stores one record of sign-in and sign-out details as private fields, each with a getter and
 * setter, and no logic. The sign-in and sign-out groups mirror each other field for field (time,
 * address, longitude, dimension, deviation and status) and are filled independently.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

/**
 * Every field is a primitive, a String or a Long, all of which Java serialization can write.
 */
public class CardRecordBean implements Serializable {
    /**
     * id, gysId, userId and deptId are boxed Long, so they can be null; assigning an unset one to
     * a primitive long throws NullPointerException on unboxing.
     */
    private Long id;
    private Long gysId;
    /**
     * The time fields are primitive longs and read 0 until set, so a record with no sign-out reads
     * signOutTime as 0, not null.
     */
    private long createTime;
    private long updateTime;
    private long signInTime;
    private String signInAddress;
    /**
     * Coordinates and deviation are kept as Strings; nothing parses or checks their format, so
     * callers must convert them before any numeric use.
     */
    private String signInLongitude;
    private String signInDimension;
    private String signInLocaltionDeviation;
    /**
     * Status Strings are stored as given; no set of allowed values is enforced here.
     */
    private String signInStatus;
    private long signOutTime;
    private String signOutAddress;
    private String signOutLongitude;
    private String signOutDimension;
    private String signOutLocaltionDeviation;
    private String signOutStatus;
    private Long userId;
    private Long deptId;
    /**
     * cardType is likewise a free String with no validation.
     */
    private String cardType;
    /**
     * cdTime and ztTime are ints defaulting to 0, and no setter derives them from the sign-in or
     * sign-out times.
     */
    private int cdTime;
    private int ztTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGysId() {
        return gysId;
    }

    public void setGysId(Long gysId) {
        this.gysId = gysId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getDeptId() {
        return deptId;
    }

    public void setDeptId(Long deptId) {
        this.deptId = deptId;
    }

    /**
     * The accessors appear in a different order from the field declarations, but each one still
     * reads or writes only its own field.
     */
    public long getSignInTime() {
        return signInTime;
    }

    public void setSignInTime(long signInTime) {
        this.signInTime = signInTime;
    }

    public String getSignInAddress() {
        return signInAddress;
    }

    public void setSignInAddress(String signInAddress) {
        this.signInAddress = signInAddress;
    }

    public String getSignInLongitude() {
        return signInLongitude;
    }

    public void setSignInLongitude(String signInLongitude) {
        this.signInLongitude = signInLongitude;
    }

    public String getSignInDimension() {
        return signInDimension;
    }

    public void setSignInDimension(String signInDimension) {
        this.signInDimension = signInDimension;
    }

    public String getSignInLocaltionDeviation() {
        return signInLocaltionDeviation;
    }

    public void setSignInLocaltionDeviation(String signInLocaltionDeviation) {
        this.signInLocaltionDeviation = signInLocaltionDeviation;
    }

    public String getSignInStatus() {
        return signInStatus;
    }

    public void setSignInStatus(String signInStatus) {
        this.signInStatus = signInStatus;
    }

    public long getSignOutTime() {
        return signOutTime;
    }

    public void setSignOutTime(long signOutTime) {
        this.signOutTime = signOutTime;
    }

    public String getSignOutAddress() {
        return signOutAddress;
    }

    public void setSignOutAddress(String signOutAddress) {
        this.signOutAddress = signOutAddress;
    }

    public String getSignOutLongitude() {
        return signOutLongitude;
    }

    public void setSignOutLongitude(String signOutLongitude) {
        this.signOutLongitude = signOutLongitude;
    }

    public String getSignOutDimension() {
        return signOutDimension;
    }

    public void setSignOutDimension(String signOutDimension) {
        this.signOutDimension = signOutDimension;
    }

    public String getSignOutLocaltionDeviation() {
        return signOutLocaltionDeviation;
    }

    public void setSignOutLocaltionDeviation(String signOutLocaltionDeviation) {
        this.signOutLocaltionDeviation = signOutLocaltionDeviation;
    }

    public String getSignOutStatus() {
        return signOutStatus;
    }

    public void setSignOutStatus(String signOutStatus) {
        this.signOutStatus = signOutStatus;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public int getCdTime() {
        return cdTime;
    }

    public void setCdTime(int cdTime) {
        this.cdTime = cdTime;
    }

    public int getZtTime() {
        return ztTime;
    }

    public void setZtTime(int ztTime) {
        this.ztTime = ztTime;
    }
}
