/*
 * Holds one remark entry as plain fields, each with a getter and a setter and no logic or
 * validation, so every value is exactly what was last set. The long fields default to 0 and the
 * String and Object fields to null until set. The class implements Serializable, so any value
 * placed in the three Object fields must itself be serializable or Java serialization of the bean
 * fails.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

/**
 * 销退备注中 单个item Bean
 */
public class GysRejectedRemarksBean implements Serializable {
    /**
     * Kept as a raw long; the bean does no conversion, so any formatting is left to the caller.
     */
    private long remarkCreateTime;
    private String remarkDetail;
    private long remarkRejectedId;
    private long id;
    private long remarkGysId;
    private long remarkUserId;
    private String remarkRejectedNo;
    private long remarkBuyerId;
    /**
     * remarkBy3, remarkBy4 and remarkBy5 are typed Object, unlike the String fields remarkBy1 and
     * remarkBy2, so readers must check the runtime type before casting.
     */
    private Object remarkBy3;
    private String remarkBy1;
    private String remarkBy2;
    private Object remarkBy4;
    private Object remarkBy5;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRemarkGysId() {
        return remarkGysId;
    }

    public void setRemarkGysId(long remarkGysId) {
        this.remarkGysId = remarkGysId;
    }

    public long getRemarkBuyerId() {
        return remarkBuyerId;
    }

    public void setRemarkBuyerId(long remarkBuyerId) {
        this.remarkBuyerId = remarkBuyerId;
    }

    public long getRemarkUserId() {
        return remarkUserId;
    }

    public void setRemarkUserId(long remarkUserId) {
        this.remarkUserId = remarkUserId;
    }

    public long getRemarkRejectedId() {
        return remarkRejectedId;
    }

    public void setRemarkRejectedId(long remarkRejectedId) {
        this.remarkRejectedId = remarkRejectedId;
    }

    public String getRemarkRejectedNo() {
        return remarkRejectedNo;
    }

    public void setRemarkRejectedNo(String remarkRejectedNo) {
        this.remarkRejectedNo = remarkRejectedNo;
    }

    public String getRemarkDetail() {
        return remarkDetail;
    }

    public void setRemarkDetail(String remarkDetail) {
        this.remarkDetail = remarkDetail;
    }

    public long getRemarkCreateTime() {
        return remarkCreateTime;
    }

    public void setRemarkCreateTime(long remarkCreateTime) {
        this.remarkCreateTime = remarkCreateTime;
    }

    public String getRemarkBy1() {
        return remarkBy1;
    }

    public void setRemarkBy1(String remarkBy1) {
        this.remarkBy1 = remarkBy1;
    }

    public String getRemarkBy2() {
        return remarkBy2;
    }

    public void setRemarkBy2(String remarkBy2) {
        this.remarkBy2 = remarkBy2;
    }

    /**
     * Returns the stored Object unchanged; a cast to the wrong concrete type throws
     * ClassCastException at the caller.
     */
    public Object getRemarkBy3() {
        return remarkBy3;
    }

    public void setRemarkBy3(Object remarkBy3) {
        this.remarkBy3 = remarkBy3;
    }

    public Object getRemarkBy4() {
        return remarkBy4;
    }

    public void setRemarkBy4(Object remarkBy4) {
        this.remarkBy4 = remarkBy4;
    }

    public Object getRemarkBy5() {
        return remarkBy5;
    }

    public void setRemarkBy5(Object remarkBy5) {
        this.remarkBy5 = remarkBy5;
    }
}
