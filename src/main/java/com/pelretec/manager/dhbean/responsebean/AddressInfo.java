package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

/**
 * 收货地址. Read from the address book and sent back as is to add or edit an entry. The ids are
 * boxed so that an entry without a chosen region, or a new one without an id, sends none.
 */
public class AddressInfo implements Serializable {
    private Long id;
    private String contactPerson;
    private String contactPhone;
    private String address;//详细地址
    private String isdefault;//是否默认地址 Y/N
    private Long provinceId;
    private Long cityId;
    private Long countyId;
    private String ssx;//省市县

    public Long getId() {
        return id;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setCountyId(Long countyId) {
        this.countyId = countyId;
    }

    public String getSsx() {
        return ssx;
    }
}
