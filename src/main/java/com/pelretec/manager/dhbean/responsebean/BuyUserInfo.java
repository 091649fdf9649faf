/*
 * Carries one record of buyer data as private fields, each with a plain getter and setter, and no
 * logic, checks or derived values beyond that. Nothing is computed between fields: the numeric
 * province, city, county and town codes and their *_name strings are set independently, so whoever
 * fills the bean must keep them in step.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

/**
 * Because the class implements Serializable, any value stored in an Object-typed field must itself
 * be serializable, or Java serialization of the bean fails with NotSerializableException.
 */
public class BuyUserInfo implements Serializable {
    /**
     * id is a primitive int, so a record with no id set reads as 0 rather than null.
     */
    private int id;
    private String buyerNo;
    private String buyerName;
    private int gysId;
    /**
     * Fields typed Object accept any value and start as null; readers must check the runtime type
     * before casting, since the bean records nothing about what was stored.
     */
    private Object login_username;
    private String legal_person;
    private String contactPhone;
    /**
     * These int codes default to 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int province;
    private int city;
    private int county;
    private int town;
    private String address;
    private Object licenseNum;
    private Object identityCardNum;
    /**
     * buyerStatus is a String and buyer_status_desc an Object; no code here derives one from the
     * other.
     */
    private String buyerStatus;
    private Object salespeopleId;
    private Object shipWarehouseId;
    private Object buyer_status_desc;
    private Object vip_name;
    private int vip_points;
    private Object sales_person;
    private Object regionName;
    private String province_name;
    private String city_name;
    private String county_name;
    private String town_name;
    private String tel;
    /**
     * Stored as a long, so a phone number keeps only its digits: a leading zero, a plus sign or
     * separators cannot be held, and an unset value reads as 0.
     */
    private long mobile;
    /**
     * buyerResource and buyerResourceDesc are both Object and, like the other pairs, are set
     * separately.
     */
    private Object buyerResource;
    private Object buyerResourceDesc;
    private Object gys_no;
    /**
     * createTime is an Object that starts as null, while updateTime is a primitive long that
     * starts at 0, so the two timestamps must be read differently.
     */
    private Object createTime;
    private long updateTime;

    /**
     * Accessor names copy the field names exactly, underscores included, so renaming a field
     * together with its getter and setter changes the property name seen by any JavaBeans-style or
     * reflection-based code.
     */
    public long getMobile() {
        return mobile;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }

    /**
     * Setters assign the argument as given, with no validation, trimming or null check on the
     * String and Object fields.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setBuyerNo(String buyerNo) {
        this.buyerNo = buyerNo;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setGysId(int gysId) {
        this.gysId = gysId;
    }

    public void setLogin_username(Object login_username) {
        this.login_username = login_username;
    }

    public void setLegal_person(String legal_person) {
        this.legal_person = legal_person;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setCounty(int county) {
        this.county = county;
    }

    public void setTown(int town) {
        this.town = town;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLicenseNum(Object licenseNum) {
        this.licenseNum = licenseNum;
    }

    public void setIdentityCardNum(Object identityCardNum) {
        this.identityCardNum = identityCardNum;
    }

    public void setBuyerStatus(String buyerStatus) {
        this.buyerStatus = buyerStatus;
    }

    public void setSalespeopleId(Object salespeopleId) {
        this.salespeopleId = salespeopleId;
    }

    public void setShipWarehouseId(Object shipWarehouseId) {
        this.shipWarehouseId = shipWarehouseId;
    }

    public void setBuyer_status_desc(Object buyer_status_desc) {
        this.buyer_status_desc = buyer_status_desc;
    }

    public void setVip_name(Object vip_name) {
        this.vip_name = vip_name;
    }

    public void setVip_points(int vip_points) {
        this.vip_points = vip_points;
    }

    public void setSales_person(Object sales_person) {
        this.sales_person = sales_person;
    }

    public void setRegionName(Object regionName) {
        this.regionName = regionName;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public void setTown_name(String town_name) {
        this.town_name = town_name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setBuyerResource(Object buyerResource) {
        this.buyerResource = buyerResource;
    }

    public void setBuyerResourceDesc(Object buyerResourceDesc) {
        this.buyerResourceDesc = buyerResourceDesc;
    }

    public void setGys_no(Object gys_no) {
        this.gys_no = gys_no;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Getters return the stored value directly; for String and Object fields that is the same
     * reference the setter received.
     */
    public int getId() {
        return id;
    }

    public String getBuyerNo() {
        return buyerNo;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public int getGysId() {
        return gysId;
    }

    public Object getLogin_username() {
        return login_username;
    }

    public String getLegal_person() {
        return legal_person;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getCounty() {
        return county;
    }

    public int getTown() {
        return town;
    }

    public String getAddress() {
        return address;
    }

    public Object getLicenseNum() {
        return licenseNum;
    }

    public Object getIdentityCardNum() {
        return identityCardNum;
    }

    public String getBuyerStatus() {
        return buyerStatus;
    }

    public Object getSalespeopleId() {
        return salespeopleId;
    }

    public Object getShipWarehouseId() {
        return shipWarehouseId;
    }

    public Object getBuyer_status_desc() {
        return buyer_status_desc;
    }

    public Object getVip_name() {
        return vip_name;
    }

    public int getVip_points() {
        return vip_points;
    }

    public Object getSales_person() {
        return sales_person;
    }

    public Object getRegionName() {
        return regionName;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCounty_name() {
        return county_name;
    }

    public String getTown_name() {
        return town_name;
    }

    public String getTel() {
        return tel;
    }

    public Object getBuyerResource() {
        return buyerResource;
    }

    public Object getBuyerResourceDesc() {
        return buyerResourceDesc;
    }

    public Object getGys_no() {
        return gys_no;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
