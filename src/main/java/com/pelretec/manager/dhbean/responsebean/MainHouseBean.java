package com.pelretec.manager.dhbean.responsebean;

/**
 * A main warehouse goods can be borrowed from.
 */
public class MainHouseBean {
    private long id;
    private String warehouse_name;

    public long getId() {
        return id;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }
}
