/*
 * Groups DPPromotionBean entries into four separate lists named MJ, MMJ, MMZ and MZ, each with a
 * plain getter and setter.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.util.List;

/**
 * Each list is null until set, and the getters return the stored reference, so changes made
 * through it affect this object.
 */
public class ListDPPromotion {
    private List<DPPromotionBean> MJ;
    private List<DPPromotionBean> MMJ;
    private List<DPPromotionBean> MMZ;
    private List<DPPromotionBean> MZ;

    public List<DPPromotionBean> getMMZ() {
        return MMZ;
    }

    public void setMMZ(List<DPPromotionBean> MMZ) {
        this.MMZ = MMZ;
    }

    public List<DPPromotionBean> getMMJ() {
        return MMJ;
    }

    public void setMMJ(List<DPPromotionBean> MMJ) {
        this.MMJ = MMJ;
    }

    public List<DPPromotionBean> getMZ() {
        return MZ;
    }

    public void setMZ(List<DPPromotionBean> MZ) {
        this.MZ = MZ;
    }

    public List<DPPromotionBean> getMJ() {
        return MJ;
    }

    public void setMJ(List<DPPromotionBean> MJ) {
        this.MJ = MJ;
    }
}
