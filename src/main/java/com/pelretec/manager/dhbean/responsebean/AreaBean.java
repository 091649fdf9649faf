package com.pelretec.manager.dhbean.responsebean;

/**
 * A node of the sales-region tree: pId is the parent's id, 0 at the top.
 */
public class AreaBean {
    private int id;
    private int pId;
    private String name;
    private String isSystemCreate;

    public int getId() {
        return id;
    }

    public int getPId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public String getIsSystemCreate() {
        return isSystemCreate;
    }
}
