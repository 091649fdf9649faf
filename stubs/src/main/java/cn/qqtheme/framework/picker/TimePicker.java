// Stands in for AndroidPicker's cn.qqtheme.framework.picker.TimePicker (no registry serves it): a
// dialog with 24-hour hour and minute wheels inside the range set; confirm tells the listener the
// chosen time as two-digit strings.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;

public class TimePicker extends WheelPicker {

    public static final int HOUR_24 = 3;

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    private final DateTimeWheels wheels = new DateTimeWheels();
    private OnTimePickListener onTimePickListener;

    /** Only the 24-hour mode is provided. */
    public TimePicker(Activity activity, int mode) {
        super(activity);
    }

    public void setRangeStart(int hour, int minute) {
        wheels.startHour = hour;
        wheels.startMinute = minute;
    }

    public void setRangeEnd(int hour, int minute) {
        wheels.endHour = hour;
        wheels.endMinute = minute;
    }

    public void setSelectedItem(int hour, int minute) {
        wheels.selected[DateTimeWheels.HOUR] = hour;
        wheels.selected[DateTimeWheels.MINUTE] = minute;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        onTimePickListener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        wheels.build(this, row, DateTimeWheels.HOUR, DateTimeWheels.MINUTE);
    }

    @Override
    protected void onSubmit() {
        if (onTimePickListener != null) {
            onTimePickListener.onTimePicked(wheels.item(DateTimeWheels.HOUR), wheels.item(DateTimeWheels.MINUTE));
        }
    }
}
