/*
 * Holds one row of per-date counts, a date kept as a String plus three int counts, each read and
 * written through a plain getter and setter with no checks.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

public class ItemTongJiBean implements Serializable{
    private String entryDate;
    private int entryInCount;
    private int entryOutCount;
    /**
     * Stored as given; nothing here derives it from the in and out counts, so the three values can
     * disagree.
     */
    private int entryRestCount;

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public int getEntryInCount() {
        return entryInCount;
    }

    public void setEntryInCount(int entryInCount) {
        this.entryInCount = entryInCount;
    }

    public int getEntryOutCount() {
        return entryOutCount;
    }

    public void setEntryOutCount(int entryOutCount) {
        this.entryOutCount = entryOutCount;
    }

    public int getEntryRestCount() {
        return entryRestCount;
    }

    public void setEntryRestCount(int entryRestCount) {
        this.entryRestCount = entryRestCount;
    }
}
