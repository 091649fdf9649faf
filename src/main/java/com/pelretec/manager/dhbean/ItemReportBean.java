/*
 * Serializable row model for one custom statistics item: a title, two name/value text pairs and an
 * int statisticsType code, with the values kept as ready-to-show Strings.
 */
package com.pelretec.manager.dhbean;

import java.io.Serializable;

/**
 * 自定义的统计item
 */
public class ItemReportBean implements  Serializable {
    private String  titleName;
    private String  subtitleName;
    /**
     * Subtitle and third-title values are Strings, so numeric results must be formatted before
     * they are stored here.
     */
    private String  subtitleValue;
    private String  threetitleName;
    private String  threetitleValue;
    /**
     * This is a primitive int, so an item whose type was never set reads 0, which is none of the
     * codes 1 to 6 listed beside it.
     */
    private int  statisticsType;//统计类型 1, 业务统计; 2,订单统计; 3 排名统计 ;4, 人均产值 ;5, sku 目标统计; 6, 客户 目标统计

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
    public String getSubtitleName() {
        return subtitleName;
    }

    public void setSubtitleName(String subtitleName) {
        this.subtitleName = subtitleName;
    }
    public String getSubtitleValue() {
        return subtitleValue;
    }

    public void setSubtitleValue(String subtitleValue) {
        this.subtitleValue = subtitleValue;
    }
    public String getThreetitleName() {
        return threetitleName;
    }

    public void setThreetitleName(String threetitleName) {
        this.threetitleName = threetitleName;
    }

    public String getThreetitleValue() {
        return threetitleValue;
    }

    public void setThreetitleValue(String threetitleValue) {
        this.threetitleValue = threetitleValue;
    }

    public int getStatisticsType() {
        return statisticsType;
    }

    public void setStatisticsType(int statisticsType) {
        this.statisticsType = statisticsType;
    }
}
