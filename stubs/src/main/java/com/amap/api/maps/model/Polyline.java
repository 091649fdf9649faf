// Stand-in for com.amap.api.maps.model.Polyline of the AMap map SDK (not served by any registry):
// a line the map holds.
package com.amap.api.maps.model;

public class Polyline {

    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public PolylineOptions getOptions() {
        return options;
    }
}
