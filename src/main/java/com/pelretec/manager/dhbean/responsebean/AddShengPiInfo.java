/*
 * Extends BaseShengPiInfoBean with one String, examinedImageNo, read and written through a plain
 * getter and setter without checks.
 */
package com.pelretec.manager.dhbean.responsebean;

public class AddShengPiInfo extends BaseShengPiInfoBean {

    private String examinedImageNo;

    public String getExaminedImageNo() {
        return examinedImageNo;
    }

    public void setExaminedImageNo(String examinedImageNo) {
        this.examinedImageNo = examinedImageNo;
    }

}
