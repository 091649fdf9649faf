package com.pelretec.manager.dhutils;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.ChangeBounds;

/**
 * The bounds transition of the report detail's top card (the shared element): ChangeBounds,
 * given its arc path and interpolator by ReportItemDetailActivity.setMotion.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CustomChangeBounds extends ChangeBounds {
}
