package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A photo category of a visit, the file bucket its photos go to, and the photos taken so far.
 */
public class VisitPhotoTypeBean implements Serializable {
    private long id;
    private String photographTypeName;
    private String bucketName;
    private String gysNo;
    private List<VisitPhotoBean> gysVisitPhotoRelationList;

    public long getId() {
        return id;
    }

    public String getPhotographTypeName() {
        return photographTypeName;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getGysNo() {
        return gysNo;
    }

    /**
     * Never null: an unset list is created and kept, so photos added to it stay here.
     */
    public List<VisitPhotoBean> getGysVisitPhotoRelationList() {
        if (gysVisitPhotoRelationList == null) {
            gysVisitPhotoRelationList = new ArrayList<>();
        }
        return gysVisitPhotoRelationList;
    }
}
