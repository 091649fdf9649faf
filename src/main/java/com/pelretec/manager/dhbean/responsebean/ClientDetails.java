/*
 * Holds one client record as private fields with plain getters and setters and no logic. Several
 * values come in pairs, such as an id next to a name or a code next to text, which the bean stores
 * side by side but never keeps in step.
 */
package com.pelretec.manager.dhbean.responsebean;

/**
 * Does not implement Serializable, and its field types differ from those of the similar
 * BuyUserInfo bean: for example, town is an Object here but an int there, and vip_name is a String
 * here but an Object there, so copying between the two needs conversion.
 */
public class ClientDetails {
    private int id;
    private int gysId;
    private String buyerNo;
    private String external_no;
    private String vip_name;
    /**
     * vip_id and vip_name, like salespeopleId and salespeopleName, are separate fields, so
     * changing an id does not change its name.
     */
    private int vip_id;
    private String buyerName;
    /**
     * buyer_status and buyer_status_enum are both Strings, with no conversion or check between
     * them.
     */
    private String buyer_status;
    private String buyer_status_enum;
    private int salespeopleId;
    private String salespeopleName;
    private int regionId;
    private String regionName;
    /**
     * shipWarehouseId, warhouse_name and login_user_name are Object fields that start as null and
     * need a type check before casting.
     */
    private Object shipWarehouseId;
    private Object warhouse_name;
    private Object login_user_name;
    /**
     * province, city and county are ints defaulting to 0, while town is an Object defaulting to
     * null, so an unset town and an unset county read differently.
     */
    private int province;
    private int city;
    private int county;
    private Object town;
    private String address;
    /**
     * full_address is its own field, not built from address and the region codes; both must be set
     * if both are read.
     */
    private String full_address;
    private String legal_person;
    private String contactPhone;
    private String tel;

    /**
     * The regionId accessors and the mobile field sit between the field list and the other
     * accessors but behave like the rest.
     */
    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    /**
     * A long holds only digits, so a leading zero or a plus sign is lost, and an unset mobile
     * reads as 0.
     */
    private long mobile;

    public long getMobile() {
        return mobile;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }

    /**
     * Setters assign without validation or null checks; getters return the stored value or
     * reference as is.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setGysId(int gysId) {
        this.gysId = gysId;
    }

    public void setBuyerNo(String buyerNo) {
        this.buyerNo = buyerNo;
    }

    public void setExternal_no(String external_no) {
        this.external_no = external_no;
    }

    public void setVip_name(String vip_name) {
        this.vip_name = vip_name;
    }

    public void setVip_id(int vip_id) {
        this.vip_id = vip_id;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setLegal_person(String legal_person) {
        this.legal_person = legal_person;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setBuyer_status(String buyer_status) {
        this.buyer_status = buyer_status;
    }

    public void setBuyer_status_enum(String buyer_status_enum) {
        this.buyer_status_enum = buyer_status_enum;
    }

    public void setSalespeopleId(int salespeopleId) {
        this.salespeopleId = salespeopleId;
    }

    public void setSalespeopleName(String salespeopleName) {
        this.salespeopleName = salespeopleName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setShipWarehouseId(Object shipWarehouseId) {
        this.shipWarehouseId = shipWarehouseId;
    }

    public void setWarhouse_name(Object warhouse_name) {
        this.warhouse_name = warhouse_name;
    }

    public void setLogin_user_name(Object login_user_name) {
        this.login_user_name = login_user_name;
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

    public void setTown(Object town) {
        this.town = town;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFull_address(String full_address) {
        this.full_address = full_address;
    }

    public int getId() {
        return id;
    }

    public int getGysId() {
        return gysId;
    }

    public String getBuyerNo() {
        return buyerNo;
    }

    public String getExternal_no() {
        return external_no;
    }

    public String getVip_name() {
        return vip_name;
    }

    public int getVip_id() {
        return vip_id;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getLegal_person() {
        return legal_person;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getTel() {
        return tel;
    }

    public String getBuyer_status() {
        return buyer_status;
    }

    public String getBuyer_status_enum() {
        return buyer_status_enum;
    }

    public int getSalespeopleId() {
        return salespeopleId;
    }

    public String getSalespeopleName() {
        return salespeopleName;
    }

    public String getRegionName() {
        return regionName;
    }

    public Object getShipWarehouseId() {
        return shipWarehouseId;
    }

    public Object getWarhouse_name() {
        return warhouse_name;
    }

    public Object getLogin_user_name() {
        return login_user_name;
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

    public Object getTown() {
        return town;
    }

    public String getAddress() {
        return address;
    }

    public String getFull_address() {
        return full_address;
    }
}
