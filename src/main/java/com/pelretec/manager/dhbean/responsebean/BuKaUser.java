package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

/**
 * An approver or copy recipient of a request, with that person's audit status (WAITING, REBUTED
 * or ADOPTED).
 */
public class BuKaUser implements Serializable {
    private long userId;
    private String userName;
    private String auditStatus;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAuditStatus() {
        return auditStatus;
    }
}
