/*
 * Holds a single record as plain fields with getters and setters and no logic. It implements
 * Serializable, so values put in the two Object fields must also be serializable.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

/**
 * 考勤记录返回
 */
public class ItemDayKaoQing implements Serializable {
    private long id;
    private long gysId;
    private long shiftId;
    /**
     * A raw long; the bean does no conversion on it.
     */
    private long schedulingDate;
    /**
     * ifwork and isNormal are Strings, not booleans, so callers compare them against whatever text
     * values the data carries rather than testing true or false.
     */
    private String ifwork;
    private String shiftName;
    /**
     * signInTime and signOutTime are typed Object and default to null, so callers must check for
     * null and the runtime type before use.
     */
    private Object signInTime;
    private Object signOutTime;
    private String isNormal;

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

    public long getShiftId() {
        return shiftId;
    }

    public void setShiftId(long shiftId) {
        this.shiftId = shiftId;
    }

    public long getSchedulingDate() {
        return schedulingDate;
    }

    public void setSchedulingDate(long schedulingDate) {
        this.schedulingDate = schedulingDate;
    }

    public String getIfwork() {
        return ifwork;
    }

    public void setIfwork(String ifwork) {
        this.ifwork = ifwork;
    }

    public String getShiftName() {
        return shiftName;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    public Object getSignInTime() {
        return signInTime;
    }

    public void setSignInTime(Object signInTime) {
        this.signInTime = signInTime;
    }

    public Object getSignOutTime() {
        return signOutTime;
    }

    public void setSignOutTime(Object signOutTime) {
        this.signOutTime = signOutTime;
    }

    public String getIsNormal() {
        return isNormal;
    }

    public void setIsNormal(String isNormal) {
        this.isNormal = isNormal;
    }
}
