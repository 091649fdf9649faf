/*
 * Pairs a login username with a gys name as a serializable bean. getLogin_username keeps the
 * underscore in its property name, and both values read null until set.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

public class LoginUsername implements Serializable {
    private String login_username;
    private String gysName;

    public String getLogin_username() {
        return login_username;
    }

    public void setLogin_username(String login_username) {
        this.login_username = login_username;
    }

    public String getGysName() {
        return gysName;
    }

    public void setGysName(String gysName) {
        this.gysName = gysName;
    }
}
