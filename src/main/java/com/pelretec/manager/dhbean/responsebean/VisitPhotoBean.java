/*
 * Holds one visit photo record so it can go through Java serialization, along with a local Android
 * Uri for the image. The Uri field is transient, so the custom writeObject and readObject hooks
 * carry it as a string. A deserialized copy gets its Uri back as well as its ids, URL and key.
 */
package com.pelretec.manager.dhbean.responsebean;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class VisitPhotoBean implements Serializable {
    private Long id;      //照片主键
    private Long gysId;
    /**
     * Default serialization skips this transient field, because android.net.Uri is Parcelable
     * rather than Serializable, so writeObject and readObject carry it by hand.
     */
    private transient Uri photoUri;
    private Long visitSignId;
    private Long photoTypeId;
    private String photoUrl;
    private String fileKey;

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

    public Uri getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(Uri photoUri) {
        this.photoUri = photoUri;
    }

    public Long getVisitSignId() {
        return visitSignId;
    }

    public void setVisitSignId(Long visitSignId) {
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

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    /**
     * Writes the non-transient fields first and then the Uri as a string or null. readObject must
     * read them back in this same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(photoUri == null ? null : photoUri.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String uri = (String) in.readObject();
        // A null string restores a null Uri, so a photo that never had a local file round-trips
        // unchanged.
        photoUri = uri == null ? null : Uri.parse(uri);
    }
}
