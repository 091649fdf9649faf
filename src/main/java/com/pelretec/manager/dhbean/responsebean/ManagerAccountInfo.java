/*
 * Holds the signed-in manager's identity, contact details, role and department as read-only
 * values.
 */
package com.pelretec.manager.dhbean.responsebean;

/**
 * The signed-in manager's account as getUserInfo answers it.
 */
public class ManagerAccountInfo {
    private long userId;
    private String userName;
    private String mobile;
    private String roleName;
    private String departmentName;
    /**
     * These three flags are kept as the server's strings, not booleans, so reading them as yes or
     * no means comparing the text with the server's codes.
     */
    private String isCarsales;
    private String isDepartment;
    private String isLoginSign;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getIsCarsales() {
        return isCarsales;
    }

    public String getIsDepartment() {
        return isDepartment;
    }

    public String getIsLoginSign() {
        return isLoginSign;
    }
}
