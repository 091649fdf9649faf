/*
 * Groups a time range and four StateType selections, for delivery, payment, return type and return
 * status, and only stores and returns them.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

public class ShuaiXuanTuiHuo implements Serializable {
    /**
     * Both times are Strings with no parsing and no check that createTime comes before endTime;
     * their format is whatever the caller sets.
     */
    private String createTime;
    private String endTime;
    /**
     * Java serialization of this object needs each non-null StateType value to be serializable, or
     * writing it throws NotSerializableException.
     */
    private StateType deliverStatus;//发货状态
    private StateType payStatus;//付款状态
    private StateType rejectedType;//退货类型
    private StateType rejectedStatus;//退货状态

    public StateType getDeliverStatus() {
        return deliverStatus;
    }

    public void setDeliverStatus(StateType deliverStatus) {
        this.deliverStatus = deliverStatus;
    }

    public StateType getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(StateType payStatus) {
        this.payStatus = payStatus;
    }

    public StateType getRejectedType() {
        return rejectedType;
    }

    public void setRejectedType(StateType rejectedType) {
        this.rejectedType = rejectedType;
    }

    public StateType getRejectedStatus() {
        return rejectedStatus;
    }

    public void setRejectedStatus(StateType rejectedStatus) {
        this.rejectedStatus = rejectedStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
