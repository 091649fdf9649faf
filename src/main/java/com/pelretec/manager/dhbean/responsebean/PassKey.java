package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

/**
 * The key the server hands out once an SMS code is verified; the password change sends it back.
 */
public class PassKey implements Serializable {
    private String passKey;

    public String getPassKey() {
        return passKey;
    }
}
