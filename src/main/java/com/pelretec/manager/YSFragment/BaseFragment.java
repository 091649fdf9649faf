/*
 * Gives fragments a shared request pipeline, a loading/empty/error state helper and an Enter-key
 * handler. httpRequest posts JSON through OkHttpLoader. On success it closes the progress dialog,
 * sends the user to login when the auth status is N, and otherwise toasts server failures, shows
 * the data view and passes the response to onHttpRequestResult. On failure it shows the error view
 * and keeps the request in a set, and onClickErr resends everything in that set when the error
 * view's refresh button is tapped. Subclasses override the empty hooks to receive results, errors
 * and Enter presses.
 */
package com.pelretec.manager.YSFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.infrastructure.bean.ReqBean;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.interfaces.DialogCustomListener;
import com.infrastructure.interfaces.HttpRequestListener;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.infrastructure.utils.Tool;
import com.infrastructure.view.ViewState.VaryViewHelper;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.DHLoginActivity_;
import com.pelretec.manager.dhnet.OkHttpLoader;
import com.pelretec.manager.dhutils.CustomProgressDialog;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class BaseFragment extends Fragment {

    protected Activity context;
    protected Gson gson = new Gson();
    public CustomProgressDialog customProgressDialog;
    protected VaryViewHelper mVaryViewHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // This stays null until onCreate runs, so calling showProgressDialogIsCancelable earlier
        // hands the dialog a null context.
        context = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Wraps the parent container, not a view of its own, as the data view and returns null, so
        // a subclass that needs a layout must inflate and return it itself.
        settingVaryView(container);
        return null;

    }

    public void httpRequest(final Context context, final String url, final Object object, final int requestId) {
        OkHttpLoader.postJson(context, url,
                object, requestId, new HttpRequestListener() {
                    @Override
                    public void onSuccess(ResponseBean response) {
                        if (customProgressDialog != null && customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }
                        // An auth status of N means the session is rejected. Once the user
                        // confirms, the token is set to null, login opens and the host activity
                        // finishes; cancelling does nothing. A status other than N or Y only
                        // closes the dialog and reaches no hook.
                        if ("N".equals(response.getAuthStatus())) {
                            Tool.showConfirmDialog(context, response.getMessage(), new DialogCustomListener() {
                                @Override
                                public void confirm() {
                                    SharePrefUtil.saveString(context, "token", null);
                                    Intent intent = new Intent(context, DHLoginActivity_.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        } else if ("Y".equals(response.getAuthStatus())) {
                            // A FAIL call status is toasted but still reaches onHttpRequestResult,
                            // so subclasses must check callStatus themselves.
                            if ("FAIL".equals(response.getCallStatus())) {
                                ToastManager.showLongCenterText(context, response.getMessage() == null ? "" : response.getMessage());
                            }
                            if (mVaryViewHelper != null) {
                                mVaryViewHelper.showDataView();
                            }
                            onHttpRequestResult(response, requestId);
                        }
                    }

                    @Override
                    public void onFailure(String err) {
                        // The request is kept for a retry only when the state helper exists, since
                        // the refresh button that triggers onClickErr lives in its error view.
                        if (mVaryViewHelper != null) {
                            mVaryViewHelper.showErrorView();
                            set.add(new ReqBean(context, url, object, requestId));
                        }
                        // The error hook runs on every failure, before the toast and the dialog
                        // dismissal.
                        onHttpRequestErr(err, requestId);
                        ToastManager.showShortCenterText(context, err);
                        if (customProgressDialog != null && customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Called only for responses whose auth status is Y, after the data view is shown; the default
     * does nothing.
     */
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
    }

    protected void onHttpRequestErr(String response, int requestId) {
    }

    /**
     * The dialog is created once and reused, so msg and isCancel take effect only on the first
     * call; a later call with new text still shows the old text.
     */
    protected void showProgressDialogIsCancelable(String msg, boolean isCancel) {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(
                    context, msg, isCancel);
        }
        if (!customProgressDialog.isShowing()) {
            customProgressDialog.show();
        }
    }

    /**
     * Each call builds a new helper around the given view, replacing any earlier one;
     * ErrorClickListener handles the buttons in its error view.
     */
    protected void settingVaryView(View view) {
        mVaryViewHelper = new VaryViewHelper.Builder()
                .setDataView(view)
                .setLoadingView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_loadingview, null))
                .setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_emptyview, null))
                .setErrorView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_errorview, null))
                .setRefreshListener(new ErrorClickListener())
                .build();
    }

    public class ErrorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Only the refresh and network-settings ids are handled; any other id is ignored.
            switch (view.getId()) {
                case R.id.vv_error_refresh:
                    mVaryViewHelper.showLoadingView();
                    onClickErr();
                    break;
                case R.id.setting_net:
                    // Opens the general system settings screen, not a specific network page.
                    Intent wifiSettingsIntent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(wifiSettingsIntent);
                    break;
            }
        }
    }

    /**
     * Holds failed requests waiting for a retry; onFailure fills it and onClickErr empties it.
     */
    Set<ReqBean> set = new HashSet<ReqBean>();

    protected void onClickErr() {
        Iterator<ReqBean> iter = set.iterator();
        while (iter.hasNext()) {
            ReqBean reqBean = iter.next();
            // Each kept request is resent with its original context, url, body and request id, so
            // its result arrives at the same hooks with the same id.
            httpRequest(reqBean.getContext(), reqBean.getUrl(), reqBean.getObject(), reqBean.getRequestId());
        }
        set.clear();
    }

    public View.OnKeyListener onKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            // Enter is consumed on both its down and up events, but acted on only on the down
            // event, as in MyBaseActivity.
            if (i == KeyEvent.KEYCODE_ENTER) {
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden and complete_enter is called only on key down, and only
                // while the input method is active.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    complete_enter();
                }
                return true;
            }
            // Other keys are not consumed and go on to the view's normal handling.
            return false;
        }
    };

    /**
     * Empty by default; subclasses override it to act on Enter from views that use onKey.
     */
    protected void complete_enter() {

    }
}
