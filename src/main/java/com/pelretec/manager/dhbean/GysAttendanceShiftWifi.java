/*
 * Serializable bean that ties one Wi-Fi network, identified by name and MAC string, to an
 * attendance shift and a gysId.
 */
package com.pelretec.manager.dhbean;

import java.io.Serializable;

/**
 * 考勤班次的Wi-Fi
 */
public class GysAttendanceShiftWifi implements Serializable{
    /**
     * id : 128151842045181404
     * gysId : 131747363191914432
     * shiftId : 128152134713009835
     * wifiName : ceshi
     * wifiMac : 866503034094215COM1CENTER
     * createTime : 1554860891
     */

    private Long id;
    /**
     * The ids are boxed Long because sample values such as 128151842045181404 exceed the int
     * maximum 2147483647. Boxing also lets a missing id stay null, and unboxing a null one throws
     * NullPointerException.
     */
    private Long gysId;
    private Long shiftId;
    private String wifiName;
    private String wifiMac;
    /**
     * The sample createTime 1554860891 has ten digits, which is a count of seconds, not
     * milliseconds, so multiply it by 1000 before using it as a Java millisecond time.
     */
    private long createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGysId() {
        return gysId;
    }

    public void setGysId(Long gysId) {
        this.gysId = gysId;
    }

    public Long getShiftId() {
        return shiftId;
    }

    public void setShiftId(Long shiftId) {
        this.shiftId = shiftId;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
