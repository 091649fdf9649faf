/*
 * Carries one visit task record as a plain serializable holder. It covers the customer and
 * salesperson ids and names, the sign-in and sign-out times, places, coordinates, distances and
 * statuses, and the visit's summary and duration. There is no logic beyond getters and setters, so
 * each getter returns exactly what was last set. Most numeric fields are primitives, so a field
 * that was never set reads as 0 and cannot be told apart from a real zero.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

public class VisitRecoderBean implements Serializable {
    /**
     * The ids are primitive long, so a missing id reads as 0 rather than null.
     */
    private long  id;//	number	true	拜访任务主键
    private long  gysId;//	number	true	集团id
    private long  buyerId;//buyer_id	number	true	客户id
    private String  buyername;//	string	true	客户名称
    private long  userId;//	number	true	业务id
    private String  userName;//	string	true	业务名称
    /**
     * The date is kept as a String with no parsing. Its format is whatever the filler of this bean
     * supplies.
     */
    private String  visitDate;////	string	true	拜访日期
    private String  visitType;//	string	true	拜访类型
    private String  visitTypeDesc;//	string	true	拜访类型描述
    /**
     * Stored as a raw number. This class applies no unit or time zone, so callers must convert it
     * themselves.
     */
    private long signInTime ;//	number	true	签到时间
    private String signInLocaltionAreaName;//	string	true	签到地址
    /**
     * The sign-in coordinates are Strings, while signOutLongitude and signOutDimension are
     * doubles. Code that compares the two points must parse these first.
     */
    private String signInLongitude;//	string	true	签到经度
    private String  signInDimension;//	string	true	签到纬度
    /**
     * A float that reads 0.0 when never set, which looks the same as a distance of zero.
     */
    private float signInLocaltionDeviation;//	number	true	签到距离客户的距离，单位m
    private String  signInStatus;//	string	true	签到状态
    /**
     * Like signInTime, a record that was never given a sign-out time reads as 0 here.
     */
    private long signOutTime ;//	number	true	签退时间
    private String  signOutLocaltionAreaName;//	string	true	签退地址
    /**
     * A double, so an absent sign-out point reads as 0.0, 0.0 rather than null.
     */
    private double signOutLongitude ;//	number	true	签退经度
    private double  signOutDimension;//	number	true	签退纬度
    private float signOutLocaltionDeviation;//	number	true	签退距离客户的距离，单位m
    private String  signOutStatus;//	string	true	签退状态
    /**
     * Each code field (visitType, status, visitStatus) has a matching Desc field for display text.
     * Each of the pair has its own setter, so changing one does not update the other.
     */
    private String  status;//	string	true	拜访任务状态
    private String  statusDesc;//	string	true	拜访任务描述
    private String  summary;//	string	true	拜访总结
    /**
     * The duration is a preformatted String. It is not derived from signInTime and signOutTime,
     * and nothing here keeps it consistent with them.
     */
    private String durationTime;//拜访时长
    private String  visitStatus;//	string	true	拜访状态
    private String  visitStatusDesc;//	string	true	拜访状态描述

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGysId() {
        return gysId;
    }

    public void setGysId(long gysId) {
        this.gysId = gysId;
    }

    public long getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(long buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyername() {
        return buyername;
    }

    public void setBuyername(String buyername) {
        this.buyername = buyername;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public String getVisitTypeDesc() {
        return visitTypeDesc;
    }

    public void setVisitTypeDesc(String visitTypeDesc) {
        this.visitTypeDesc = visitTypeDesc;
    }

    public long getSignInTime() {
        return signInTime;
    }

    public void setSignInTime(long signInTime) {
        this.signInTime = signInTime;
    }

    public String getSignInLocaltionAreaName() {
        return signInLocaltionAreaName;
    }

    public void setSignInLocaltionAreaName(String signInLocaltionAreaName) {
        this.signInLocaltionAreaName = signInLocaltionAreaName;
    }

    /**
     * Returns the raw string with no parsing or validation. A caller that needs a number must
     * convert it and handle bad text.
     */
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

    public float getSignInLocaltionDeviation() {
        return signInLocaltionDeviation;
    }

    public void setSignInLocaltionDeviation(float signInLocaltionDeviation) {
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

    public String getSignOutLocaltionAreaName() {
        return signOutLocaltionAreaName;
    }

    public void setSignOutLocaltionAreaName(String signOutLocaltionAreaName) {
        this.signOutLocaltionAreaName = signOutLocaltionAreaName;
    }

    /**
     * Returns 0.0 if never set, unlike the String sign-in coordinates, which return null.
     */
    public double getSignOutLongitude() {
        return signOutLongitude;
    }

    public void setSignOutLongitude(double signOutLongitude) {
        this.signOutLongitude = signOutLongitude;
    }

    public double getSignOutDimension() {
        return signOutDimension;
    }

    public void setSignOutDimension(double signOutDimension) {
        this.signOutDimension = signOutDimension;
    }

    public float getSignOutLocaltionDeviation() {
        return signOutLocaltionDeviation;
    }

    public void setSignOutLocaltionDeviation(float signOutLocaltionDeviation) {
        this.signOutLocaltionDeviation = signOutLocaltionDeviation;
    }

    public String getSignOutStatus() {
        return signOutStatus;
    }

    public void setSignOutStatus(String signOutStatus) {
        this.signOutStatus = signOutStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(String durationTime) {
        this.durationTime = durationTime;
    }

    public String getVisitStatus() {
        return visitStatus;
    }

    public void setVisitStatus(String visitStatus) {
        this.visitStatus = visitStatus;
    }

    public String getVisitStatusDesc() {
        return visitStatusDesc;
    }

    public void setVisitStatusDesc(String visitStatusDesc) {
        this.visitStatusDesc = visitStatusDesc;
    }
}
