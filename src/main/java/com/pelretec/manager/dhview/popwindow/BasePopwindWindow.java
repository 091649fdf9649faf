/*
 * Lets popups post JSON requests through OkHttpLoader and get the answers back by request id.
 * Every answer the server sends goes to onHttpRequestResult, which subclasses override; a FAIL
 * status first shows the server's message as a long toast. A transport failure only shows its
 * error as a short toast and does not call onHttpRequestResult. The progress dialog is created on
 * first use and hidden when any answer or failure arrives.
 */
package com.pelretec.manager.dhview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.widget.PopupWindow;

import com.infrastructure.bean.ResponseBean;
import com.infrastructure.interfaces.HttpRequestListener;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.dhnet.OkHttpLoader;
import com.pelretec.manager.dhutils.CustomProgressDialog;

/**
 * Base of the app's popups: a PopupWindow that can send requests like MyBaseActivity does and
 * hands the answers to onHttpRequestResult.
 */
public class BasePopwindWindow extends PopupWindow {

    protected Activity context;
    /**
     * Created by the first showProgressDialogIsCancelable call and then reused, so later calls
     * keep the first message and cancelable flag.
     */
    private CustomProgressDialog customProgressDialog;

    public BasePopwindWindow(Activity context) {
        super(context);
        this.context = context;
    }

    public void httpRequest(final Context context, String url, Object object, final int requestId) {
        OkHttpLoader.postJson(context, url, object, requestId, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean response) {
                dismissProgressDialog();
                if ("FAIL".equals(response.getCallStatus())) {
                    // A null message becomes an empty toast text rather than being passed on as
                    // null.
                    ToastManager.showLongCenterText(context, response.getMessage() == null ? "" : response.getMessage());
                }
                onHttpRequestResult(response, requestId);
            }

            @Override
            public void onFailure(String err) {
                dismissProgressDialog();
                ToastManager.showShortCenterText(context, err);
            }
        });
    }

    /**
     * Does nothing here. It gets SUCCESS and FAIL answers alike, so overrides check the call
     * status themselves.
     */
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
    }

    protected void showProgressDialogIsCancelable(String msg, boolean isCancel) {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(context, msg, isCancel);
        }
        if (!customProgressDialog.isShowing()) {
            customProgressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
    }
}
