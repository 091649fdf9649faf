/*
 * Holds two separate lists of XianLuBean entries, grLine and zgLine, as a serializable pair with
 * only getters and setters.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.util.List;

public class XianLuListBean implements Serializable {

    /**
     * grLine : [{"lineId":281,"lineName":"西安外环","deliveryWarehouse":"76666"},{"lineId":333,"lineName":"建都测试线路","deliveryWarehouse":"68594"}]
     * zgLine : [{"lineId":332,"lineName":"西安03","deliveryWarehouse":"76666"},{"lineId":281,"lineName":"西安外环","deliveryWarehouse":"76666"},{"lineId":333,"lineName":"建都测试线路","deliveryWarehouse":"68594"}]
     */

    private List<XianLuBean> grLine;
    /**
     * The two lists are independent. In the sample, lineId 281 and 333 appear in both, and nothing
     * here removes duplicates or merges them.
     */
    private List<XianLuBean> zgLine;

    public List<XianLuBean> getGrLine() {
        return grLine;
    }

    public void setGrLine(List<XianLuBean> grLine) {
        this.grLine = grLine;
    }

    public List<XianLuBean> getZgLine() {
        // Returns the stored list or null, with no empty default.
        return zgLine;
    }

    public void setZgLine(List<XianLuBean> zgLine) {
        this.zgLine = zgLine;
    }

}
