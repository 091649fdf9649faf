/*
 * Holds one report list entry as plain Serializable fields with getters and setters and no logic.
 * Ids are longs and counts are ints defaulting to 0, while text and flags are Strings. The reader
 * list and photo list default to null until set. Because the bean is Serializable, the objects
 * held in readers and photoList must be serializable too for Java serialization to succeed.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 日报、周报 列表Bean
 */
public class ItemRiBaoBean implements Serializable {
    /**
     * The field and its accessors use the spelling creatTime, so the bean property is creatTime;
     * renaming changes what property mappers see.
     */
    private String creatTime;
    private String workNo;
    private String workRemarks;
    /**
     * unreadCount and readCount are set independently; the bean does not derive either from the
     * readers list.
     */
    private int unreadCount;
    private String workUsername;
    private long workDepartmentId;
    /**
     * Typed Object, unlike readers, so callers must check the runtime type before treating it as a
     * list.
     */
    private Object photoList;
    private String workType;
    /**
     * workIsOpen and workIsRead are Strings, so callers test them against text values, not true or
     * false.
     */
    private String workIsOpen;
    private long id;
    private String workNextPlan;
    private String workIsRead;
    private long userId;
    private int readCount;
    private String workImageUrl;
    private String workCompletion;
    private String departmentName;
    private long gysId;
    private ArrayList<RiZhiUser> readers;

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

    /**
     * Returns the stored list or null; the getter supplies no empty default.
     */
    public ArrayList<RiZhiUser> getReaders() {
        return readers;
    }

    public void setReaders(ArrayList<RiZhiUser> readers) {
        this.readers = readers;
    }

    public Object getPhotoList() {
        return photoList;
    }

    public void setPhotoList(Object photoList) {
        this.photoList = photoList;
    }
}
