/*
 * Tab callbacks: one for a new selection, one for tapping the current tab again.
 */
package com.pelretec.manager.dhtablayout;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
