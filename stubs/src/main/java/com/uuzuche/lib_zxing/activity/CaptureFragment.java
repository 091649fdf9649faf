// Stand-in for com.uuzuche.lib_zxing.activity.CaptureFragment of the lib_zxing scanner library
// (not served by any registry). The camera preview is the device's part, so this is a plain
// Fragment showing the layout CodeUtils.setFragmentArgs names; a camera frame or an already
// scanned text is handed in through deliver(...) and reaches the same AnalyzeCallback a scan
// would (a frame is decoded with zxing core first).
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID, 0);
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        return new FrameLayout(inflater.getContext());
    }

    /** A camera frame: decoded, then reported as success with its text or as failure. */
    public void deliver(Bitmap frame) {
        CodeUtils.deliver(frame, analyzeCallback);
    }

    /** A code the camera has already read. */
    public void deliver(String result) {
        if (analyzeCallback != null) {
            analyzeCallback.onAnalyzeSuccess(null, result);
        }
    }
}
