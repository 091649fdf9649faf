// Stand-in for com.github.mikephil.charting.components.YAxis of MPAndroidChart (not served by any
// registry): a vertical axis of a chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
