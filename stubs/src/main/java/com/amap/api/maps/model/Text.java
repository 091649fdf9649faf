// Stand-in for com.amap.api.maps.model.Text of the AMap map SDK (not served by any registry): a
// text label the map holds.
package com.amap.api.maps.model;

public class Text {

    private final TextOptions options;

    public Text(TextOptions options) {
        this.options = options;
    }

    public TextOptions getOptions() {
        return options;
    }
}
