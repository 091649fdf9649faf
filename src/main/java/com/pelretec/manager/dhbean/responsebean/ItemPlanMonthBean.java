/*
 * Holds one day's entry in a monthly series: a date held as a String and an int count defaulting
 * to 0, with plain accessors and no logic.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.io.Serializable;

/**
 * 以月为单位时候，每天获取客拜总数
 */
public class ItemPlanMonthBean implements Serializable {
    //每天日期
    private String planDate;
    //对应的客代数量
    private int planBuyerCount;

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public int getPlanBuyerCount() {
        return planBuyerCount;
    }

    public void setPlanBuyerCount(int planBuyerCount) {
        this.planBuyerCount = planBuyerCount;
    }
}
