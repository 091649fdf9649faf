// Stands in for AndroidPicker's cn.qqtheme.framework.picker.DatePicker (no registry serves it): a
// dialog with year, month (and day) wheels inside the range set; confirm tells the listener the
// chosen date as strings (year four digits, month and day two).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;

public class DatePicker extends WheelPicker {

    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener {
        void onDatePicked(String year, String month);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final int mode;
    private final DateTimeWheels wheels = new DateTimeWheels();
    private OnYearMonthDayPickListener onYearMonthDayPickListener;
    private OnYearMonthPickListener onYearMonthPickListener;

    public DatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
    }

    public void setRangeStart(int year, int month, int day) {
        wheels.startYear = year;
        wheels.startMonth = month;
        wheels.startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        wheels.endYear = year;
        wheels.endMonth = month;
        wheels.endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        setSelectedItem(year, month);
        wheels.selected[DateTimeWheels.DAY] = day;
    }

    public void setSelectedItem(int year, int month) {
        wheels.selected[DateTimeWheels.YEAR] = year;
        wheels.selected[DateTimeWheels.MONTH] = month;
    }

    /** true: turning the year (month) wheel goes back to the first month (day); false: keeps it. */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        wheels.resetWhileWheel = resetWhileWheel;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onYearMonthDayPickListener = listener;
    }

    public void setOnDatePickListener(OnYearMonthPickListener listener) {
        onYearMonthPickListener = listener;
    }

    public void setOnWheelListener(final OnWheelListener listener) {
        wheels.listener = new DateTimeWheels.OnWheelListener() {
            @Override
            public void onWheeled(int unit, int index, String item) {
                if (unit == DateTimeWheels.YEAR) {
                    listener.onYearWheeled(index, item);
                } else if (unit == DateTimeWheels.MONTH) {
                    listener.onMonthWheeled(index, item);
                } else {
                    listener.onDayWheeled(index, item);
                }
            }
        };
    }

    public String getSelectedYear() {
        return wheels.item(DateTimeWheels.YEAR);
    }

    public String getSelectedMonth() {
        return wheels.item(DateTimeWheels.MONTH);
    }

    public String getSelectedDay() {
        return wheels.item(DateTimeWheels.DAY);
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        wheels.build(this, row, DateTimeWheels.YEAR, mode == YEAR_MONTH ? DateTimeWheels.MONTH : DateTimeWheels.DAY);
    }

    @Override
    protected void onSubmit() {
        if (mode == YEAR_MONTH) {
            if (onYearMonthPickListener != null) {
                onYearMonthPickListener.onDatePicked(getSelectedYear(), getSelectedMonth());
            }
        } else if (onYearMonthDayPickListener != null) {
            onYearMonthDayPickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }
}
