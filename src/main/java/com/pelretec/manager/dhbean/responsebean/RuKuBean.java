package com.pelretec.manager.dhbean.responsebean;

/**
 * A stock-in record, the twin of the stock-out CHuKuBean with in* names. inTime is epoch
 * milliseconds; inType and inStatus are the server's codes.
 */
public class RuKuBean {
    private long id;
    private String inNo;
    private String inType;
    private String inStatus;
    private String inStockName;
    private long inTime;

    public long getId() {
        return id;
    }

    public String getInNo() {
        return inNo;
    }

    public String getInType() {
        return inType;
    }

    public String getInStatus() {
        return inStatus;
    }

    public String getInStockName() {
        return inStockName;
    }

    public long getInTime() {
        return inTime;
    }
}
