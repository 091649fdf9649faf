/*
 * Settings screen that shows the app version and cache size, and wires menu rows to upgrade
 * checks, test screens, a server switch, cache clearing and logout. Logout has two steps: the
 * dialog sends a request tagged 115, and both the success and error handlers end in loginout.
 * loginout keeps the last account without auto-login, clears the stored tokens, closes every
 * activity and opens the login screen. Switching servers ends the same way, after replacing the
 * static base URL.
 */
package com.pelretec.manager.dhactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.react.devsupport.DevSettingsActivity;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.interfaces.DialogCustomListener;
import com.infrastructure.utils.DataCleanManager;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.infrastructure.utils.Tool;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.DHLoginActivity_;
import com.pelretec.manager.dhactivity.glactivity.WebViewTestActivity_;
import com.pelretec.manager.dhapplication.DHApplication;
import com.pelretec.manager.dhbean.AccountInfo;
import com.pelretec.manager.dhnet.OkHttpLoader;
import com.pelretec.manager.dhreact.MyReactActivity;
import com.pelretec.manager.dhutils.DHCache;
import com.pelretec.manager.dhutils.DHUri;
import com.tencent.bugly.beta.Beta;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_setting)
public class SettingActivity extends MyBaseActivity {

    @ViewById(R.id.tv_versions)
    TextView tvVersions;
    @ViewById(R.id.tv_cache)
    TextView tvCache;
    @ViewById(R.id.tv_change_server)
    TextView tv_change_server;
    @ViewById(R.id.ll_debug)
    View ll_debug;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("设置");
        getVersion();
        getCacheSize();
    }

    private void getVersion() {
        tvVersions.setText(Tool.getVersion(this));
    }

    private void getCacheSize() {
        try {
            String size = DataCleanManager.getCacheSize(getCacheDir());
            tvCache.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.tv_versions)
    void Click_versions() {
        Beta.checkUpgrade();
    }

    @Click(R.id.tv_test_webView)
    void Click_tv_test_webView() {
        startActivity(new Intent(context, WebViewTestActivity_.class));
    }

    @Click(R.id.tv_test_react)
    void Click_tv_test_react() {
        // On API 23 and above the code requires the overlay permission first; without it the user
        // is sent to the system settings page for this package, and the React screen is opened
        // later from onActivityResult.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 1);
                return;
            }
        }
        Intent i = new Intent(this, MyReactActivity.class);
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the overlay settings page; if the permission is still missing on API 23+
        // only a toast appears, otherwise the React screen opens.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            ToastManager.showShortText(this, "error");
        } else {
            Intent i = new Intent(this, MyReactActivity.class);
            startActivity(i);
        }
    }

    @Click(R.id.tv_test_reactDev)
    void Click_tv_test_reactDev() {
        Intent i = new Intent(this, DevSettingsActivity.class);
        startActivity(i);
    }

    @Click(R.id.tv_change_server)
    void Click_tv_change_server() {
        new MaterialDialog.Builder(this)
                .title("选择服务器地址")
                .items(DHUri.addresss)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        // BASEURL is a static field, so the new address applies to requests made
                        // from here on; all activities are then closed and the user starts again
                        // at login.
                        OkHttpLoader.BASEURL = DHUri.addresss[i];
                        DHApplication.getInstance().killAllActivity();
                        SettingActivity.this.startActivity(new Intent(SettingActivity.this, DHLoginActivity_.class));
                        SettingActivity.this.finish();
                        return true;
                    }
                })
                .positiveText(R.string.md_choose_label)
                .show();
    }

    @Click(R.id.tv_about_us)
    void Click_about_us() {

    }

    @Click(R.id.tv_cache)
    void Click_cache() {
        Tool.showDialog(this, "您确定要清除缓存吗？", "确定", "取消", new DialogCustomListener() {
            @Override
            public void confirm() {
                DataCleanManager.deleteFolderFile(getCacheDir().getPath(), true);
                // Recomputed after deletion so the label shows the size that is left.
                getCacheSize();

            }

            @Override
            public void cancel() {

            }
        });
    }

    @Click(R.id.tv_exit)
    void Click_exit() {

        Tool.showDialog(context, "您确定要退出吗？", "确定", "取消", new DialogCustomListener() {
            @Override
            public void confirm() {
                showProgressDialogIsCancelable("正在退出.....", true);
                // 115 is the request id that onHttpRequestResult and onHttpRequestErr below match
                // on; the request body is null.
                httpRequest(SettingActivity.this, "/v1/user/logout.do", null, 115);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);

        // Only a "SUCCESS" call status logs out on this path; any other status for 115 gets
        // nothing here beyond the superclass handling.
        if ("SUCCESS".equals(response.getCallStatus())) {
            switch (requestId) {

                case 115:
                    loginout();
                    break;
            }
        }
    }

    @Override
    protected void onHttpRequestErr(String response, int requestId) {
        super.onHttpRequestErr(response, requestId);
        switch (requestId) {
            case 115:
                // Logging out locally on a failed request too means the user still leaves the
                // session when the logout call fails.
                loginout();
                break;
        }
    }

    private void loginout() {
        //记住上一次登录的账号信息
        AccountInfo accountInfo = DHCache.getLastAccount(context);
        // Keeps the last account on record but with its auto-login flag turned off; with no saved
        // account this step is skipped.
        if (accountInfo != null) {//修改自动登录的标志为false
            accountInfo.setAutoLogin(false);
            DHCache.saveLastAccount(context, accountInfo);
        }
        //清空
        SharePrefUtil.saveString(context, "token", null);
        SharePrefUtil.saveString(context, "h5token", null);
        SharePrefUtil.saveString(context, "support_partial_payment", null);

        DHApplication.getInstance().killAllActivity();
        startActivity(new Intent(this, DHLoginActivity_.class));
        finish();
    }
}
