// Stands in for AndroidPicker's cn.qqtheme.framework.picker.OptionPicker (no registry serves it): a
// dialog with one wheel of strings; confirm tells the listener the index and string shown.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public class OptionPicker extends WheelPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final List<String> items;
    private int selectedIndex;
    private OnOptionPickListener onOptionPickListener;
    private WheelView wheel;

    public OptionPicker(Activity activity, List<String> items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        wheel = newWheel(items, selectedIndex);
        addWheel(row, wheel, null);
    }

    @Override
    protected void onSubmit() {
        int index = wheel.getSelectedIndex();
        if (index >= 0 && onOptionPickListener != null) {
            onOptionPickListener.onOptionPicked(index, wheel.getSelectedItem());
        }
    }
}
