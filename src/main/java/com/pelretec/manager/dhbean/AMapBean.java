package com.pelretec.manager.dhbean;

import com.amap.api.maps.model.LatLng;

/**
 * A named point to mark on the map.
 */
public class AMapBean {
    private LatLng latLng;
    private String name;

    public AMapBean(LatLng latLng, String name) {
        this.latLng = latLng;
        this.name = name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getName() {
        return name;
    }
}
