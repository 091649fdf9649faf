/*
 * Groups ZHPromotionBean entries into four separate lists named MJ, MMJ, MMZ and MZ, each with a
 * plain getter and setter.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.util.List;

/**
 * Each list is null until set, and the getters return the stored reference, so changes made
 * through it affect this object.
 */
public class ListZHPromotionBean {
    private List<ZHPromotionBean> MJ;
    private List<ZHPromotionBean> MMJ;
    private List<ZHPromotionBean> MMZ;
    private List<ZHPromotionBean> MZ;

    public List<ZHPromotionBean> getMMZ() {
        return MMZ;
    }

    public void setMMZ(List<ZHPromotionBean> MMZ) {
        this.MMZ = MMZ;
    }

    public List<ZHPromotionBean> getMMJ() {
        return MMJ;
    }

    public void setMMJ(List<ZHPromotionBean> MMJ) {
        this.MMJ = MMJ;
    }

    public List<ZHPromotionBean> getMZ() {
        return MZ;
    }

    public void setMZ(List<ZHPromotionBean> MZ) {
        this.MZ = MZ;
    }

    public List<ZHPromotionBean> getMJ() {
        return MJ;
    }

    public void setMJ(List<ZHPromotionBean> MJ) {
        this.MJ = MJ;
    }
}
