/*
 * Serializable record of one remark on an order: it holds the order, gys and buyer ids, who
 * created it and when, and the remark text, with plain setters and getters and no checks or
 * derived values.
 */
package com.pelretec.manager.dhbean;

import java.io.Serializable;

public class OrderRemark implements Serializable {
  private int id;
  private int orderId;
  private int gysId;
  private int buyerId;
  /**
   * A String rather than a boolean, so it holds whatever flag text the caller sets and is null
   * until set.
   */
  private String isBuyer;
  private String remark;
  private int createUserId;
  /**
   * Kept as the raw text given to the setter; nothing here parses or validates it, and unset int
   * ids read as 0.
   */
  private String createTime;
  private String operateName;

  public void setId(int id) {
    this.id = id;
  }

  public void setOrderId(int orderId) {
    this.orderId = orderId;
  }

  public void setGysId(int gysId) {
    this.gysId = gysId;
  }

  public void setBuyerId(int buyerId) {
    this.buyerId = buyerId;
  }

  public void setIsBuyer(String isBuyer) {
    this.isBuyer = isBuyer;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setCreateUserId(int createUserId) {
    this.createUserId = createUserId;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setOperateName(String operateName) {
    this.operateName = operateName;
  }

  public int getId() {
    return id;
  }

  public int getOrderId() {
    return orderId;
  }

  public int getGysId() {
    return gysId;
  }

  public int getBuyerId() {
    return buyerId;
  }

  public String getIsBuyer() {
    return isBuyer;
  }

  public String getRemark() {
    return remark;
  }

  public int getCreateUserId() {
    return createUserId;
  }

  public String getCreateTime() {
    return createTime;
  }

  public String getOperateName() {
    return operateName;
  }
}
