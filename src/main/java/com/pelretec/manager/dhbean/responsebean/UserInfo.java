package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

/**
 * A person picked as approver, copy recipient or reader. canDel is screen state: people the
 * server forces onto a request are set to false, everyone else can be removed.
 */
public class UserInfo implements Serializable {
    private long id;
    private String userName;
    private boolean canDel = true;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isCanDel() {
        return canDel;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }
}
