/*
 * Adds a set of plain fields to BaseShengPiInfoBean and inherits whatever that class declares;
 * each accessor reads or writes one field with no checks or conversion. Ids are primitive long and
 * counts are int, while the creation time and the open and read flags stay Strings exactly as
 * given.
 */
package com.pelretec.manager.dhbean.responsebean;

public class AddRiZhiInfo extends BaseShengPiInfoBean {

    /**
     * Primitive long ids default to 0 when never set, so 0 can't be told apart from an absent id;
     * the same holds for workDepartmentId.
     */
    private long id;
    private long gysId;
    private long userId;
    private String workImageNo;
    private String workNo;
    private String workUsername;
    private String workType;
    private String workCompletion;
    private String workNextPlan;
    private String workRemarks;
    private String workImageUrl;
    /**
     * Kept as a String rather than a boolean, so any text is accepted; nothing here checks its
     * value, and the same goes for workIsRead.
     */
    private String workIsOpen;
    /**
     * Stored as the String it was given; no date parsing or format check happens, so comparing two
     * values compares text, not times.
     */
    private String creatTime;
    private long workDepartmentId;//部门ID
    private String departmentName;
    private String workIsRead;//已读或未读
    /**
     * Both counters default to 0 and are stored as given; nothing ties readCount or unreadCount to
     * each other or to workIsRead.
     */
    private int readCount;
    private int unreadCount;
    /**
     * Typed Object, so the setter takes any value and callers of getPhotoList must check and cast
     * the runtime type themselves.
     */
    private Object photoList;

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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getWorkImageNo() {
        return workImageNo;
    }

    public void setWorkImageNo(String workImageNo) {
        this.workImageNo = workImageNo;
    }

    public String getWorkNo() {
        return workNo;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }

    public String getWorkUsername() {
        return workUsername;
    }

    public void setWorkUsername(String workUsername) {
        this.workUsername = workUsername;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getWorkCompletion() {
        return workCompletion;
    }

    public void setWorkCompletion(String workCompletion) {
        this.workCompletion = workCompletion;
    }

    public String getWorkNextPlan() {
        return workNextPlan;
    }

    public void setWorkNextPlan(String workNextPlan) {
        this.workNextPlan = workNextPlan;
    }

    public String getWorkRemarks() {
        return workRemarks;
    }

    public void setWorkRemarks(String workRemarks) {
        this.workRemarks = workRemarks;
    }

    public String getWorkImageUrl() {
        return workImageUrl;
    }

    public void setWorkImageUrl(String workImageUrl) {
        this.workImageUrl = workImageUrl;
    }

    public String getWorkIsOpen() {
        return workIsOpen;
    }

    public void setWorkIsOpen(String workIsOpen) {
        this.workIsOpen = workIsOpen;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public long getWorkDepartmentId() {
        return workDepartmentId;
    }

    public void setWorkDepartmentId(long workDepartmentId) {
        this.workDepartmentId = workDepartmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getWorkIsRead() {
        return workIsRead;
    }

    public void setWorkIsRead(String workIsRead) {
        this.workIsRead = workIsRead;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public Object getPhotoList() {
        return photoList;
    }

    public void setPhotoList(Object photoList) {
        this.photoList = photoList;
    }


}
