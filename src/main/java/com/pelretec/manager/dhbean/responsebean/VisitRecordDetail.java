package com.pelretec.manager.dhbean.responsebean;

import java.util.ArrayList;
import java.util.List;

/**
 * A visit record as the detail and record-list screens show it: the same record as
 * VisitRecoderBean, but with the times and distances already as display text, and the photos.
 */
public class VisitRecordDetail {
    private String userName;
    private String buyername;
    //签到时间
    private String signInTime;
    private String signInLocaltionAreaName;
    //签到距离客户的距离，单位m
    private String signInLocaltionDeviation;
    //签退时间
    private String signOutTime;
    private String signOutLocaltionAreaName;
    //签退距离客户的距离，单位m; 未签退时为空
    private String signOutLocaltionDeviation;
    private String summary;
    private List<GysVisitPhotographDetailBean> gysVisitPhotographDetail;

    public String getUserName() {
        return userName;
    }

    public String getBuyername() {
        return buyername;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public String getSignInLocaltionAreaName() {
        return signInLocaltionAreaName;
    }

    public String getSignInLocaltionDeviation() {
        return signInLocaltionDeviation;
    }

    public String getSignOutTime() {
        return signOutTime;
    }

    public String getSignOutLocaltionAreaName() {
        return signOutLocaltionAreaName;
    }

    public String getSignOutLocaltionDeviation() {
        return signOutLocaltionDeviation;
    }

    public String getSummary() {
        return summary;
    }

    public List<GysVisitPhotographDetailBean> getGysVisitPhotographDetail() {
        return gysVisitPhotographDetail == null ? new ArrayList<GysVisitPhotographDetailBean>() : gysVisitPhotographDetail;
    }
}
