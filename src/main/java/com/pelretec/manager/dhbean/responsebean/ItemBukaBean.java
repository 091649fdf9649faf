/*
 * Carries one make-up clock request as the server sends it. It adds the applicant, request number,
 * clock direction and time, status, reason and three flags to the approval fields inherited from
 * BaseShengPiInfoBean. The flags tell what the current user may do with the request. Only getters
 * are shown, so every value is read as received.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.util.ArrayList;
import java.util.List;

/**
 * One make-up clock request. The readers, viewUsers and auditUsers lists come from
 * BaseShengPiInfoBean; auditList and viewList are the people on this request.
 */
public class ItemBukaBean extends BaseShengPiInfoBean {

    /**
     * Boxed, so an absent id reads as null rather than 0.
     */
    private Long id;
    private String userName;
    private String applyNo;
    //申请类型
    private String applyType;
    //补卡类型 UP/DOWN
    private String applyClockType;
    //补卡时间
    private long applyClockTime;
    private String applyStatus;
    //补卡原因
    private String reterence;
    private long updateTime;
    //审批员工列表
    private List<BuKaUser> auditList;
    //查看员工列表
    private List<BuKaUser> viewList;
    //是否可以审批
    private boolean audit;
    //是否为创建人
    private boolean create;
    //是否为查看人
    private boolean view;

    public Long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public String getApplyType() {
        return applyType;
    }

    public String getApplyClockType() {
        return applyClockType;
    }

    public long getApplyClockTime() {
        return applyClockTime;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public String getReterence() {
        return reterence;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * When the list is missing, each call returns a fresh empty ArrayList, so items added to that
     * result are not kept in this object.
     */
    public List<BuKaUser> getAuditList() {
        return auditList == null ? new ArrayList<BuKaUser>() : auditList;
    }

    public List<BuKaUser> getViewList() {
        return viewList == null ? new ArrayList<BuKaUser>() : viewList;
    }

    public boolean isAudit() {
        return audit;
    }

    public boolean isCreate() {
        return create;
    }

    public boolean isView() {
        return view;
    }
}
