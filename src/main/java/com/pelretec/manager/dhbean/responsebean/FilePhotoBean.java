/*
 * Pairs a stored file key with a URL value, each kept exactly as set.
 */
package com.pelretec.manager.dhbean.responsebean;

public class FilePhotoBean {


    /**
     * file_key : _i.jpg
     * file_url : null
     */

    private String file_key;
    /**
     * Typed as Object, so a null or a value of any type is held; callers must check the type
     * before treating it as text.
     */
    private Object file_url;

    public String getFile_key() {
        return file_key;
    }

    public void setFile_key(String file_key) {
        this.file_key = file_key;
    }

    public Object getFile_url() {
        return file_url;
    }

    public void setFile_url(Object file_url) {
        this.file_url = file_url;
    }
}
