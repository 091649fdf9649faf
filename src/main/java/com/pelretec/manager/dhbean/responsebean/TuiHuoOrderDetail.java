/*
 * Holds one return order for the detail screens. Every list getter hands back its field as it is,
 * with no null guard, so each list can be null. Only rejectedAmount and orderVOs have setters. An
 * instance built in code, such as the confirm screen's draft, therefore carries only those two;
 * every other field keeps its Java default (0 or null).
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A return order in full: its head, the returned goods (by order in orderVOs, without one in
 * ptVOs), the goods still to take into stock, its stock-in records, refunds, remarks and log.
 * The confirm screen also builds one to show the goods of a draft.
 */
public class TuiHuoOrderDetail implements Serializable {
    private long id;
    private String rejectedNo;
    private String rejectedStatus;
    /**
     * Display label that goes with the rejectedStatus code; the two are stored apart, and neither
     * is worked out from the other.
     */
    private String rejectedStatusName;
    private String rejectedBuyerName;
    private long rejectedCreateTime;
    private int rejectedCot;//退货种数
    private int rejectedTotal;//退货总数
    /**
     * BigDecimal keeps the money amount exact, with no binary floating-point rounding.
     */
    private BigDecimal rejectedAmount;
    private String rejectedLogisticsNo;
    private String refundStatus;
    /**
     * Goods grouped by their source order; goods with no order are kept apart in ptVOs.
     */
    private List<ContactOrderBean> orderVOs;
    private List<PtItemVOBean> ptVOs;
    /**
     * Declared as ArrayList, not List, and returned that way by its getter, so callers get the
     * concrete list type.
     */
    private ArrayList<GysRejectedItem> gysRejectedItemsDrkList;//待入库商品
    private List<RejectedRkMains> gysRejectedRkMains;
    private ArrayList<RejectedRefunds> gysRejectedRefunds;
    private List<GysRejectedRemarksBean> gysRejectedRemarks;
    private List<GysRejectedLogicsBean> gysRejectedLogics;

    public long getId() {
        return id;
    }

    public String getRejectedNo() {
        return rejectedNo;
    }

    public String getRejectedStatus() {
        return rejectedStatus;
    }

    public String getRejectedStatusName() {
        return rejectedStatusName;
    }

    public String getRejectedBuyerName() {
        return rejectedBuyerName;
    }

    public long getRejectedCreateTime() {
        return rejectedCreateTime;
    }

    public int getRejectedCot() {
        return rejectedCot;
    }

    public int getRejectedTotal() {
        return rejectedTotal;
    }

    public BigDecimal getRejectedAmount() {
        return rejectedAmount;
    }

    public void setRejectedAmount(BigDecimal rejectedAmount) {
        this.rejectedAmount = rejectedAmount;
    }

    public String getRejectedLogisticsNo() {
        return rejectedLogisticsNo;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public List<ContactOrderBean> getOrderVOs() {
        return orderVOs;
    }

    public void setOrderVOs(List<ContactOrderBean> orderVOs) {
        this.orderVOs = orderVOs;
    }

    public List<PtItemVOBean> getPtVOs() {
        return ptVOs;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it show up in this object.
     */
    public ArrayList<GysRejectedItem> getGysRejectedItemsDrkList() {
        return gysRejectedItemsDrkList;
    }

    public List<RejectedRkMains> getGysRejectedRkMains() {
        return gysRejectedRkMains;
    }

    public ArrayList<RejectedRefunds> getGysRejectedRefunds() {
        return gysRejectedRefunds;
    }

    public List<GysRejectedRemarksBean> getGysRejectedRemarks() {
        return gysRejectedRemarks;
    }

    public List<GysRejectedLogicsBean> getGysRejectedLogics() {
        return gysRejectedLogics;
    }
}
