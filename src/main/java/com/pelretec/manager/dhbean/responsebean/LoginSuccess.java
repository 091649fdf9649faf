/*
 * Holds account data as a serializable bean. It carries user, buyer and gys identifiers and names,
 * a mobile number, two tokens, status strings, several yes/no feature flags, loosely typed open_id
 * and organization data, and a list of user tags. Every accessor is a direct pass-through with no
 * defaults or checks, so unset object fields read null and unset numeric fields read 0.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginSuccess implements Serializable {

    /**
     * Snake_case fields use matching accessor names such as getUser_no. Under JavaBeans naming
     * their property names keep the underscore, for example user_no, while camelCase fields give
     * properties such as accessToken.
     */
    private String user_no;

    private String gys_name;

    private String buyer_name;

    private long user_id;

    private long buyer_id;

    private long gys_id;

    private String gys_no;

    /**
     * Stored as a long, so it reads 0 when never set and keeps only the numeric value, not any
     * formatting.
     */
    private long mobile;

    private String isBuyer;

    /**
     * Both tokens are plain Strings returned as set. As ordinary fields of a Serializable class,
     * they are included whenever this object is serialized.
     */
    private String accessToken;

    private String h5Token;
    /**
     * 供方账号的经营状态
     */
    private String buyerStatus;
    /**
     * 供方账号的启用状态
     */
    private String accountStatus;

    private String user_alias;

    /**
     * Typed Object, so the setter accepts any value and the getter returns it uncast; readers must
     * cast to the type they expect.
     */
    private Object open_id;

    private Object gysOrganizations;

    /**
     * These flags are Strings taken as sent. Nothing here maps them to booleans or treats null as
     * a no, so checks must compare against the exact text used.
     */
    private String isCarSales;//是否是商品快配 是 否

    private String isStockOpen;//是否启用库存 是 否


    private String isNegativeStock; //Y:允许负库存  N:不允许负库存

    private String isInvoicingOpen;//是否启用进销存 是 否

    private String isDepartment;//是否启用部门权限 是  否

    /**
     * Declared as ArrayList, so the setter needs that concrete type. The getter returns the stored
     * list, or null when none was set.
     */
    private ArrayList<String> user_tags;

    /**
     * Because the field is a String and not a boolean, the accessor is getIsBuyer, which gives a
     * bean property named isBuyer.
     */
    public String getIsBuyer() {
        return isBuyer;
    }

    public void setIsBuyer(String isBuyer) {
        this.isBuyer = isBuyer;
    }

    public String getUser_no() {
        return user_no;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public String getGys_name() {
        return gys_name;
    }

    public void setGys_name(String gys_name) {
        this.gys_name = gys_name;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(long buyer_id) {
        this.buyer_id = buyer_id;
    }

    public long getGys_id() {
        return gys_id;
    }

    public void setGys_id(long gys_id) {
        this.gys_id = gys_id;
    }

    public String getGys_no() {
        return gys_no;
    }

    public void setGys_no(String gys_no) {
        this.gys_no = gys_no;
    }

    public long getMobile() {
        return mobile;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getH5Token() {
        return h5Token;
    }

    public void setH5Token(String h5Token) {
        this.h5Token = h5Token;
    }

    public String getBuyerStatus() {
        return buyerStatus;
    }

    public void setBuyerStatus(String buyerStatus) {
        this.buyerStatus = buyerStatus;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getUser_alias() {
        return user_alias;
    }

    public void setUser_alias(String user_alias) {
        this.user_alias = user_alias;
    }

    public Object getOpen_id() {
        return open_id;
    }

    public void setOpen_id(Object open_id) {
        this.open_id = open_id;
    }

    public Object getGysOrganizations() {
        return gysOrganizations;
    }

    public void setGysOrganizations(Object gysOrganizations) {
        this.gysOrganizations = gysOrganizations;
    }

    public String getIsCarSales() {
        return isCarSales;
    }

    public void setIsCarSales(String isCarSales) {
        this.isCarSales = isCarSales;
    }

    public String getIsStockOpen() {
        return isStockOpen;
    }

    public void setIsStockOpen(String isStockOpen) {
        this.isStockOpen = isStockOpen;
    }

    public String getIsNegativeStock() {
        return isNegativeStock;
    }

    public void setIsNegativeStock(String isNegativeStock) {
        this.isNegativeStock = isNegativeStock;
    }

    public String getIsInvoicingOpen() {
        return isInvoicingOpen;
    }

    public void setIsInvoicingOpen(String isInvoicingOpen) {
        this.isInvoicingOpen = isInvoicingOpen;
    }

    public String getIsDepartment() {
        return isDepartment;
    }

    public void setIsDepartment(String isDepartment) {
        this.isDepartment = isDepartment;
    }

    public ArrayList<String> getUser_tags() {
        return user_tags;
    }

    public void setUser_tags(ArrayList<String> user_tags) {
        this.user_tags = user_tags;
    }
}
