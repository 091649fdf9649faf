package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

/**
 * A filter option: the code sent to the server (name) and the label shown (desc).
 */
public class StateType implements Serializable {
    private int index;
    private String name;
    private String desc;

    public StateType(int index, String name, String desc) {
        this.index = index;
        this.name = name;
        this.desc = desc;
    }

    public StateType(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
