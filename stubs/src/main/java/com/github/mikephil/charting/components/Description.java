// Stand-in for com.github.mikephil.charting.components.Description of MPAndroidChart (not served
// by any registry): the description text of a chart.
package com.github.mikephil.charting.components;

public class Description {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
