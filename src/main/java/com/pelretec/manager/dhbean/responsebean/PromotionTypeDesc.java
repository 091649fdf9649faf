/*
 * Combines a list of AppZhPromotionDetailItemVOs entries with a tag string and a description
 * string. The two strings are declared after the accessors.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.util.List;

public class PromotionTypeDesc {
    private List<AppZhPromotionDetailItemVOs> appZhPromotionDetailItemVOs;

    /**
     * Returns the stored list itself, or null if it was never set, so changes made through the
     * result alter this bean.
     */
    public List<AppZhPromotionDetailItemVOs> getAppZhPromotionDetailItemVOs() {
        return appZhPromotionDetailItemVOs;
    }

    public void setAppZhPromotionDetailItemVOs(List<AppZhPromotionDetailItemVOs> appZhPromotionDetailItemVOs) {
        this.appZhPromotionDetailItemVOs = appZhPromotionDetailItemVOs;
    }

    public String getTag_info() {
        return tag_info;
    }

    public void setTag_info(String tag_info) {
        this.tag_info = tag_info;
    }

    public String getPromotion_desc() {
        return promotion_desc;
    }

    public void setPromotion_desc(String promotion_desc) {
        this.promotion_desc = promotion_desc;
    }

    private String tag_info;
    private String promotion_desc;

}
