package com.pelretec.manager.dhbean;

import java.io.Serializable;

/**
 * The location-report (electronic fence) setting: reporting is on when status is "AVAILABLE",
 * on the weekdays listed in dayStatus (e.g. "MON,WED,FRI"), between startTime and endTime
 * ("HH:mm").
 */
public class LocationFix implements Serializable {
    private String status;
    private String dayStatus;
    private String startTime;
    private String endTime;

    public String getStatus() {
        return status;
    }

    public String getDayStatus() {
        return dayStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
