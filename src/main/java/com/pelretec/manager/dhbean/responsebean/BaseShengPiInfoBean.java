/*
 * Keeps three lists of UserInfo entries and makes reads null-tolerant: each getter returns an
 * empty ArrayList when its field is null.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseShengPiInfoBean implements Serializable {
    private ArrayList<UserInfo> readers;

    private ArrayList<UserInfo> viewUsers;

    private ArrayList<UserInfo> auditUsers;

    public ArrayList<UserInfo> getReaders() {
        // That fallback list is created anew on each call and never stored, so items added to it
        // are lost unless a list is first passed to the setter.
        return readers != null ? readers : new ArrayList<>();
    }

    public void setReaders(ArrayList<UserInfo> readers) {
        this.readers = readers;
    }

    public ArrayList<UserInfo> getViewUsers() {
        return viewUsers != null ? viewUsers : new ArrayList<>();
    }

    public void setViewUsers(ArrayList<UserInfo> viewUsers) {
        this.viewUsers = viewUsers;
    }

    public ArrayList<UserInfo> getAuditUsers() {
        return auditUsers != null ? auditUsers : new ArrayList<>();
    }

    public void setAuditUsers(ArrayList<UserInfo> auditUsers) {
        this.auditUsers = auditUsers;
    }
}
