/*
 * Base activity for these screens: it creates a Gson, adds the activity to the application's list,
 * colors the status bar and, on destroy, cancels the OkGo requests tagged with this activity.
 * httpRequest posts JSON through OkHttpLoader. On success it dismisses the progress dialog and
 * handles auth status "N" with a re-login dialog; otherwise it calls the subclass hook
 * onHttpRequestResult. On failure it stores the request in set and calls onHttpRequestErr. The
 * error view's refresh button replays the stored requests through onClickErr. Subclasses also
 * override complete_enter, which the shared Enter-key listener calls.
 */
package com.pelretec.manager.dhactivity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.infrastructure.activity.BaseActivity;
import com.infrastructure.application.MyApplication;
import com.infrastructure.bean.ReqBean;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.interfaces.DialogCustomListener;
import com.infrastructure.interfaces.HttpRequestListener;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.infrastructure.utils.Tool;
import com.infrastructure.view.ViewState.VaryViewHelper;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.DHLoginActivity_;
import com.pelretec.manager.dhnet.OkHttpLoader;
import com.pelretec.manager.dhreceiver.SmsReceiver;
import com.pelretec.manager.dhutils.CustomProgressDialog;
import com.pelretec.manager.dhutils.StatusBarUtils;
import com.lzy.okgo.OkGo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

@SuppressLint("NewApi")
public class MyBaseActivity extends BaseActivity {


    /**
     * Created in onCreate, so it is null before then.
     */
    public Gson gson;
    protected VaryViewHelper mViewHelper;
    /**
     * Failed requests waiting for a retry; onFailure adds them and onClickErr replays and empties
     * them.
     */
    Set<ReqBean> set = new HashSet<>();
    PendingIntent pendingIntent;
    AlarmManager alarmManager;
    public CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        MyApplication.getInstance().addActivity(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_1e);
        MLog.e("当前页面名称：---" + getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Returns the receiver so the caller can unregister it later.
     */
    public SmsReceiver registerSmsResceiver(Handler mHandler) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(Integer.MAX_VALUE);
        SmsReceiver smsReceiver = new SmsReceiver(this, mHandler);
        registerReceiver(smsReceiver, filter);
        return smsReceiver;
    }


    /**
     * 初始化白色状态栏颜色变化，及标题
     *
     * @param title
     */
    protected void initWhiteBarColorAndTitle(String title) {
        // The layout must contain tv_title, ll_top_bar and ib_back, or these lookups return null
        // and the calls on them throw.
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText(title);
        mTitle.setTextColor(getResources().getColor(R.color.color_3));
        findViewById(R.id.ll_top_bar).setBackgroundResource(R.color.white);
        StatusBarUtils.setWindowStatusBarColor(this,R.color.line_1px);
        ImageButton back = (ImageButton) findViewById(R.id.ib_back);
        back.setImageDrawable(getResources().getDrawable(R.mipmap.ic_back1));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button goes through onBack, so a subclass that overrides onBack changes
                // both this button and the system back key.
                onBack();
            }
        });
    }

    /**
     * 初始化标题
     *
     * @param titile
     */
    protected void initTitle(String titile) {
        ImageButton back = (ImageButton) findViewById(R.id.ib_back);
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText(titile);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }


    /**
     * 回退，结束当前页面
     */
    public void onBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * 服务器请求
     *
     * @param context
     * @param url
     * @param object
     * @param requestId
     */
    public void httpRequest(final Context context, final String url, final Object object, final int requestId) {
        // The parameters are final because the callback captures them and onFailure stores them
        // for a retry.
        OkHttpLoader.postJson(context, url, object, requestId, new HttpRequestListener() {
            public void onSuccess(ResponseBean response) {
                // Dismissing first hides the dialog whichever branch follows.
                if (customProgressDialog != null && customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
                // With auth status "N" neither hook runs, so the subclass never sees this
                // response.
                if ("N".equals(response.getAuthStatus())) {
                    Tool.showConfirmDialog(MyBaseActivity.this, response.getMessage(), new DialogCustomListener() {
                        @Override
                        public void confirm() {
                            // The stored token is cleared before the login screen opens and this
                            // screen finishes.
                            SharePrefUtil.saveString(context, "token", null);
                            Intent intent = new Intent(MyBaseActivity.this, DHLoginActivity_.class);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                } else {
                    // The server message is toasted only for FAIL with auth status "Y"; the
                    // subclass still receives the FAIL response afterwards.
                    if ("FAIL".equals(response.getCallStatus()) && "Y".equals(response.getAuthStatus())) {
                        ToastManager.showLongCenterText(context, response.getMessage() == null ? "" : response.getMessage());
                    }
                    if (mViewHelper != null) {
                        mViewHelper.showDataView();
                    }
                    onHttpRequestResult(response, requestId);
                }
            }

            public void onFailure(String err) {
                if (mViewHelper != null) {
                    mViewHelper.showErrorView();
                }
                if (customProgressDialog != null && customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
                // Keeps everything needed to resend the request, including this activity as its
                // context.
                set.add(new ReqBean(MyBaseActivity.this, url, object, requestId));
                ToastManager.showShortCenterText(context, err);
                onHttpRequestErr(err, requestId);
            }
        });
    }

    /**
     * 请求成功之后返回值处理
     *
     * @param response
     * @param requestId
     */
    protected void onHttpRequestResult(ResponseBean response, int requestId) {

    }

    /**
     * 请求失败返回值
     *
     * @param response
     * @param requestId
     */
    protected void onHttpRequestErr(String response, int requestId) {

    }

    protected void settingVaryView(View view) {
        mViewHelper = new VaryViewHelper.Builder()
                .setDataView(view)
                .setLoadingView(LayoutInflater.from(MyBaseActivity.this).inflate(R.layout.layout_loadingview, null))
                .setEmptyView(LayoutInflater.from(MyBaseActivity.this).inflate(R.layout.layout_emptyview, null))
                .setErrorView(LayoutInflater.from(MyBaseActivity.this).inflate(R.layout.layout_errorview, null))
                .setRefreshListener(new ErrorClickListener())
                .build();
    }

    /**
     * Resends each stored request with its original id, then clears the set.
     */
    protected void onClickErr() {
        Iterator<ReqBean> iterator = set.iterator();
        while (iterator.hasNext()) {
            ReqBean reqBean = iterator.next();
            httpRequest(reqBean.getContext(), reqBean.getUrl(), reqBean.getObject(), reqBean.getRequestId());
        }
        set.clear();
    }

    /**
     * Only the first call creates the dialog. Later calls reuse it, so their msg and isCancel
     * don't change the existing one.
     */
    protected void showProgressDialogIsCancelable(String msg, boolean isCancel) {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, msg, isCancel);
        }

        if (!customProgressDialog.isShowing()) {
            customProgressDialog.show();
        }
    }

    /**
     * 重新加载
     */
    public class ErrorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.vv_error_refresh) {
                // The loading view is shown before the stored requests are replayed. onSuccess
                // switches back to the data view and onFailure to the error view.
                mViewHelper.showLoadingView();
                // 请求数据
                onClickErr();

            } else if (i == R.id.setting_net) {
                // Opens the system settings screen so the user can fix the network.
                Intent wifiSettingsIntent = new Intent("android.settings.SETTINGS");
                startActivity(wifiSettingsIntent);
            }
        }
    }

    /**
     * 回车键收起软键盘并触发 complete_enter
     */
    public View.OnKeyListener onKey = new View.OnKeyListener() {

        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Reacting only to ACTION_DOWN makes one Enter press fire once instead of on both down
            // and up. Returning true consumes the Enter event; every other key returns false and
            // is handled normally.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // complete_enter runs only when the input method is active.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    complete_enter();
                }
                return true;
            }
            return false;
        }
    };

    /**
     * The default does nothing; ModificationPhoneActivity overrides it to submit its form.
     */
    protected void complete_enter() {
    }

    /**
     * Schedules a repeating "LOCATION_CLOCK" broadcast that starts now and repeats every 15000 ms
     * (15 s). RTC_WAKEUP wakes the device for each one.
     */
    private void warkeUpCpu() {
        Intent intent = new Intent("LOCATION_CLOCK");
        pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        long second = 15000;
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), second, pendingIntent);
    }

    /**
     * Cancels with the stored pendingIntent. A null alarmManager means warkeUpCpu never ran, so
     * there is nothing to cancel.
     */
    private void closeWarkeUpCpu() {
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }
}
