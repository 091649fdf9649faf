// Stand-in for com.amap.api.maps.model.Marker of the AMap map SDK (not served by any registry): a
// marker the map holds, with the animation set on it. Nothing is drawn, so starting the animation
// is only noted.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

public class Marker {

    private final MarkerOptions options;
    private Animation animation;
    private boolean animationStarted;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public Animation getAnimation() {
        return animation;
    }

    /** Returns whether there was an animation to start. */
    public boolean startAnimation() {
        animationStarted = animation != null;
        return animationStarted;
    }

    public boolean isAnimationStarted() {
        return animationStarted;
    }
}
