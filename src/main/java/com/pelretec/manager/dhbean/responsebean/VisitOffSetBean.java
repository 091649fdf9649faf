package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

/**
 * The visit sign configuration: how far (in metres) from the customer a sign-in and a sign-out
 * may be and still count as normal.
 */
public class VisitOffSetBean implements Serializable {
    private double signInLocaltionDeviation;
    private double signOutLocaltionDeviation;

    public double getSignInLocaltionDeviation() {
        return signInLocaltionDeviation;
    }

    public void setSignInLocaltionDeviation(double signInLocaltionDeviation) {
        this.signInLocaltionDeviation = signInLocaltionDeviation;
    }

    public double getSignOutLocaltionDeviation() {
        return signOutLocaltionDeviation;
    }

    public void setSignOutLocaltionDeviation(double signOutLocaltionDeviation) {
        this.signOutLocaltionDeviation = signOutLocaltionDeviation;
    }
}
