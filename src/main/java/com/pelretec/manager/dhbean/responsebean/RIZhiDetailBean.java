/*
 * Carries one record with its author, department, text fields, read status and counts, plus lists
 * of readers and photos, as serializable state read and written through accessors. The two list
 * getters return a new empty ArrayList when the field is null, so callers can iterate without a
 * null check. Every other getter returns the field as stored. Each element of the readers list is
 * a nested ReadersBean, and readCount and unreadCount are values set by callers rather than
 * derived from that list.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RIZhiDetailBean implements Serializable {

    private long id;
    private long gysId;
    private long userId;
    private String workNo;
    private String workUsername;
    private String workType;
    private String workCompletion;
    private String workNextPlan;
    private String workRemarks;

    public String getWorkImageNo() {
        return workImageNo;
    }

    public void setWorkImageNo(String workImageNo) {
        this.workImageNo = workImageNo;
    }

    private String workImageNo;
    private String workImageUrl;
    /**
     * workIsOpen and workIsRead are strings, not booleans, so any test must match the exact text a
     * caller stored.
     */
    private String workIsOpen;
    /**
     * Kept as text without parsing, so no date validation or time-zone conversion happens here.
     */
    private String creatTime;
    private long workDepartmentId;
    private String departmentName;
    private String workIsRead;
    /**
     * Zero by default. Nothing here keeps readCount plus unreadCount consistent with the size of
     * readers.
     */
    private int readCount;
    private int unreadCount;
    private List<ReadersBean> readers;
    private List<FilePhotoBean> photoList;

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
     * The empty list made for a null field is not stored back, so adding to it leaves the bean
     * unchanged and each later call returns another fresh empty list. Attach readers with
     * setReaders. Once the field is set, this returns that same instance, and changes to it show
     * in the bean.
     */
    public List<ReadersBean> getReaders() {
        return readers == null ? new ArrayList<ReadersBean>() : readers;
    }

    public void setReaders(List<ReadersBean> readers) {
        this.readers = readers;
    }

    /**
     * Same null handling as getReaders: a null field yields a new, unstored empty list on each
     * call, while a set list is returned as the stored instance.
     */
    public List<FilePhotoBean> getPhotoList() {
        return photoList == null ? new ArrayList<FilePhotoBean>() : photoList;
    }

    public void setPhotoList(List<FilePhotoBean> photoList) {
        this.photoList = photoList;
    }


    /**
     * Being static, an instance holds no hidden reference to an enclosing RIZhiDetailBean and can
     * be created and serialized on its own. It implements Serializable because the outer bean's
     * readers list holds these elements.
     */
    public static class ReadersBean implements Serializable {

        private long id;
        private long gysId;
        private long workId;
        private long readerId;
        private String readerName;
        /**
         * A long, while creatTime on the outer class is a String, so the two time fields come in
         * different forms.
         */
        private long updateTime;
        /**
         * Typed as Object, so any value can be stored here, and callers must check its type before
         * casting. Storing a non-serializable value in this field or workAudit makes serialization
         * of the bean fail.
         */
        private Object workReadNo;
        private Object workAudit;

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

        public long getWorkId() {
            return workId;
        }

        public void setWorkId(long workId) {
            this.workId = workId;
        }

        public long getReaderId() {
            return readerId;
        }

        public void setReaderId(long readerId) {
            this.readerId = readerId;
        }

        public String getReaderName() {
            return readerName;
        }

        public void setReaderName(String readerName) {
            this.readerName = readerName;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public Object getWorkReadNo() {
            return workReadNo;
        }

        public void setWorkReadNo(Object workReadNo) {
            this.workReadNo = workReadNo;
        }

        public Object getWorkAudit() {
            return workAudit;
        }

        public void setWorkAudit(Object workAudit) {
            this.workAudit = workAudit;
        }
    }

}
