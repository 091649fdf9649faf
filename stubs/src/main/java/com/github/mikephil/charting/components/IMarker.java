// Stand-in for com.github.mikephil.charting.components.IMarker of MPAndroidChart (not served by
// any registry): what a chart shows at the value picked on it.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface IMarker {
    /** Called with the picked point before the marker is drawn. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker above the point (posX, posY) of the chart. */
    void draw(Canvas canvas, float posX, float posY);
}
