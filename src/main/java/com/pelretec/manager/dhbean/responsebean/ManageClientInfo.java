/*
 * Holds one client record as a plain bean: a boxed id, name, contact and address text, status
 * strings, a mobile number and four BigDecimal amounts. Accessors pass values through unchanged.
 * Unlike KuCunGoddsUnit, no amount getter supplies a zero default.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.math.BigDecimal;

/**
 * 描述 客户信息实体类
 */
public class ManageClientInfo {

    /**
     * The id is a boxed Long, so it can be null when absent, whereas mobile below is a primitive
     * long that reads 0 when never set.
     */
    private Long id;                    // 门店客户的ID
    private String buyerName;           // 名称
    private String legal_person;        // 法人代表
    private String contactPhone;        // 联系电话
    private String full_address;        // 详细地址
    /**
     * Distance is held as text, so sorting or comparing clients by it needs parsing first; an
     * unset value is null.
     */
    private String distance;            // 里程
    private String tel;                 // 固定电话
    /**
     * buyer_status and buyer_status_enum are independent Strings, so setting one does not update
     * the other.
     */
    private String buyer_status;        // 经营状态
    private String buyer_status_enum;   // 经营状态
    private long mobile;
    /**
     * Each amount getter returns null when that amount was never set. Sums over several clients
     * must check for null before calling add.
     */
    private BigDecimal sy_salesAmount;  // 收益
    private BigDecimal dqy_salesAmount; // 待确认收益
    private BigDecimal yfkAmount;      // 应付款
    private BigDecimal ysAmount;      // 应收款

    public BigDecimal getYsAmount() {
        return ysAmount;
    }

    public void setYsAmount(BigDecimal ysAmount) {
        this.ysAmount = ysAmount;
    }

    public BigDecimal getYfkAmount() {
        return yfkAmount;
    }

    public void setYfkAmount(BigDecimal yfkAmount) {
        this.yfkAmount = yfkAmount;
    }

    public BigDecimal getDqy_salesAmount() {
        return dqy_salesAmount;
    }

    public void setDqy_salesAmount(BigDecimal dqy_salesAmount) {
        this.dqy_salesAmount = dqy_salesAmount;
    }

    public BigDecimal getSy_salesAmount() {
        return sy_salesAmount;
    }

    public void setSy_salesAmount(BigDecimal sy_salesAmount) {
        this.sy_salesAmount = sy_salesAmount;
    }

    public long getMobile() {
        return mobile;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }

    public String getBuyer_status_enum() {
        return buyer_status_enum;
    }

    public void setBuyer_status_enum(String buyer_status_enum) {
        this.buyer_status_enum = buyer_status_enum;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getLegal_person() {
        return legal_person;
    }

    public void setLegal_person(String legal_person) {
        this.legal_person = legal_person;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getFull_address() {
        return full_address;
    }

    public void setFull_address(String full_address) {
        this.full_address = full_address;
    }

    public String getBuyer_status() {
        return buyer_status;
    }

    public void setBuyer_status(String buyer_status) {
        this.buyer_status = buyer_status;
    }


}
