/*
 * Carries a promotion type name and detail text as strings. It has the same two fields as
 * PromotionBean but is a separate class, with no shared supertype or conversion.
 */
package com.pelretec.manager.dhbean.responsebean;

public class PromotionConditionBean {

    private String promotion_type_name;
    private String promotiona_detail;

    public String getPromotion_type_name() {
        return promotion_type_name;
    }

    public void setPromotion_type_name(String promotion_type_name) {
        this.promotion_type_name = promotion_type_name;
    }

    public String getPromotiona_detail() {
        return promotiona_detail;
    }

    public void setPromotiona_detail(String promotiona_detail) {
        this.promotiona_detail = promotiona_detail;
    }
}
