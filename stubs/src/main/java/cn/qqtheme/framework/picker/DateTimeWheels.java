// Part of the stand-in for AndroidPicker's date and time pickers (no registry serves the library):
// the year, month, day, hour and minute wheels, kept inside the ranges the picker was given; turning
// a wheel refills the wheels that depend on it (days of the month, minutes of the end hour).
package cn.qqtheme.framework.picker;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import cn.qqtheme.framework.widget.WheelView;

class DateTimeWheels {

    static final int YEAR = 0;
    static final int MONTH = 1;
    static final int DAY = 2;
    static final int HOUR = 3;
    static final int MINUTE = 4;
    private static final String[] LABELS = {"年", "月", "日", "时", "分"};

    interface OnWheelListener {
        void onWheeled(int unit, int index, String item);
    }

    int startYear;
    int startMonth = 1;
    int startDay = 1;
    int endYear;
    int endMonth = 12;
    int endDay = 31;
    int startHour = 0;
    int startMinute = 0;
    int endHour = 23;
    int endMinute = 59;
    /** The selected year, month (1-12), day, hour and minute. */
    final int[] selected = new int[5];
    boolean resetWhileWheel = true;
    OnWheelListener listener;
    private final WheelView[] wheels = new WheelView[5];

    DateTimeWheels() {
        Calendar now = Calendar.getInstance();
        startYear = now.get(Calendar.YEAR) - 10;
        endYear = now.get(Calendar.YEAR) + 10;
        selected[YEAR] = now.get(Calendar.YEAR);
        selected[MONTH] = now.get(Calendar.MONTH) + 1;
        selected[DAY] = now.get(Calendar.DAY_OF_MONTH);
        selected[HOUR] = now.get(Calendar.HOUR_OF_DAY);
        selected[MINUTE] = now.get(Calendar.MINUTE);
    }

    /** Brings the selection into range and adds the wheels of units first..last to the row. */
    void build(WheelPicker picker, LinearLayout row, int first, int last) {
        for (int unit = YEAR; unit <= MINUTE; unit++) {
            selected[unit] = Math.max(low(unit), Math.min(selected[unit], high(unit)));
        }
        for (int unit = first; unit <= last; unit++) {
            final int wheelUnit = unit;
            WheelView wheel = picker.newWheel(items(unit), selected[unit] - low(unit));
            wheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
                @Override
                public void onSelected(int index) {
                    onWheeled(wheelUnit, index);
                }
            });
            wheels[unit] = wheel;
            picker.addWheel(row, wheel, LABELS[unit]);
        }
    }

    /** The selection as the listeners get it: a four-digit year, the others two digits. */
    String item(int unit) {
        return format(unit, selected[unit]);
    }

    private static String format(int unit, int value) {
        return unit == YEAR ? String.valueOf(value) : String.format(Locale.US, "%02d", value);
    }

    private void onWheeled(int unit, int index) {
        selected[unit] = low(unit) + index;
        int lastDependent = unit <= DAY ? DAY : MINUTE;
        for (int dependent = unit + 1; dependent <= lastDependent; dependent++) {
            int value = resetWhileWheel ? low(dependent)
                    : Math.max(low(dependent), Math.min(selected[dependent], high(dependent)));
            selected[dependent] = value;
            if (wheels[dependent] != null) {
                wheels[dependent].setItems(items(dependent), value - low(dependent));
            }
        }
        if (listener != null) {
            listener.onWheeled(unit, index, item(unit));
        }
    }

    private List<String> items(int unit) {
        List<String> items = new ArrayList<>();
        for (int value = low(unit); value <= high(unit); value++) {
            items.add(format(unit, value));
        }
        return items;
    }

    private int low(int unit) {
        switch (unit) {
            case YEAR:
                return startYear;
            case MONTH:
                return selected[YEAR] == startYear ? startMonth : 1;
            case DAY:
                return selected[YEAR] == startYear && selected[MONTH] == startMonth ? startDay : 1;
            case HOUR:
                return startHour;
            default:
                return selected[HOUR] == startHour ? startMinute : 0;
        }
    }

    private int high(int unit) {
        switch (unit) {
            case YEAR:
                return endYear;
            case MONTH:
                return selected[YEAR] == endYear ? endMonth : 12;
            case DAY:
                int days = new GregorianCalendar(selected[YEAR], selected[MONTH] - 1, 1)
                        .getActualMaximum(Calendar.DAY_OF_MONTH);
                return selected[YEAR] == endYear && selected[MONTH] == endMonth ? Math.min(endDay, days) : days;
            case HOUR:
                return endHour;
            default:
                return selected[HOUR] == endHour ? endMinute : 59;
        }
    }
}
