/*
 * Formats a chart's x-axis values as time labels. Each value is an index into the statistics list,
 * and that entry's modelX is parsed as "yyyy-MM-dd HH:mm". The label is printed as hour:minute or
 * month-day, depending on the report code.
 */
package com.pelretec.manager.dhutils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.pelretec.manager.dhbean.ReportEnumBean;
import com.pelretec.manager.dhbean.StatisticsBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyIAxisValueFormatter implements IAxisValueFormatter {

    private ReportEnumBean mReportEnumBean;
    List<StatisticsBean> statisticsBeans;

    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
    SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");

    public MyIAxisValueFormatter(ReportEnumBean reportEnumBean, List<StatisticsBean> data) {
        this.mReportEnumBean = reportEnumBean;
        this.statisticsBeans = data;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axisBase) {
        // The report code must be numeric, or parseInt throws NumberFormatException. A code of 0
        // gives HH:mm labels and any other value gives MM-dd.
        int code = Integer.parseInt(mReportEnumBean.getCode());
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTime(new Date());

        Calendar calendarX = Calendar.getInstance();

        try {
            // Labels come from entry value, clamped to the last entry.
            if (value >= statisticsBeans.size() - 1 && statisticsBeans.size() > 0) {
                calendarX.setTime(sdf1.parse(statisticsBeans.get(statisticsBeans.size() - 1).getModelX()));
            } else if (statisticsBeans.size() > 0) {
                // The float is truncated, so 2.7 reads entry 2. On an empty list or a parse
                // failure, calendarX keeps the current time and that time is shown.
                calendarX.setTime(sdf1.parse(statisticsBeans.get((int) value).getModelX()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return code == 0 ? sdf3.format(calendarX.getTime()) : sdf2.format(calendarX.getTime());
    }
}
