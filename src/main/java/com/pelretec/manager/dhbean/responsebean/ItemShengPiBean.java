package com.pelretec.manager.dhbean.responsebean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one approval record: its own fields on top of those inherited from BaseShengPiInfoBean,
 * each with plain accessors. The getters for photoList, auditIds, viewIds, auditList and viewList
 * never return null; when the field is unset they return a new empty ArrayList. That list is not
 * stored back, so adding to it leaves the bean unchanged; to change a list, build it and pass it
 * to the setter. The audit, create and view flags default to false and change only through their
 * setters.
 */
public class ItemShengPiBean extends BaseShengPiInfoBean {

    private long id;
    private long gysId;
    private long userId;
    /**
     * createTime, updateTime, startTime and endTime are raw longs with no conversion or check
     * here; nothing ensures startTime is not after endTime.
     */
    private long createTime;
    private long updateTime;
    //审批类型
    private String examinedCategoryType;
    //开始时间
    private long startTime;
    //结束时间
    private long endTime;
    //图片列表
    private ArrayList<Object> photoList;
    //审批单号
    private String examinedNo;
    //审批大类类型
    private String examinedCategory;
    //部门名称
    private String deptName;
    //打印编号
    private String examinedImageNo;
    //申请理由
    private String reason;
    //总工时
    private double totalHours;
    //审批状态
    private String examinedStatus;
    /**
     * spear1 to spear5 are typed Object and default to null, so callers must check for null and
     * the runtime type before casting.
     */
    private Object spear1;
    private Object spear2;
    private Object spear3;
    private Object spear4;
    private Object spear5;
    //审批人id数组
    private List<BuKaUser> auditIds;
    //查看人id
    private List<BuKaUser> viewIds;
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
    //用户名
    private String userName;
    //审批类型
    private Object auditType;
    //审批备注
    private Object auditRemark;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGysId() {
        return gysId;
    }

    public void setGysId(long gysId) {
        this.gysId = gysId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getExaminedNo() {
        return examinedNo;
    }

    public void setExaminedNo(String examinedNo) {
        this.examinedNo = examinedNo;
    }

    public String getExaminedCategory() {
        return examinedCategory;
    }

    public void setExaminedCategory(String examinedCategory) {
        this.examinedCategory = examinedCategory;
    }

    public ArrayList<Object> getPhotoList() {
        // Example: with photoList null, two calls return two separate empty lists, and an item
        // added to the first is lost, because neither list is assigned to the field. Once a list
        // is set, the same stored reference is returned on every call.
        return photoList== null ?  new ArrayList<>() :photoList;
    }

    public void setPhotoList(ArrayList<Object> photoList) {
        this.photoList = photoList;
    }

    public String getExaminedCategoryType() {
        return examinedCategoryType;
    }

    public void setExaminedCategoryType(String examinedCategoryType) {
        this.examinedCategoryType = examinedCategoryType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Stored as given; the bean does not compute it from startTime and endTime.
     */
    public double getTotalHours() {
        return totalHours;
    }

    public void setTotalHours(double totalHours) {
        this.totalHours = totalHours;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getExaminedImageNo() {
        return examinedImageNo;
    }

    public void setExaminedImageNo(String examinedImageNo) {
        this.examinedImageNo = examinedImageNo;
    }

    public String getExaminedStatus() {
        return examinedStatus;
    }

    public void setExaminedStatus(String examinedStatus) {
        this.examinedStatus = examinedStatus;
    }

    public Object getSpear1() {
        return spear1;
    }

    public void setSpear1(Object spear1) {
        this.spear1 = spear1;
    }

    public Object getSpear2() {
        return spear2;
    }

    public void setSpear2(Object spear2) {
        this.spear2 = spear2;
    }

    public Object getSpear3() {
        return spear3;
    }

    public void setSpear3(Object spear3) {
        this.spear3 = spear3;
    }

    public Object getSpear4() {
        return spear4;
    }

    public void setSpear4(Object spear4) {
        this.spear4 = spear4;
    }

    public Object getSpear5() {
        return spear5;
    }

    public void setSpear5(Object spear5) {
        this.spear5 = spear5;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * auditIds and auditList hold the same element type, BuKaUser, yet are set separately; nothing
     * here keeps them in step.
     */
    public List<BuKaUser> getAuditIds() {
        return auditIds==null? new ArrayList<>() :auditIds;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Passing null clears the list, after which the getter falls back to a fresh empty list again.
     */
    public void setAuditIds(List<BuKaUser> auditIds) {
        this.auditIds = auditIds;
    }

    public List<BuKaUser> getViewIds() {
        return viewIds==null? new ArrayList<>() :viewIds;
    }

    public void setViewIds(List<BuKaUser> viewIds) {
        this.viewIds = viewIds;
    }

    public List<BuKaUser> getAuditList() {
        return auditList==null? new ArrayList<>() :auditList;
    }

    public void setAuditList(List<BuKaUser> auditList) {
        this.auditList = auditList;
    }

    public List<BuKaUser> getViewList() {
        return viewList==null? new ArrayList<>() :viewList;
    }

    public void setViewList(List<BuKaUser> viewList) {
        this.viewList = viewList;
    }

    /**
     * auditType and auditRemark are typed Object, so their content type is decided by whoever sets
     * them.
     */
    public Object getAuditType() {
        return auditType;
    }

    public void setAuditType(Object auditType) {
        this.auditType = auditType;
    }

    public Object getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(Object auditRemark) {
        this.auditRemark = auditRemark;
    }

    /**
     * The accessors isAudit, isCreate and isView, paired with setAudit, setCreate and setView,
     * give bean-style tools boolean properties named audit, create and view.
     */
    public boolean isAudit() {
        return audit;
    }

    public void setAudit(boolean audit) {
        this.audit = audit;
    }

    public boolean isCreate() {
        return create;
    }

    public void setCreate(boolean create) {
        this.create = create;
    }

    public boolean isView() {
        return view;
    }

    public void setView(boolean view) {
        this.view = view;
    }
}
