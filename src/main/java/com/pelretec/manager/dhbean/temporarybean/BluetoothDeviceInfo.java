/*
 * Pairs a device name with a Boolean checked flag in a small mutable holder.
 */
package com.pelretec.manager.dhbean.temporarybean;

public class BluetoothDeviceInfo {
    /**
     * This is a boxed Boolean, so it is null after the no-argument constructor, and unboxing it in
     * a condition would then throw NullPointerException.
     */
    private Boolean Is_Checked;
    private String name;

    public BluetoothDeviceInfo() {
    }

    public BluetoothDeviceInfo(String name, Boolean is_Checked) {
        Is_Checked = is_Checked;
        this.name = name;
    }

    public Boolean getIs_Checked() {
        return Is_Checked;
    }

    public void setIs_Checked(Boolean is_Checked) {
        Is_Checked = is_Checked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
