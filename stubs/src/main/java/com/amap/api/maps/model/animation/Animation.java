// Stand-in for com.amap.api.maps.model.animation.Animation of the AMap map SDK (not served by any
// registry): an animation of a marker, with its duration.
package com.amap.api.maps.model.animation;

public abstract class Animation {

    private long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
