/*
 * Describes one stored photo: its own id, its linked ids, a photo type id, a URL, a file key and a
 * creation time, all with plain get/set access.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

public class PhotoListBean implements Serializable {
    /**
     * All ids are primitive long, so an unset id reads as 0 rather than null.
     */
    private long id;
    private long gysId;
    private long visitSignId;
    private long photoTypeId;
    private String photoUrl;
    /**
     * photoUrl and fileKey are independent strings, so setting one does not change the other.
     */
    private String fileKey;
    /**
     * The creation time is a string, returned as stored without parsing.
     */
    private String createTime;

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

    public long getVisitSignId() {
        return visitSignId;
    }

    public void setVisitSignId(long visitSignId) {
        this.visitSignId = visitSignId;
    }

    public long getPhotoTypeId() {
        return photoTypeId;
    }

    public void setPhotoTypeId(long photoTypeId) {
        this.photoTypeId = photoTypeId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
