package com.pelretec.manager.dhbean;

/**
 * A promotion's name and description as the promotion explanation popup
 * (GroupDonationPopupWindow) lists them. Built on the phone, not parsed from the server; the bean
 * of the same name in responsebean is another thing.
 */
public class PromotionBean {

    private String promotionName;
    private String promotionDesc;

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getPromotionDesc() {
        return promotionDesc;
    }

    public void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
    }
}
