/*
 * Holds a promotion's type code, its type description, type name and detail text, all strings
 * returned as stored.
 */
package com.pelretec.manager.dhbean.responsebean;

/**
 * Not Serializable. Its last two fields match PromotionConditionBean's in name and type, but the
 * classes share no supertype, so converting between them means copying fields by hand.
 */
public class PromotionBean {

    private String promotion_type;
    private String promotion_type_desc;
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

    public String getPromotion_type() {
        return promotion_type;
    }

    public void setPromotion_type(String promotion_type) {
        this.promotion_type = promotion_type;
    }

    public String getPromotion_type_desc() {
        return promotion_type_desc;
    }

    public void setPromotion_type_desc(String promotion_type_desc) {
        this.promotion_type_desc = promotion_type_desc;
    }
}
