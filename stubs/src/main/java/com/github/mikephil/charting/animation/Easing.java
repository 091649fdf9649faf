// Stand-in for com.github.mikephil.charting.animation.Easing of MPAndroidChart (not served by any
// registry): the easing curves an animation can take. The stand-in chart does not animate.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        Linear
    }
}
