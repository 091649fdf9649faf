// Stands in for AndroidPicker's cn.qqtheme.framework.picker.DateTimePicker (no registry serves it): a
// dialog with month, day, hour and minute wheels inside the date and time ranges set (the days are
// those of the current year brought into the date range); confirm tells the listener the chosen
// values as two-digit strings.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;

public class DateTimePicker extends WheelPicker {

    public static final int MONTH_DAY = 2;
    public static final int HOUR_24 = 3;

    public interface OnMonthDayTimePickListener {
        void onDateTimePicked(String month, String day, String hour, String minute);
    }

    private final DateTimeWheels wheels = new DateTimeWheels();
    private OnMonthDayTimePickListener onDateTimePickListener;

    /** Only the month-day date mode with the 24-hour time mode is provided. */
    public DateTimePicker(Activity activity, int dateMode, int timeMode) {
        super(activity);
    }

    public void setDateRangeStart(int year, int month, int day) {
        wheels.startYear = year;
        wheels.startMonth = month;
        wheels.startDay = day;
    }

    public void setDateRangeEnd(int year, int month, int day) {
        wheels.endYear = year;
        wheels.endMonth = month;
        wheels.endDay = day;
    }

    public void setTimeRangeStart(int hour, int minute) {
        wheels.startHour = hour;
        wheels.startMinute = minute;
    }

    public void setTimeRangeEnd(int hour, int minute) {
        wheels.endHour = hour;
        wheels.endMinute = minute;
    }

    public void setSelectedItem(int month, int day, int hour, int minute) {
        wheels.selected[DateTimeWheels.MONTH] = month;
        wheels.selected[DateTimeWheels.DAY] = day;
        wheels.selected[DateTimeWheels.HOUR] = hour;
        wheels.selected[DateTimeWheels.MINUTE] = minute;
    }

    public void setOnDateTimePickListener(OnMonthDayTimePickListener listener) {
        onDateTimePickListener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        wheels.build(this, row, DateTimeWheels.MONTH, DateTimeWheels.MINUTE);
    }

    @Override
    protected void onSubmit() {
        if (onDateTimePickListener != null) {
            onDateTimePickListener.onDateTimePicked(wheels.item(DateTimeWheels.MONTH), wheels.item(DateTimeWheels.DAY),
                    wheels.item(DateTimeWheels.HOUR), wheels.item(DateTimeWheels.MINUTE));
        }
    }
}
