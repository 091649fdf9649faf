/*
 * Holds a plan record and its list of per-customer rows as two plain Serializable classes with
 * getters and setters and no logic. The outer bean holds counts, ids and text for one plan. It
 * also holds an ArrayList of nested row beans, read through getGysVisitPlanBuyers. The isOwn flag
 * starts false and changes only through setOwn, so whoever builds the list must set it.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 制定计划-查询供应商所有计划-返回
 */
public class ItemPlanBean implements Serializable {
    //计划编号
    private long id;
    //供应商id
    private long gysId;
    //计划人id
    private long planUserId;
    //创建人员id
    private long createUserId;
    //拜访内容
    private String planContent;
    //创建时间
    private String createTime;
    //修改时间
    private long updateTime;
    //客户数量
    private int planBuyerCount;
    //已拜访数量
    private int planBuyerLostCount;
    //客代人员名称
    private String planUserName;
    //客代人员ID数组
    private Object planUserIds;
    //代表客户成员集合
    private ArrayList<GysVisitPlanBuyersBean> gysVisitPlanBuyers;
    /**
     * isAudit is a String rather than a boolean, so its accessors are getIsAudit and setIsAudit
     * and its values are compared as text.
     */
    private String isAudit;
    //判断计划是否自己创建
    private boolean isOwn = false;

    /**
     * Named isOwn with the setter setOwn, so bean-style tools see a boolean property called own,
     * not isOwn; renaming either accessor breaks that pairing.
     */
    public boolean isOwn() {
        return isOwn;
    }

    public void setOwn(boolean own) {
        isOwn = own;
    }

    public String getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(String isAudit) {
        this.isAudit = isAudit;
    }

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

    public long getPlanUserId() {
        return planUserId;
    }

    public void setPlanUserId(long planUserId) {
        this.planUserId = planUserId;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public String getPlanContent() {
        return planContent;
    }

    public void setPlanContent(String planContent) {
        this.planContent = planContent;
    }

    /**
     * createTime is a String while updateTime is a long, so the two can't be compared or sorted
     * together without converting one of them.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getPlanUserName() {
        return planUserName;
    }

    public void setPlanUserName(String planUserName) {
        this.planUserName = planUserName;
    }

    /**
     * planBuyerCount and planBuyerLostCount are independent ints; nothing here keeps the second at
     * or below the first.
     */
    public int getPlanBuyerCount() {
        return planBuyerCount;
    }

    public void setPlanBuyerCount(int planBuyerCount) {
        this.planBuyerCount = planBuyerCount;
    }

    public int getPlanBuyerLostCount() {
        return planBuyerLostCount;
    }

    public void setPlanBuyerLostCount(int planBuyerLostCount) {
        this.planBuyerLostCount = planBuyerLostCount;
    }

    /**
     * Typed Object, so the caller must check its runtime type before casting. For serialization of
     * this bean to succeed, the stored value must also be serializable.
     */
    public Object getPlanUserIds() {
        return planUserIds;
    }

    public void setPlanUserIds(Object planUserIds) {
        this.planUserIds = planUserIds;
    }

    /**
     * Returns the stored list itself, or null when unset; there is no empty-list default here.
     */
    public ArrayList<GysVisitPlanBuyersBean> getGysVisitPlanBuyers() {
        return gysVisitPlanBuyers;
    }

    public void setGysVisitPlanBuyers(ArrayList<GysVisitPlanBuyersBean> gysVisitPlanBuyers) {
        this.gysVisitPlanBuyers = gysVisitPlanBuyers;
    }

    /**
     * Implements Serializable because the outer bean is serialized together with its ArrayList of
     * these rows; without it, serializing an outer bean with a non-empty list throws
     * NotSerializableException.
     */
    public static class GysVisitPlanBuyersBean implements Serializable {
        //计划行数据id
        private long id;
        //计划id
        private long planId;
        //线路id
        private long lineId;
        //客户ID
        private long buyerId;
        //客户名称
        private String buyerName;
        //客户编号
        private String buyerNo;
        //客户电话
        private String buyerMobile;
        //客户地址
        private String buyerAddress;
        //纬度
        private String latitude;
        //经度
        private String longitude;
        //拜访状态
        private String visitPlanStatus;
        //拜访结果
        private String planContent;
        //计划创建人ID
        private long planCreateUserId;
        //计划创建人名字
        private String planCreateUserName;
        //客户计划ID
        private long planSignId;
        //拜访状态描述
        private String visitPlanStatusDesc;
        /**
         * markType and markText are independent Strings; nothing here ties a type to its text.
         */
        private String markType;
        private String markText;

        public String getMarkType() {
            return markType;
        }

        public void setMarkType(String markType) {
            this.markType = markType;
        }

        public String getMarkText() {
            return markText;
        }

        public void setMarkText(String markText) {
            this.markText = markText;
        }

        public String getVisitPlanStatusDesc() {
            return visitPlanStatusDesc;
        }

        public void setVisitPlanStatusDesc(String visitPlanStatusDesc) {
            this.visitPlanStatusDesc = visitPlanStatusDesc;
        }

        public long getPlanSignId() {
            return planSignId;
        }

        public void setPlanSignId(long planSignId) {
            this.planSignId = planSignId;
        }

        /**
         * Latitude and longitude are Strings, so callers must parse them before any numeric use,
         * and a malformed value fails at that parse, not here.
         */
        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getPlanId() {
            return planId;
        }

        public void setPlanId(long planId) {
            this.planId = planId;
        }

        public long getLineId() {
            return lineId;
        }

        public void setLineId(long lineId) {
            this.lineId = lineId;
        }

        public long getBuyerId() {
            return buyerId;
        }

        public void setBuyerId(long buyerId) {
            this.buyerId = buyerId;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public String getBuyerNo() {
            return buyerNo;
        }

        public void setBuyerNo(String buyerNo) {
            this.buyerNo = buyerNo;
        }

        public String getBuyerMobile() {
            return buyerMobile;
        }

        public void setBuyerMobile(String buyerMobile) {
            this.buyerMobile = buyerMobile;
        }

        public String getBuyerAddress() {
            return buyerAddress;
        }

        public void setBuyerAddress(String buyerAddress) {
            this.buyerAddress = buyerAddress;
        }

        public String getVisitPlanStatus() {
            return visitPlanStatus;
        }

        public void setVisitPlanStatus(String visitPlanStatus) {
            this.visitPlanStatus = visitPlanStatus;
        }

        public String getPlanContent() {
            return planContent;
        }

        public void setPlanContent(String planContent) {
            this.planContent = planContent;
        }

        public long getPlanCreateUserId() {
            return planCreateUserId;
        }

        public void setPlanCreateUserId(long planCreateUserId) {
            this.planCreateUserId = planCreateUserId;
        }

        public String getPlanCreateUserName() {
            return planCreateUserName;
        }

        public void setPlanCreateUserName(String planCreateUserName) {
            this.planCreateUserName = planCreateUserName;
        }

        /**
         * Returns the text as stored, possibly null.
         */
        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
