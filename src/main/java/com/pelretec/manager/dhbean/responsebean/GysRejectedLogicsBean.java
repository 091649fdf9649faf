/*
 * Serializable bean for one log entry attached to a rejection. It stores links to the rejection by
 * id and number, to a buyer and a user by id, and to logicGysId, plus a type, the user's mobile
 * and name, detail text, two untyped fields and create and update times. Each field has a plain
 * getter and setter with no checks.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

public class GysRejectedLogicsBean implements Serializable {
    private long id;
    private long logicGysId;
    private long logicRejectedId;
    private String logicRejectedNo;
    private long logicBuyerId;
    private long logicUserId;
    private String logicType;
    /**
     * Stored as the exact String given, with no format check.
     */
    private String logicUserMobile;
    private String logicUserName;
    private String logicDetail;
    /**
     * Both are typed Object, so any value is accepted and a caller must check its type before
     * using it. Each starts as null.
     */
    private Object logicIp;
    private Object logicSource;
    /**
     * Both times are primitive longs that read as 0 until set. Nothing keeps the update time at or
     * after the create time.
     */
    private long logicCreateTime;
    private long logicUpdateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getLogicGysId() {
        return logicGysId;
    }

    public void setLogicGysId(long logicGysId) {
        this.logicGysId = logicGysId;
    }

    public long getLogicRejectedId() {
        return logicRejectedId;
    }

    public void setLogicRejectedId(long logicRejectedId) {
        this.logicRejectedId = logicRejectedId;
    }

    public String getLogicRejectedNo() {
        return logicRejectedNo;
    }

    public void setLogicRejectedNo(String logicRejectedNo) {
        this.logicRejectedNo = logicRejectedNo;
    }

    public long getLogicBuyerId() {
        return logicBuyerId;
    }

    public void setLogicBuyerId(long logicBuyerId) {
        this.logicBuyerId = logicBuyerId;
    }

    public long getLogicUserId() {
        return logicUserId;
    }

    public void setLogicUserId(long logicUserId) {
        this.logicUserId = logicUserId;
    }

    public String getLogicType() {
        return logicType;
    }

    public void setLogicType(String logicType) {
        this.logicType = logicType;
    }

    public String getLogicUserMobile() {
        return logicUserMobile;
    }

    public void setLogicUserMobile(String logicUserMobile) {
        this.logicUserMobile = logicUserMobile;
    }

    public String getLogicUserName() {
        return logicUserName;
    }

    public void setLogicUserName(String logicUserName) {
        this.logicUserName = logicUserName;
    }

    public String getLogicDetail() {
        return logicDetail;
    }

    public void setLogicDetail(String logicDetail) {
        this.logicDetail = logicDetail;
    }

    public Object getLogicIp() {
        return logicIp;
    }

    public void setLogicIp(Object logicIp) {
        this.logicIp = logicIp;
    }

    public Object getLogicSource() {
        return logicSource;
    }

    public void setLogicSource(Object logicSource) {
        this.logicSource = logicSource;
    }

    public long getLogicCreateTime() {
        return logicCreateTime;
    }

    public void setLogicCreateTime(long logicCreateTime) {
        this.logicCreateTime = logicCreateTime;
    }

    public long getLogicUpdateTime() {
        return logicUpdateTime;
    }

    public void setLogicUpdateTime(long logicUpdateTime) {
        this.logicUpdateTime = logicUpdateTime;
    }
}
