/*
 * Serializable bean holding one statistics response: three int totals (qc, ch, xs), two untyped
 * counts, and lists of nested model beans for sales, stock, buyers, visit plans, shipments,
 * general statistics and order types. It only stores data. Each getter returns the stored
 * reference itself, so a caller that modifies a returned list modifies this bean. Any list the
 * response leaves out stays null, so readers must null-check before iterating.
 */
package com.pelretec.manager.dhbean;

import java.io.Serializable;
import java.util.List;

public class ItemReportType1 implements Serializable {
    /**
     * orderSalesMlModels : [{"gysId":null,"flag":false,"salesMl":2,"stockNo":null,"providerwarehouseId":null,"salemId":null,"orderId":null,"userName":null,"salesCoding":null},{"gysId":null,"flag":false,"salesMl":6,"stockNo":null,"providerwarehouseId":null,"salemId":null,"orderId":null,"userName":null,"salesCoding":null}]
     * orderSalesYsModels : [{"gysId":null,"flag":false,"salemlamount":300,"salesMl":2,"stockNo":null,"providerwarehouseId":null,"salemId":null,"orderId":null,"salesYs":0,"userName":null,"salesCoding":null},{"gysId":null,"flag":false,"salemlamount":719,"salesMl":6,"stockNo":null,"providerwarehouseId":null,"salemId":null,"orderId":null,"salesYs":0,"userName":null,"salesCoding":null}]
     * totalCount : null
     * totalAddCount : null
     * stockTotalModels : [{"totalCount":5,"batchAlertAmount":3,"alertCount":0,"buyerName":null,"userName":null},{"totalCount":5,"batchAlertAmount":3,"alertCount":2,"buyerName":null,"userName":null},{"totalCount":5,"batchAlertAmount":2,"alertCount":0,"buyerName":null,"userName":null}]
     * xsTotalAmount : 35
     * qcTotalAmount : 0
     * chTotalAmount : 123
     * orderShipModels : [{"gysId":null,"allDeliveryTotal":0,"allCancleTotal":8,"buyerName":null,"allRejectTotal":0,"salemId":null,"executeFtotal":0,"allTotal":0,"executeCtotal":4,"executeTtotal":8,"userName":null},{"gysId":null,"allDeliveryTotal":0,"allCancleTotal":2,"buyerName":null,"allRejectTotal":0,"salemId":null,"executeFtotal":0,"allTotal":0,"executeCtotal":0,"executeTtotal":2,"userName":null},{"gysId":null,"allDeliveryTotal":0,"allCancleTotal":8,"buyerName":null,"allRejectTotal":0,"salemId":null,"executeFtotal":0,"allTotal":0,"executeCtotal":0,"executeTtotal":8,"userName":null},{"gysId":null,"allDeliveryTotal":0,"allCancleTotal":33,"buyerName":null,"allRejectTotal":2,"salemId":null,"executeFtotal":12,"allTotal":0,"executeCtotal":20,"executeTtotal":55,"userName":null},{"gysId":null,"allDeliveryTotal":0,"allCancleTotal":3,"buyerName":null,"allRejectTotal":0,"salemId":null,"executeFtotal":0,"allTotal":0,"executeCtotal":1,"executeTtotal":4,"userName":null}]
     */


    private Object totalCount;
    /**
     * totalCount and totalAddCount are typed Object because the sample gives them as null; callers
     * must check the runtime type before casting, since a wrong cast throws ClassCastException.
     */
    private Object totalAddCount;
    /**
     * These primitive int totals read 0 when absent. In the sample, xsTotalAmount is 35,
     * qcTotalAmount is 0 and chTotalAmount is 123. A value above 2147483647 would not fit an int.
     */
    private int qcTotalAmount;
    private int chTotalAmount;
    private int xsTotalAmount;
    /**
     * The sample has two entries here, with salesMl 2 and 6. The matching orderSalesYsModels
     * entries carry the same salesMl values, with salemlamount 300 and 719.
     */
    private List<SaleMlBean> orderSalesMlModels;
    private List<SalesYsBean> orderSalesYsModels;
    /**
     * In the sample, all three stock entries have totalCount 5, while alertCount is 0, 2 and 0.
     */
    private List<TotalModeBeanl> stockTotalModels;
    /**
     * buyerTotalModels, vistPlanTotalModels, statisticsModels and orderTypeModels are absent from
     * the sample above, so for such a response they remain null.
     */
    private List<BuyerTotalBean> buyerTotalModels;
    private List<VisitTotalBean> vistPlanTotalModels;
    /**
     * The sample carries five shipment entries; for example, the fourth has executeTtotal 55,
     * executeCtotal 20, executeFtotal 12 and allCancleTotal 33.
     */
    private List<orderShipModelBean> orderShipModels;
    private List<StatisticsBean> statisticsModels;
    private List<OrderTypeModelBean> orderTypeModels;//0,可用下单；1，调价下单；2，自动保价下单 ；3，手工保价下单 4,   保价 下单（含自动  手动）

    public Object getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Object totalCount) {
        this.totalCount = totalCount;
    }

    public Object getTotalAddCount() {
        return totalAddCount;
    }

    public void setTotalAddCount(Object totalAddCount) {
        this.totalAddCount = totalAddCount;
    }

    public int getQcTotalAmount() {
        return qcTotalAmount;
    }

    public void setQcTotalAmount(int qcTotalAmount) {
        this.qcTotalAmount = qcTotalAmount;
    }

    public int getChTotalAmount() {
        return chTotalAmount;
    }

    public void setChTotalAmount(int chTotalAmount) {
        this.chTotalAmount = chTotalAmount;
    }

    public int getXsTotalAmount() {
        return xsTotalAmount;
    }

    public void setXsTotalAmount(int xsTotalAmount) {
        this.xsTotalAmount = xsTotalAmount;
    }

    /**
     * The list getters and setters pass references straight through without copying, so two beans
     * given the same list share its contents.
     */
    public List<orderShipModelBean> getOrderShipModels() {
        return orderShipModels;
    }

    public void setOrderShipModels(List<orderShipModelBean> orderShipModels) {
        this.orderShipModels = orderShipModels;
    }

    public List<SaleMlBean> getOrderSalesMlModels() {
        return orderSalesMlModels;
    }

    public void setOrderSalesMlModels(List<SaleMlBean> orderSalesMlModels) {
        this.orderSalesMlModels = orderSalesMlModels;
    }

    public List<SalesYsBean> getOrderSalesYsModels() {
        return orderSalesYsModels;
    }

    public void setOrderSalesYsModels(List<SalesYsBean> orderSalesYsModels) {
        this.orderSalesYsModels = orderSalesYsModels;
    }

    public List<TotalModeBeanl> getStockTotalModels() {
        return stockTotalModels;
    }

    public void setStockTotalModels(List<TotalModeBeanl> stockTotalModels) {
        this.stockTotalModels = stockTotalModels;
    }

    public List<BuyerTotalBean> getBuyerTotalModels() {
        return buyerTotalModels;
    }

    public void setBuyerTotalModels(List<BuyerTotalBean> buyerTotalModels) {
        this.buyerTotalModels = buyerTotalModels;
    }

    public List<VisitTotalBean> getVistPlanTotalModels() {
        return vistPlanTotalModels;
    }

    public void setVistPlanTotalModels(List<VisitTotalBean> vistPlanTotalModels) {
        this.vistPlanTotalModels = vistPlanTotalModels;
    }


    public List<StatisticsBean> getStatisticsModels() {
        return statisticsModels;
    }

    public void setStatisticsModels(List<StatisticsBean> statisticsModels) {
        this.statisticsModels = statisticsModels;
    }


    public List<OrderTypeModelBean> getOrderTypeModels() {
        return orderTypeModels;
    }

    public void setOrderTypeModels(List<OrderTypeModelBean> orderTypeModels) {
        this.orderTypeModels = orderTypeModels;
    }
}
