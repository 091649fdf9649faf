/*
 * Parcelable bean for a bank account bound to a customer, holding the account id, gysId, pay type,
 * account name, bank, account number, status and a spare field through plain getters and setters.
 * describeContents returns 0 because the object holds no file descriptors.
 */
package com.pelretec.manager.dhbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 客户绑定银行卡
 */
public class BankBean implements Parcelable {


    /**
     * id : 23
     * gysId : 1
     * payType : 0
     * acountBank : 招商银行
     * status : 0
     * spare1 : null
     */

    private int id;
    /**
     * The int ids default to 0 when unset, which can't be told apart from a real id of 0.
     */
    private int gysId;
    /**
     * payType and status are Strings although the sample values are numeric, so they must be
     * compared as text such as "0", not as ints.
     */
    private String payType;
    private String acountName;
    private String acountBank;
    private String acountNo;
    private String status;
    private String spare1;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGysId() {
        return gysId;
    }

    public void setGysId(int gysId) {
        this.gysId = gysId;
    }

    public String getAcountName() {
        return acountName;
    }

    public void setAcountName(String acountName) {
        this.acountName = acountName;
    }

    public String getAcountBank() {
        return acountBank;
    }

    public void setAcountBank(String acountBank) {
        this.acountBank = acountBank;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAcountNo() {
        return acountNo;
    }

    public void setAcountNo(String acountNo) {
        this.acountNo = acountNo;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getSpare1() {
        return spare1;
    }

    public void setSpare1(String spare1) {
        this.spare1 = spare1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
