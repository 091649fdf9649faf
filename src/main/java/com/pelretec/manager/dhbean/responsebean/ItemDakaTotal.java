package com.pelretec.manager.dhbean.responsebean;

/**
 * One shift's attendance totals for a month. Every value is only shown, so each is kept as the
 * server sends it: days, counts, minutes (late, early leave, overtime) or hours (leave).
 */
public class ItemDakaTotal {
    private String shiftName;
    //应出勤天数
    private String ycqDay;
    //实出勤天数
    private String scqDay;
    //休息天数
    private String xxDay;
    //迟到分钟/次数
    private String cdDay;
    private String cdDayCount;
    //早退分钟/次数
    private String ztDay;
    private String ztDayCount;
    //请假小时/次数
    private String qjDay;
    private String qjDayCount;
    //旷工天数
    private String kgDay;
    //缺卡次数
    private String qkDay;
    //加班分钟
    private String jbDay;

    public String getShiftName() {
        return shiftName;
    }

    public String getYcqDay() {
        return ycqDay;
    }

    public String getScqDay() {
        return scqDay;
    }

    public String getXxDay() {
        return xxDay;
    }

    public String getCdDay() {
        return cdDay;
    }

    public String getCdDayCount() {
        return cdDayCount;
    }

    public String getZtDay() {
        return ztDay;
    }

    public String getZtDayCount() {
        return ztDayCount;
    }

    public String getQjDay() {
        return qjDay;
    }

    public String getQjDayCount() {
        return qjDayCount;
    }

    public String getKgDay() {
        return kgDay;
    }

    public String getQkDay() {
        return qkDay;
    }

    public String getJbDay() {
        return jbDay;
    }
}
