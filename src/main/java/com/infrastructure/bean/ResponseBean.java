package com.infrastructure.bean;

/**
 * 服务器返回的统一结构
 * callStatus : SUCCESS / FAIL
 * authStatus : Y / N
 */
public class ResponseBean {

    private String callStatus;
    private String authStatus;
    private String message;
    private Object data;
    /** text: a count or a state, so a number the server sends reads "5", not "5.0" */
    private String moreInfo;
    /** 客户总数 / 新增客户 of the customer list, counts (an Object would show 2 as "2.0") */
    private Integer buyerCount;
    private Integer buyerAddCount;

    public String getCallStatus() {
        return callStatus;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    public Integer getBuyerCount() {
        return buyerCount;
    }

    public Integer getBuyerAddCount() {
        return buyerAddCount;
    }
}
