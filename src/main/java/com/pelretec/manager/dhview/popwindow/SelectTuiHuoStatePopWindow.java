package com.pelretec.manager.dhview.popwindow;

import android.app.Activity;

import com.pelretec.manager.dhbean.responsebean.StateType;

import java.util.List;

/**
 * The return-order filter's state picker: the same single-choice list as SelectStatePopWindow.
 */
public class SelectTuiHuoStatePopWindow extends SelectStatePopWindow {

    public SelectTuiHuoStatePopWindow(Activity context, List<StateType> states, String eventTag, int eventCode) {
        super(context, states, eventTag, eventCode);
    }
}
