/*
 * Defines a photo record that Realm persists, keyed by visitSignId, with nullable boxed ids and
 * plain string fields for the bucket, key and URL.
 */
package com.pelretec.manager.dhbean.responsebean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmPhotoBean extends RealmObject {

    private String bucketName;
    /**
     * Boxed Long fields can be stored as null, unlike the primitive visitSignId. Unboxing a null
     * one into a long throws NullPointerException.
     */
    private Long gysId;
    private String keyId;
    /**
     * As the primary key, visitSignId allows at most one stored record per value.
     * copyToRealmOrUpdate with an existing key replaces that record, while copyToRealm throws on a
     * duplicate.
     */
    @PrimaryKey
    private long visitSignId;
    private Long photoTypeId;
    private String photoUrl;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public Long getGysId() {
        return gysId;
    }

    public void setGysId(Long gysId) {
        this.gysId = gysId;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public long getVisitSignId() {
        return visitSignId;
    }

    public void setVisitSignId(long visitSignId) {
        this.visitSignId = visitSignId;
    }

    public Long getPhotoTypeId() {
        return photoTypeId;
    }

    public void setPhotoTypeId(Long photoTypeId) {
        this.photoTypeId = photoTypeId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
