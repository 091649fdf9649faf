package com.pelretec.manager.dhutils;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.pelretec.manager.R;

import java.text.DecimalFormat;

/**
 * The marker of the report line charts: the picked point's x label (as the chart's x axis
 * formatter gives it, so setChartView and the axis formatter must be set first) and its value.
 * The layout must hold tv_date and tv_value.
 */
public class LineChartMarkView extends MarkerView {

    private TextView tv_date;
    private TextView tv_value;
    private DecimalFormat valueFormat = new DecimalFormat("0.##");

    public LineChartMarkView(Context context, int layoutResource) {
        super(context, layoutResource);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_value = (TextView) findViewById(R.id.tv_value);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        XAxis xAxis = getChartView().getXAxis();
        tv_date.setText(xAxis.getValueFormatter().getFormattedValue(e.getX(), xAxis));
        tv_value.setText(valueFormat.format(e.getY()));
        super.refreshContent(e, highlight);
    }
}
