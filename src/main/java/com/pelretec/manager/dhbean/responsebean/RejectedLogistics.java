/*
 * Carries four text fields (time, number, name and description) as a serializable holder with
 * plain accessors and no validation.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

public class RejectedLogistics implements Serializable {

    /**
     * The time is kept as a String, so nothing here parses it, and sorting these values compares
     * text rather than dates.
     */
    private String rejectedLogisticsTime;
    private String rejectedLogisticsNo;
    private String rejectedLogisticsName;
    /**
     * Every field is null until its setter is called, and the setters accept null or empty strings
     * without checks.
     */
    private String rejectedLogisticsDesc;

    public String getRejectedLogisticsTime() {
        return rejectedLogisticsTime;
    }

    public void setRejectedLogisticsTime(String rejectedLogisticsTime) {
        this.rejectedLogisticsTime = rejectedLogisticsTime;
    }

    public String getRejectedLogisticsNo() {
        return rejectedLogisticsNo;
    }

    public void setRejectedLogisticsNo(String rejectedLogisticsNo) {
        this.rejectedLogisticsNo = rejectedLogisticsNo;
    }

    public String getRejectedLogisticsName() {
        return rejectedLogisticsName;
    }

    public void setRejectedLogisticsName(String rejectedLogisticsName) {
        this.rejectedLogisticsName = rejectedLogisticsName;
    }

    public String getRejectedLogisticsDesc() {
        return rejectedLogisticsDesc;
    }

    public void setRejectedLogisticsDesc(String rejectedLogisticsDesc) {
        this.rejectedLogisticsDesc = rejectedLogisticsDesc;
    }
}
