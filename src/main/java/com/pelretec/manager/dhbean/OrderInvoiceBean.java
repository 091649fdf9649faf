/*
 * Serializable bean holding the invoice details attached to one order. It carries the order, gys
 * and buyer ids, invoice type, header and content, bank account, identification number and
 * createTime. It only carries values through plain setters and getters and checks none of them.
 */
package com.pelretec.manager.dhbean;

import java.io.Serializable;

//订单号对应的发票信息
public class OrderInvoiceBean implements Serializable {
    /**
     * buyerId : 1465
     * gysId : 2
     * id : 7
     * createTime : 1514542259  0
     */

    private int id;
    /**
     * The ids are primitive int, so they default to 0 when absent and can hold at most 2147483647,
     * unlike the Long ids in GysAttendanceShiftWifi.
     */
    private int orderId;
    private int gysId;//供应商Id
    private int buyerId;//客户Id
    private String invoiceType;//发票类型 专用发票、普通发票
    private String invoiceHeader;//发票抬头  单位、个人
    private String invoiceContent;//发票内容 明细、食品、商品
    /**
     * Account and identification numbers are Strings, so leading zeros and digit strings longer
     * than any numeric type are kept exactly as given.
     */
    private String bankNumber;//开户行帐号
    private String openBank;//开户银行
    private String identificationNumber;
    /**
     * This is a primitive long, so an invoice without a createTime reads 0.
     */
    private long createTime;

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

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setInvoiceHeader(String invoiceHeader) {
        this.invoiceHeader = invoiceHeader;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public void setIdentificationNumber(String identificationNumber) {
        this.identificationNumber = identificationNumber;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getInvoiceHeader() {
        return invoiceHeader;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public String getOpenBank() {
        return openBank;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public String getIdentificationNumber() {
        return identificationNumber;
    }

    public long getCreateTime() {
        return createTime;
    }
}
