package com.pelretec.manager.dhbean;

/**
 * A menu entry of the approval / work-log screen: its position, label and type code.
 */
public class ShengPiItemBean {
    private int index;
    private String name;
    private String code;

    public ShengPiItemBean(int index, String name, String code) {
        this.index = index;
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }
}
