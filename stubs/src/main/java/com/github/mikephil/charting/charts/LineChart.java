// Stand-in for com.github.mikephil.charting.charts.LineChart of MPAndroidChart (not served by any
// registry). A renderer, so a plain stand-in: it holds the data and axes set on it and draws
// simple straight lines (circles at the points, x labels from the x axis's formatter, the left
// axis's lowest and highest values), or the no-data text; a tap picks the nearest x value and
// shows the marker there (highlightValue does the same from code).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart {

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private Highlight highlighted;
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        if (data != null) {
            xMin = Float.MAX_VALUE;
            xMax = -Float.MAX_VALUE;
            // The y range starts at 0 on both ends, so it always takes in zero: values 5 to 9 are
            // drawn over 0 to 9. MPAndroidChart instead fits the y axis to the data's own lowest
            // and highest values plus a margin.
            yMin = 0;
            yMax = 0;
            for (ILineDataSet set : data.getDataSets()) {
                for (Entry e : set.getValues()) {
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Does nothing in this stub; MPAndroidChart fills a grid background behind the plot when this
     * is on.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    /** Picks the entry at x of the data set and refreshes the marker with it. */
    public void highlightValue(float x, int dataSetIndex) {
        highlighted = null;
        if (data != null && dataSetIndex >= 0 && dataSetIndex < data.getDataSets().size()) {
            for (Entry e : data.getDataSets().get(dataSetIndex).getValues()) {
                if (e.getX() == x) {
                    highlighted = new Highlight(x, e.getY(), dataSetIndex);
                    if (marker != null) {
                        marker.refreshContent(e, highlighted);
                    }
                    break;
                }
            }
        }
        invalidate();
    }

    public Highlight getHighlighted() {
        return highlighted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || data.getEntryCount() == 0) {
            return false;
        }
        // Only a lifted finger is handled, and only data set 0 at the rounded x, while
        // MPAndroidChart also drags and zooms. With 400 px between the pads and x from 0 to 10, a
        // tap 200 px in gives x 5.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float width = getWidth() - 2 * pad();
            float x = xMin + (event.getX() - pad()) / Math.max(width, 1f) * Math.max(xMax - xMin, 1f);
            highlightValue(Math.round(x), 0);
        }
        return true;
    }

    /**
     * No grid lines, description or right axis are drawn, and the left axis shows only two labels,
     * while MPAndroidChart draws all of these by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float labels = xAxis.getTextSize() * density * 2;
        float left = pad();
        float right = getWidth() - pad();
        float top = pad();
        float bottom = getHeight() - pad() - labels;

        for (ILineDataSet set : data.getDataSets()) {
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getValues()) {
                float px = toPx(e.getX(), left, right);
                float py = toPy(e.getY(), top, bottom);
                if (first) {
                    path.moveTo(px, py);
                    first = false;
                } else {
                    path.lineTo(px, py);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, paint);
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                for (Entry e : set.getValues()) {
                    canvas.drawCircle(toPx(e.getX(), left, right), toPy(e.getY(), top, bottom),
                            set.getCircleRadius() * density, paint);
                }
            }
        }

        paint.setStyle(Paint.Style.FILL);
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(xAxis.getTextSize() * density);
            paint.setTextAlign(Paint.Align.CENTER);
            float step = xAxis.isGranularityEnabled() ? Math.max(xAxis.getGranularity(), 1f) : 1f;
            for (float x = xMin; x <= xMax; x += step) {
                canvas.drawText(xAxis.getFormattedLabel(x), toPx(x, left, right), getHeight() - pad(), paint);
            }
        }
        if (axisLeft.isEnabled()) {
            paint.setColor(axisLeft.getTextColor());
            paint.setTextSize(axisLeft.getTextSize() * density);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(axisLeft.getFormattedLabel(yMax), 0, top + axisLeft.getTextSize() * density, paint);
            canvas.drawText(axisLeft.getFormattedLabel(yMin), 0, bottom, paint);
        }
        if (highlighted != null && marker != null) {
            marker.draw(canvas, toPx(highlighted.getX(), left, right), toPy(highlighted.getY(), top, bottom));
        }
    }

    private float pad() {
        return 16 * getResources().getDisplayMetrics().density;
    }

    private float toPx(float x, float left, float right) {
        return left + (x - xMin) / Math.max(xMax - xMin, 1f) * (right - left);
    }

    private float toPy(float y, float top, float bottom) {
        return bottom - (y - yMin) / Math.max(yMax - yMin, 1f) * (bottom - top);
    }
}
