/*
 * Read-only customer level pairing a numeric id with its display name.
 */
package com.pelretec.manager.dhbean.responsebean;

/**
 * A customer level.
 */
public class VipBean {
    private int id;
    private String vipName;

    public int getId() {
        return id;
    }

    public String getVipName() {
        return vipName;
    }
}
