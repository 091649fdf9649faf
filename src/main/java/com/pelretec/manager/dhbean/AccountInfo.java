/*
 * Holds one remembered login: the phone number, the password, the organization's name and id, and
 * whether to log in automatically.
 */
package com.pelretec.manager.dhbean;

import java.io.Serializable;

/**
 * 登录过的账号（手机号 + 经销商），保存在本地缓存
 */
public class AccountInfo implements Serializable {

    private String phone;
    private String pwd;
    private String orgName;
    /**
     * A primitive int, so an account saved without an organization reads back as 0.
     */
    private int gys_id;
    /**
     * A primitive boolean, so it is false unless it was set.
     */
    private boolean autoLogin;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getGys_id() {
        return gys_id;
    }

    public void setGys_id(int gys_id) {
        this.gys_id = gys_id;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
