/*
 * Interface that supplies a wheel's items as strings by index, plus their count and a maximum
 * length.
 */
package com.pelretec.manager.dhview.wheelview;

public interface WheelAdapter {

    String getItem(int index);

    int getItemsCount();

    int getMaximumLength();
}
