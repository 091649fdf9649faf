package com.pelretec.manager.dhbean;

/**
 * The stock-record filter chosen in FilterChuKuPopwindow: the record type and its status.
 */
public class ShaiXuanBean {
    private String type;
    private String status;

    public ShaiXuanBean(String type, String status) {
        this.type = type;
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }
}
