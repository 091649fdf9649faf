/*
 * Serializable bean describing one image uploaded for an order: its file key, supplier_no,
 * sys_host, bucket name, file URL and key_id, with plain setters and getters.
 */
package com.pelretec.manager.dhbean;

import java.io.Serializable;

/**
 * 订单上传图片实体类
 */
public class OrderFile implements Serializable {


    /**
     * sys_host : null
     * key_id : 4
     */

    private String file_key;
    private String supplier_no;
    /**
     * sys_host is typed Object because the sample gives it as null; callers must check its runtime
     * type before casting.
     */
    private Object sys_host;
    private String bucketName;
    private String file_url;
    /**
     * key_id is a String even though the sample value is 4, so compare it as text.
     */
    private String key_id;

    public void setFile_key(String file_key) {
        this.file_key = file_key;
    }

    public void setSupplier_no(String supplier_no) {
        this.supplier_no = supplier_no;
    }

    public void setSys_host(Object sys_host) {
        this.sys_host = sys_host;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getFile_key() {
        return file_key;
    }

    public String getSupplier_no() {
        return supplier_no;
    }

    public Object getSys_host() {
        return sys_host;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getKey_id() {
        return key_id;
    }
}
