// Stands in for AndroidPicker's cn.qqtheme.framework.picker.LinkagePicker (no registry serves it): a
// dialog with two or three linked wheels filled by a DataProvider (the second wheel holds the
// children of the first's item, the third those of the second's). The linkage listener hears the
// indexes when the picker shows and after every turn; confirm gives the strings shown.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public class LinkagePicker extends WheelPicker {

    public interface DataProvider {
        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    public interface OnWheelLinkageListener {
        void onLinkage(int firstIndex, int secondIndex, int thirdIndex);
    }

    public interface OnStringPickListener {
        void onPicked(String first, String second, String third);
    }

    private final DataProvider provider;
    private int firstIndex;
    private int secondIndex;
    private int thirdIndex;
    private OnWheelLinkageListener onWheelLinkageListener;
    private OnStringPickListener onStringPickListener;
    private WheelView firstWheel;
    private WheelView secondWheel;
    private WheelView thirdWheel;

    public LinkagePicker(Activity activity, DataProvider provider) {
        super(activity);
        this.provider = provider;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex, int thirdIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        this.thirdIndex = thirdIndex;
    }

    public void setOnWheelLinkageListener(OnWheelLinkageListener listener) {
        onWheelLinkageListener = listener;
    }

    public void setOnStringPickListener(OnStringPickListener listener) {
        onStringPickListener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        firstWheel = newWheel(provider.provideFirstData(), firstIndex);
        secondWheel = newWheel(provider.provideSecondData(firstWheel.getValue()), secondIndex);
        addWheel(row, firstWheel, null);
        addWheel(row, secondWheel, null);
        if (!provider.isOnlyTwo()) {
            thirdWheel = newWheel(provider.provideThirdData(firstWheel.getValue(), secondWheel.getValue()), thirdIndex);
            addWheel(row, thirdWheel, null);
        }
        firstWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                secondWheel.setItems(provider.provideSecondData(index), 0);
                refillThird();
                notifyLinkage();
            }
        });
        secondWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                refillThird();
                notifyLinkage();
            }
        });
        if (thirdWheel != null) {
            thirdWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
                @Override
                public void onSelected(int index) {
                    notifyLinkage();
                }
            });
        }
        notifyLinkage();
    }

    private void refillThird() {
        if (thirdWheel != null) {
            thirdWheel.setItems(provider.provideThirdData(firstWheel.getValue(), secondWheel.getValue()), 0);
        }
    }

    private void notifyLinkage() {
        if (onWheelLinkageListener != null) {
            onWheelLinkageListener.onLinkage(firstWheel.getValue(), secondWheel.getValue(),
                    thirdWheel == null ? 0 : thirdWheel.getValue());
        }
    }

    @Override
    protected void onSubmit() {
        if (onStringPickListener != null) {
            onStringPickListener.onPicked(firstWheel.getSelectedItem(), secondWheel.getSelectedItem(),
                    thirdWheel == null ? null : thirdWheel.getSelectedItem());
        }
    }
}
