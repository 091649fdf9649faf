package com.pelretec.manager.dhbean.responsebean;

/**
 * Adds only applyNo to the fields inherited from BaseShengPiInfoBean.
 */
public class AddBuKaInfo extends BaseShengPiInfoBean {

    private String applyNo;

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

}
