/*
 * Flat record of a user account as returned in a response: identifiers, name, mobile, status
 * strings, audit user ids and times, plus many optional lookup values. Each field has one setter
 * and one getter that store and return it unchanged, with no validation, conversion or defaulting,
 * so a caller or mapper can fill the object field by field in any order. Primitive fields read as
 * 0 or false until set, while String and Object fields read as null.
 */
package com.pelretec.manager.dhbean.responsebean;

public class SalePepoleBean {

    /**
     * id, organizationId, departmentId, createUserId and updateUserId are primitive ints, so a
     * missing value shows up as 0 rather than null.
     */
    private int id;
    private String userNo;
    private int organizationId;
    private String userName;
    private int departmentId;
    /**
     * Held as a String exactly as set, and getUserPassword returns that same value.
     */
    private String userPassword;
    private String mobile;
    private int createUserId;
    /**
     * createTime and updateTime are longs stored without any unit conversion here; an unset value
     * reads as 0.
     */
    private long createTime;
    private int updateUserId;
    private long updateTime;
    /**
     * userStatus holds the raw status text and userStatusDesc is a separate field not derived from
     * it, so the two match only if whoever fills the bean sets both.
     */
    private String userStatus;
    private String userDesc;
    /**
     * isSystemCreate, isDepartment, isCarSales and carSaleStatus are Strings, not booleans, so
     * testing them means comparing text with equals, and an unset one is null.
     */
    private String isSystemCreate;
    private String isDepartment;
    private String isCarSales;
    private String carSaleStatus;
    /**
     * Most of the fields from here on are typed Object, so the bean accepts a value of any type,
     * such as a String, number, list or map; callers must check the runtime type before casting,
     * since a wrong cast throws ClassCastException.
     */
    private Object roleIds;
    private Object regionIds;
    private Object buyerId;
    private Object regionName;
    private Object resourceIds;
    private Object specifiedUrl;
    /**
     * The only String among the lookup fields in this block; every other one from roleIds to
     * departmentName is typed Object.
     */
    private String userStatusDesc;
    private Object departmentIdDesc;
    private Object roleNames;
    private Object organizationName;
    private Object contactPersonName;
    private Object contactPersonMobile;
    private Object salesmanName;
    private Object provinceName;
    private Object cityName;
    private Object countyName;
    private Object townName;
    private Object detailAddress;
    private Object recommendUrl;
    private Object verificationCode;
    private Object departmentName;
    /**
     * Primitive boolean, false by default; its getter is named getFlag rather than isFlag.
     */
    private boolean flag;

    /**
     * Setters come before the getters; each just assigns its argument, so passing null to a String
     * or Object setter clears that field.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateUserId(int updateUserId) {
        this.updateUserId = updateUserId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public void setIsSystemCreate(String isSystemCreate) {
        this.isSystemCreate = isSystemCreate;
    }

    public void setIsDepartment(String isDepartment) {
        this.isDepartment = isDepartment;
    }

    public void setIsCarSales(String isCarSales) {
        this.isCarSales = isCarSales;
    }

    public void setCarSaleStatus(String carSaleStatus) {
        this.carSaleStatus = carSaleStatus;
    }

    public void setRoleIds(Object roleIds) {
        this.roleIds = roleIds;
    }

    public void setRegionIds(Object regionIds) {
        this.regionIds = regionIds;
    }

    public void setBuyerId(Object buyerId) {
        this.buyerId = buyerId;
    }

    public void setRegionName(Object regionName) {
        this.regionName = regionName;
    }

    public void setResourceIds(Object resourceIds) {
        this.resourceIds = resourceIds;
    }

    public void setSpecifiedUrl(Object specifiedUrl) {
        this.specifiedUrl = specifiedUrl;
    }

    public void setUserStatusDesc(String userStatusDesc) {
        this.userStatusDesc = userStatusDesc;
    }

    public void setDepartmentIdDesc(Object departmentIdDesc) {
        this.departmentIdDesc = departmentIdDesc;
    }

    public void setRoleNames(Object roleNames) {
        this.roleNames = roleNames;
    }

    public void setOrganizationName(Object organizationName) {
        this.organizationName = organizationName;
    }

    public void setContactPersonName(Object contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public void setContactPersonMobile(Object contactPersonMobile) {
        this.contactPersonMobile = contactPersonMobile;
    }

    public void setSalesmanName(Object salesmanName) {
        this.salesmanName = salesmanName;
    }

    public void setProvinceName(Object provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(Object cityName) {
        this.cityName = cityName;
    }

    public void setCountyName(Object countyName) {
        this.countyName = countyName;
    }

    public void setTownName(Object townName) {
        this.townName = townName;
    }

    public void setDetailAddress(Object detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setRecommendUrl(Object recommendUrl) {
        this.recommendUrl = recommendUrl;
    }

    public void setVerificationCode(Object verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setDepartmentName(Object departmentName) {
        this.departmentName = departmentName;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Getters return the stored value directly; for Object fields the reference is shared, so
     * mutating a returned list or map changes this bean's state.
     */
    public int getId() {
        return id;
    }

    public String getUserNo() {
        return userNo;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public String getUserName() {
        return userName;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getMobile() {
        return mobile;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getUpdateUserId() {
        return updateUserId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public String getIsSystemCreate() {
        return isSystemCreate;
    }

    public String getIsDepartment() {
        return isDepartment;
    }

    public String getIsCarSales() {
        return isCarSales;
    }

    public String getCarSaleStatus() {
        return carSaleStatus;
    }

    /**
     * Returns whatever object was set, or null, and the caller has to cast it to the type it
     * expects.
     */
    public Object getRoleIds() {
        return roleIds;
    }

    public Object getRegionIds() {
        return regionIds;
    }

    public Object getBuyerId() {
        return buyerId;
    }

    public Object getRegionName() {
        return regionName;
    }

    public Object getResourceIds() {
        return resourceIds;
    }

    public Object getSpecifiedUrl() {
        return specifiedUrl;
    }

    public String getUserStatusDesc() {
        return userStatusDesc;
    }

    public Object getDepartmentIdDesc() {
        return departmentIdDesc;
    }

    public Object getRoleNames() {
        return roleNames;
    }

    public Object getOrganizationName() {
        return organizationName;
    }

    public Object getContactPersonName() {
        return contactPersonName;
    }

    public Object getContactPersonMobile() {
        return contactPersonMobile;
    }

    public Object getSalesmanName() {
        return salesmanName;
    }

    public Object getProvinceName() {
        return provinceName;
    }

    public Object getCityName() {
        return cityName;
    }

    public Object getCountyName() {
        return countyName;
    }

    public Object getTownName() {
        return townName;
    }

    public Object getDetailAddress() {
        return detailAddress;
    }

    public Object getRecommendUrl() {
        return recommendUrl;
    }

    public Object getVerificationCode() {
        return verificationCode;
    }

    public Object getDepartmentName() {
        return departmentName;
    }

    /**
     * Returns false unless setFlag(true) has been called.
     */
    public boolean getFlag() {
        return flag;
    }
}
