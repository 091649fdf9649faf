/*
 * Adds one workDetail object, null until set, to the fields inherited from BaseShengPiInfoBean.
 */
package com.pelretec.manager.dhbean.responsebean;

public class RiZhiEditBean extends BaseShengPiInfoBean {
    private RIZhiDetailBean workDetail;

    public RIZhiDetailBean getWorkDetail() {
        return workDetail;
    }

    public void setWorkDetail(RIZhiDetailBean workDetail) {
        this.workDetail = workDetail;
    }
}
