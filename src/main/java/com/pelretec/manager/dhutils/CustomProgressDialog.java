/*
 * Loading dialog with a spinner and an optional message. It uses its own style and layout, and the
 * message line is hidden when the text is null or empty.
 */
package com.pelretec.manager.dhutils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelretec.manager.R;

/**
 * 加载中对话框：转圈 + 提示文字（文字为空时不显示）
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, String msg, boolean cancelable) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.dialog_custom_progress);
        TextView tvMsg = (TextView) findViewById(R.id.tv_progress_msg);
        if (TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(msg);
        }
        setCancelable(cancelable);
        // Even when cancelable, a touch outside never dismisses it; only the back key can.
        setCanceledOnTouchOutside(false);
    }
}
