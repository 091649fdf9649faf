// Stands in for AndroidPicker's cn.qqtheme.framework.widget.WheelView (no registry serves it): one
// wheel of a picker, here a plain android.widget.NumberPicker showing a list of strings. setValue
// (from code or a test) tells the listener as a turn of the wheel does.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends NumberPicker {

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    /** How the line around the selected item shows. */
    public static class DividerConfig {
        public boolean visible = true;
    }

    private List<String> items = new ArrayList<>();
    private boolean cycleDisable;
    private OnItemSelectListener onItemSelectListener;
    private int lastIndex;

    public WheelView(Context context) {
        super(context);
        // the items are chosen by turning the wheel, not typed
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        super.setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifySelected();
            }
        });
    }

    /** Shows the items with the one at index (kept in range) selected; the listener is not told. */
    public void setItems(List<String> newItems, int index) {
        items = newItems == null ? new ArrayList<String>() : newItems;
        String[] shown = items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(shown.length - 1);
        setDisplayedValues(shown);
        super.setValue(Math.max(0, Math.min(index, shown.length - 1)));
        lastIndex = getValue();
        setWrapSelectorWheel(!cycleDisable);
    }

    /** -1 when there are no items. */
    public int getSelectedIndex() {
        return items.isEmpty() ? -1 : getValue();
    }

    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(getValue());
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
        setWrapSelectorWheel(!cycleDisable);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    @Override
    public void setValue(int value) {
        super.setValue(value);
        notifySelected();
    }

    /** Text colour, text size in sp (0 keeps the default) and divider; NumberPicker takes them from API 29. */
    public void setStyle(int textColor, int textSizeSp, boolean dividerVisible) {
        if (Build.VERSION.SDK_INT >= 29) {
            setTextColor(textColor);
            if (textSizeSp > 0) {
                setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                        getResources().getDisplayMetrics()));
            }
            if (!dividerVisible) {
                setSelectionDividerHeight(0);
            }
        }
    }

    private void notifySelected() {
        // also reached from NumberPicker's own constructor, before the fields are set
        if (items == null || items.isEmpty() || getValue() == lastIndex) {
            return;
        }
        lastIndex = getValue();
        if (onItemSelectListener != null) {
            onItemSelectListener.onSelected(lastIndex);
        }
    }
}
