/*
 * A salesman's id and name, plus the id and name of his department; only the id and the name can
 * be set from code.
 */
package com.pelretec.manager.dhbean;

/**
 * A salesman and the department he belongs to.
 */
public class ItemYeWuYuan {
    private long id;
    private String userName;
    private long departmentId;
    private String departmentName;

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

    public long getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }
}
