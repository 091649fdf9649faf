// Stand-in for com.github.mikephil.charting.charts.Chart of MPAndroidChart (not served by any
// registry): the settings every chart view holds (description, no-data text, marker, x axis).
// MPAndroidChart is a renderer, so this is a plain stand-in: it holds what is set, takes the
// gesture and animation switches without acting on them, and its subclass draws simple lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.XAxis;

public abstract class Chart extends View {

    protected Description description = new Description();
    protected String noDataText = "No chart data available.";
    protected int noDataTextColor = 0xFF333333;
    protected IMarker marker;
    protected final XAxis xAxis = new XAxis();

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void animateX(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    /** Drops the data (and the picked value); the chart then shows its no-data text. */
    public abstract void clear();
}
