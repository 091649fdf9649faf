/*
 * Holds a current_version string and a device_type string with no checks or parsing; the
 * no-argument constructor leaves both null, while the two-argument constructor sets them in that
 * order, version first, then device type.
 */
package com.pelretec.manager.dhbean.requestbean;

public class UpdataVersions {
    private String current_version;
    private String device_type;

    public UpdataVersions() {
    }

    /**
     * @param current_version 当前版本号
     * @param device_type     设备类型
     */
    public UpdataVersions(String current_version, String device_type) {
        this.current_version = current_version;
        this.device_type = device_type;
    }

    public String getCurrent_version() {
        return current_version;
    }

    public void setCurrent_version(String current_version) {
        this.current_version = current_version;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }
}
