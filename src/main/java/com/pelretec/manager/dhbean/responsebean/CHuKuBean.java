/*
 * Holds one record's values as private fields, each exposed through a getter and setter pair, with
 * no logic between them. Identifiers and times are primitive longs, so unset ones read as 0, while
 * several descriptive fields are typed Object and start as null.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

/**
 * Serializable, so any value placed in an Object field must itself be serializable for the bean to
 * serialize.
 */
public class CHuKuBean implements Serializable {
    private long id;
    private long gysId;
    private String outNo;
    /**
     * The time fields are independent longs: no setter checks that one is earlier than another.
     */
    private long createTime;
    private long updateTime;
    /**
     * applyUserid is a long while applyUsername is an Object; the two are set separately and
     * nothing keeps them matching.
     */
    private long applyUserid;
    private long outStockId;
    /**
     * outType and outStatus are Strings while outTypeName and outStatusName are Objects; setting
     * one of a pair never updates the other.
     */
    private String outType;
    private String outStatus;
    private long outTime;
    /**
     * Object fields start as null and accept any value, so callers must check the runtime type
     * before casting.
     */
    private Object outDesc;
    private Object outCancelReason;
    private Object outCancelDetail;
    private String outStockName;
    private Object outTypeName;
    private Object outStatusName;
    private Object applyUsername;
    private Object outStatusFlag;
    /**
     * gysStockId and orderId are Objects, unlike the long gysId and outStockId, so they may be
     * null and may hold any type.
     */
    private Object gysStockId;
    private Object orderId;
    private Object auditFlag;
    /**
     * goodsCount and goodsTotal are separate ints with no relation kept between them, and both
     * default to 0.
     */
    private int goodsCount;
    private int goodsTotal;
    /**
     * rkId is a primitive long, so an unset value reads as 0 rather than null.
     */
    private long rkId;

    /**
     * Each getter returns the field as stored, and each setter assigns its argument without
     * validation or null checks.
     */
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

    public String getOutNo() {
        return outNo;
    }

    public void setOutNo(String outNo) {
        this.outNo = outNo;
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

    public long getApplyUserid() {
        return applyUserid;
    }

    public void setApplyUserid(long applyUserid) {
        this.applyUserid = applyUserid;
    }

    public long getOutStockId() {
        return outStockId;
    }

    public void setOutStockId(long outStockId) {
        this.outStockId = outStockId;
    }

    public String getOutType() {
        return outType;
    }

    public void setOutType(String outType) {
        this.outType = outType;
    }

    public String getOutStatus() {
        return outStatus;
    }

    public void setOutStatus(String outStatus) {
        this.outStatus = outStatus;
    }

    public long getOutTime() {
        return outTime;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    public Object getOutDesc() {
        return outDesc;
    }

    public void setOutDesc(Object outDesc) {
        this.outDesc = outDesc;
    }

    public Object getOutCancelReason() {
        return outCancelReason;
    }

    public void setOutCancelReason(Object outCancelReason) {
        this.outCancelReason = outCancelReason;
    }

    public Object getOutCancelDetail() {
        return outCancelDetail;
    }

    public void setOutCancelDetail(Object outCancelDetail) {
        this.outCancelDetail = outCancelDetail;
    }

    public String getOutStockName() {
        return outStockName;
    }

    public void setOutStockName(String outStockName) {
        this.outStockName = outStockName;
    }

    public Object getOutTypeName() {
        return outTypeName;
    }

    public void setOutTypeName(Object outTypeName) {
        this.outTypeName = outTypeName;
    }

    public Object getOutStatusName() {
        return outStatusName;
    }

    public void setOutStatusName(Object outStatusName) {
        this.outStatusName = outStatusName;
    }

    public Object getApplyUsername() {
        return applyUsername;
    }

    public void setApplyUsername(Object applyUsername) {
        this.applyUsername = applyUsername;
    }

    public Object getOutStatusFlag() {
        return outStatusFlag;
    }

    public void setOutStatusFlag(Object outStatusFlag) {
        this.outStatusFlag = outStatusFlag;
    }

    public Object getGysStockId() {
        return gysStockId;
    }

    public void setGysStockId(Object gysStockId) {
        this.gysStockId = gysStockId;
    }

    public Object getOrderId() {
        return orderId;
    }

    public void setOrderId(Object orderId) {
        this.orderId = orderId;
    }

    public Object getAuditFlag() {
        return auditFlag;
    }

    public void setAuditFlag(Object auditFlag) {
        this.auditFlag = auditFlag;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public int getGoodsTotal() {
        return goodsTotal;
    }

    public void setGoodsTotal(int goodsTotal) {
        this.goodsTotal = goodsTotal;
    }

    public long getRkId() {
        return rkId;
    }

    public void setRkId(long rkId) {
        this.rkId = rkId;
    }
}
