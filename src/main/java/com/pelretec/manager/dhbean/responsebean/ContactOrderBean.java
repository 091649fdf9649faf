/*
 * Holds one returnable order as the server sends it, read only through getters: its identity and
 * status texts, the order and paid amounts, what has been returned so far, picture addresses, and
 * the goods split into plain lines and promotion groups, each group holding its own lines. It sits
 * in the order list of ConfirmTuiHuoDetailBean. Java serialization writes it out together with its
 * lists, so the list elements must be serializable as well.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * An order that goods can be returned from: its plain lines (ptItemVOs), its promotion groups
 * (cxItemVOs), the pictures of its goods and what of it is returned so far.
 */
public class ContactOrderBean implements Serializable {
    private long id;
    private String order_no;
    private String create_time;
    private String pay_status;
    private String pay_status_desc;
    private String shipping_status_desc;
    private String order_type_desc;
    private BigDecimal order_amount;
    private BigDecimal pay_amount;
    /**
     * No zero default here, unlike the amount getters of other beans, so an absent value comes
     * back as null.
     */
    private BigDecimal rejectedAmount;
    private int rejectedCot;//退货种数
    private int rejectedCount;//退货总数
    private List<String> goodsImgList;
    private List<PtItemVOBean> ptItemVOs;
    private List<CxItemVOBean> cxItemVOs;

    public long getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getPay_status_desc() {
        return pay_status_desc;
    }

    public String getShipping_status_desc() {
        return shipping_status_desc;
    }

    public String getOrder_type_desc() {
        return order_type_desc;
    }

    public BigDecimal getOrder_amount() {
        return order_amount;
    }

    public BigDecimal getPay_amount() {
        return pay_amount;
    }

    public BigDecimal getRejectedAmount() {
        return rejectedAmount;
    }

    public int getRejectedCot() {
        return rejectedCot;
    }

    public int getRejectedCount() {
        return rejectedCount;
    }

    public List<String> getGoodsImgList() {
        return goodsImgList;
    }

    public List<PtItemVOBean> getPtItemVOs() {
        return ptItemVOs;
    }

    public List<CxItemVOBean> getCxItemVOs() {
        return cxItemVOs;
    }
}
