/*
 * Serializable pair of an id and a stock alert count. The only constructor takes both values, so
 * every instance starts with both set.
 */
package com.pelretec.manager.dhbean;

import java.io.Serializable;

public class ModifyNum implements Serializable {
    private long id;
    private long stockAlertcount;

    public ModifyNum(long id, long stockAlertcount) {
        this.id = id;
        this.stockAlertcount = stockAlertcount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getStockAlertcount() {
        return stockAlertcount;
    }

    public void setStockAlertcount(long stockAlertcount) {
        this.stockAlertcount = stockAlertcount;
    }
}
