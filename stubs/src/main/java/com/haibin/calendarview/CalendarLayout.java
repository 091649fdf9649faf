// Stand-in for com.haibin.calendarview.CalendarLayout of the haibin CalendarView library (not
// served by any registry): the container that holds the CalendarView and the content below it.
// The app only looks it up, so here it is a plain vertical LinearLayout.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
