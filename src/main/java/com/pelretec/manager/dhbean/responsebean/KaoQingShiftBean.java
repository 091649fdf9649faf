/*
 * Holds one shift's settings as a plain serializable bean. It carries identifiers and timestamps,
 * a location given as longitude and latitude text plus an integer error range, several time-of-day
 * strings, yes/no style string flags, and loosely typed department and day data. It also holds a
 * card record and three lists of related items. Every accessor reads or writes its field directly,
 * with one exception that handles a missing wifi list. Nothing checks or converts values, so any
 * format, range or pairing between fields is left to whoever fills or reads the bean.
 */
package com.pelretec.manager.dhbean.responsebean;

import com.pelretec.manager.dhbean.GysAttendanceShiftWifi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable with no custom hooks, so default Java serialization writes every field,
 * including cardRecord and the three lists. Any non-null nested object or list element must also
 * be serializable for that to succeed.
 */
public class KaoQingShiftBean implements Serializable {

    /**
     * The long and int fields default to 0 until set, so a bean that was never filled in cannot be
     * told apart from one holding a real zero id, time or count.
     */
    private long id;
    private String checkType;
    private long gysId;
    private long userId;
    private long createTime;
    private long updateTime;
    private String shiftname;
    private String shiftAddress;
    /**
     * Coordinates are kept as text, so any arithmetic on them needs parsing first, and an unset
     * value comes back as null.
     */
    private String longitude;
    private String latitude;
    private int errorRange;
    private String checkUptime;
    private String checkDowntime;
    private String upTime;
    private String downTime;
    private String restStartTime;
    private String restEndTime;
    /**
     * Yes/no style flags here are plain Strings, so any comparison depends on the exact text the
     * producer sends. Nothing in this bean normalizes case or treats null as a no.
     */
    private String ifAllowlate;
    private int lateMinutes;
    private String ifComplementedWork;
    private String ifLoginSign;
    private String ifAllDept;
    /**
     * These four fields are typed Object, so their getters return whatever was stored with no type
     * check, and readers must cast to the shape they expect.
     */
    private Object shiftDeptList;
    private Object shiftDayList;
    private Object shiftDateTime;
    private Object deptIds;
    private String isSignType;
    private CardRecordBean cardRecord;

    private String unitName;    //单位名称

    /**
     * Unlike wifis, examineds and applyClocks have no null guard, so their getters return null
     * until a list is set.
     */
    private List<ItemShengPiBean> examineds;

    private List<ItemBukaBean> applyClocks; //补卡申请


    public List<ItemShengPiBean> getExamineds() {
        return examineds;
    }

    public void setExamineds(List<ItemShengPiBean> examineds) {
        this.examineds = examineds;
    }

    public List<ItemBukaBean> getApplyClocks() {
        return applyClocks;
    }

    public void setApplyClocks(List<ItemBukaBean> applyClocks) {
        this.applyClocks = applyClocks;
    }

    private List<GysAttendanceShiftWifi> wifis;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns the stored list when present. When the field is null it builds a fresh empty
     * ArrayList on every call without storing it, so elements added to that result are not kept in
     * the bean and the next call returns another empty list. Store a list through setWifis before
     * adding items.
     */
    public List<GysAttendanceShiftWifi> getWifis() {
        return wifis != null ? wifis : new ArrayList<GysAttendanceShiftWifi>();
    }

    /**
     * Stores the given reference as is, including null; a null here makes getWifis fall back to an
     * empty list.
     */
    public void setWifis(List<GysAttendanceShiftWifi> wifis) {
        this.wifis = wifis;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public long getGysId() {
        return gysId;
    }

    public void setGysId(long gysId) {
        this.gysId = gysId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public String getShiftname() {
        return shiftname;
    }

    public void setShiftname(String shiftname) {
        this.shiftname = shiftname;
    }

    public String getShiftAddress() {
        return shiftAddress;
    }

    public void setShiftAddress(String shiftAddress) {
        this.shiftAddress = shiftAddress;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getErrorRange() {
        return errorRange;
    }

    public void setErrorRange(int errorRange) {
        this.errorRange = errorRange;
    }

    public String getCheckUptime() {
        return checkUptime;
    }

    public void setCheckUptime(String checkUptime) {
        this.checkUptime = checkUptime;
    }

    public String getCheckDowntime() {
        return checkDowntime;
    }

    public void setCheckDowntime(String checkDowntime) {
        this.checkDowntime = checkDowntime;
    }

    public String getUpTime() {
        return upTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public String getDownTime() {
        return downTime;
    }

    public void setDownTime(String downTime) {
        this.downTime = downTime;
    }

    public String getRestStartTime() {
        return restStartTime;
    }

    public void setRestStartTime(String restStartTime) {
        this.restStartTime = restStartTime;
    }

    public String getRestEndTime() {
        return restEndTime;
    }

    public void setRestEndTime(String restEndTime) {
        this.restEndTime = restEndTime;
    }

    public String getIfAllowlate() {
        return ifAllowlate;
    }

    public void setIfAllowlate(String ifAllowlate) {
        this.ifAllowlate = ifAllowlate;
    }

    public int getLateMinutes() {
        return lateMinutes;
    }

    public void setLateMinutes(int lateMinutes) {
        this.lateMinutes = lateMinutes;
    }

    public String getIfComplementedWork() {
        return ifComplementedWork;
    }

    public void setIfComplementedWork(String ifComplementedWork) {
        this.ifComplementedWork = ifComplementedWork;
    }

    public String getIfLoginSign() {
        return ifLoginSign;
    }

    public void setIfLoginSign(String ifLoginSign) {
        this.ifLoginSign = ifLoginSign;
    }

    public String getIfAllDept() {
        return ifAllDept;
    }

    public void setIfAllDept(String ifAllDept) {
        this.ifAllDept = ifAllDept;
    }

    public Object getShiftDeptList() {
        return shiftDeptList;
    }

    public void setShiftDeptList(Object shiftDeptList) {
        this.shiftDeptList = shiftDeptList;
    }

    public Object getShiftDayList() {
        return shiftDayList;
    }

    public void setShiftDayList(Object shiftDayList) {
        this.shiftDayList = shiftDayList;
    }

    public Object getShiftDateTime() {
        return shiftDateTime;
    }

    public void setShiftDateTime(Object shiftDateTime) {
        this.shiftDateTime = shiftDateTime;
    }

    public Object getDeptIds() {
        return deptIds;
    }

    public void setDeptIds(Object deptIds) {
        this.deptIds = deptIds;
    }

    public String getIsSignType() {
        return isSignType;
    }

    public void setIsSignType(String isSignType) {
        this.isSignType = isSignType;
    }

    public CardRecordBean getCardRecord() {
        return cardRecord;
    }

    public void setCardRecord(CardRecordBean cardRecord) {
        this.cardRecord = cardRecord;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
