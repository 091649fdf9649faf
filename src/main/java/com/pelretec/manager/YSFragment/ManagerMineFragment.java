/*
 * Shows the signed-in user's account page and its actions. initView fills the name from the cached
 * login and sends two requests, one for user info (id 116) and one for the list fetched by mobile
 * number (id 567); onHttpRequestResult routes each successful reply by its id. Buttons open the
 * settings and account screens, the switch popup, or a confirmed logout whose successful reply (id
 * 115) runs loginout.
 */
package com.pelretec.manager.YSFragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.DHLoginActivity_;
import com.pelretec.manager.dhactivity.ChangeJxsPopWindow;
import com.pelretec.manager.dhactivity.ManagerAccountInfoActivity_;
import com.pelretec.manager.dhactivity.SettingActivity_;
import com.pelretec.manager.dhapplication.DHApplication;
import com.pelretec.manager.dhbean.AccountInfo;
import com.pelretec.manager.dhbean.JxsInfo;
import com.pelretec.manager.dhbean.responsebean.LoginSuccess;
import com.pelretec.manager.dhbean.responsebean.ManagerAccountInfo;
import com.pelretec.manager.dhutils.DHCache;
import com.pelretec.manager.dhutils.DHUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_managemine)
public class ManagerMineFragment extends BaseFragment {


    @ViewById(R.id.tv_name)
    TextView tvName;

    /**
     * Kept so a later tap can check whether the popup is still showing.
     */
    ChangeJxsPopWindow changeJxsPopWindow;
    /**
     * Null until the 567 reply arrives; a reply that parses to null becomes an empty list.
     */
    List<JxsInfo> jxsInfoList;
    ManagerAccountInfo managerAccountInfo;
    @ViewById(R.id.tv_jxs_name)
    TextView tv_jxs_name;

    @AfterViews
    void initView() {
        // The cached login is used directly, so this screen expects a signed-in session.
        LoginSuccess loginSuccess = DHCache.getLoginSuccess(context);
        tv_jxs_name.setText(loginSuccess.getGys_name());
        httpRequest(context, "/v1/user/getUserInfo.do", null, 116);
        // Concatenating with "" turns the mobile value into a String for the request map.
        getJxsListRequest("" + loginSuccess.getMobile());
    }

    private void getJxsListRequest(String mobile) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        httpRequest(context, "/v1/user/getOrgListByMobile.do", map, 567);
    }

    @Click(R.id.bt_setting)
    void Click_bt_setting() {
        Intent intent = new Intent(context, SettingActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.tvPersonalData)
    void Click_tvPersonalData() {
        Intent intent = new Intent(context, ManagerAccountInfoActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.tv_exit)
    void Click_tv_exit() {
        // The logout request is sent only after the user confirms; the local cleanup waits for its
        // successful reply.
        DHUtils.showCommonMaterialDialog(context, "确定退出登陆?", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                showProgressDialogIsCancelable("正在退出.....", true);
                httpRequest(context, "/v1/user/logout.do", null, 115);
            }
        });

    }

    @Click(R.id.change_jxs)
    void Click_change_jxs() {
        List<AccountInfo> accountInfoList = DHCache.getAccountList(context);
        AccountInfo accountInfo = DHCache.getLastAccount(context);
        List<AccountInfo> list = new ArrayList<>();
        if (accountInfoList != null && accountInfo != null) {
            for (AccountInfo accountInfo1 : accountInfoList) {
                if (accountInfo.getPhone().equals(accountInfo1.getPhone())) {
                    list.add(accountInfo1);
                }
            }
        }
        // A new popup is created only when none is currently showing, so repeated taps do not
        // stack windows. The popup needs the last account, so without one none is shown.
        if (accountInfo != null && (changeJxsPopWindow == null || !changeJxsPopWindow.isShowing())) {
            changeJxsPopWindow = new ChangeJxsPopWindow(context, jxsInfoList);
            changeJxsPopWindow.showAtLocation(tvName, Gravity.CENTER, 0, 0);
        }
    }


    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Replies whose status is not "SUCCESS" are ignored here after the base class has seen
        // them.
        if ("SUCCESS".equals(response.getCallStatus())) {
            Object data = response.getData();
            if (requestId == 116) {
                // The generic data object is written back to JSON and parsed into the typed bean.
                managerAccountInfo = gson.fromJson(gson.toJson(data), new TypeToken<ManagerAccountInfo>() {
                }.getType());
                tvName.setText(managerAccountInfo.getUserName());
            } else if (requestId == 567) {
                jxsInfoList = gson.fromJson(gson.toJson(data), new TypeToken<List<JxsInfo>>() {
                }.getType());
                if (jxsInfoList == null) {
                    jxsInfoList = new ArrayList<>();
                }
            } else if (requestId == 115) {
                loginout();
            }
        }
    }

    /**
     * Turns off auto-login on the last saved account so the login screen does not sign in again,
     * clears both stored tokens, closes every tracked activity, then opens the login screen and
     * finishes the host.
     */
    private void loginout() {
        AccountInfo accountInfo = DHCache.getLastAccount(context);
        if (accountInfo != null) {
            accountInfo.setAutoLogin(false);
            DHCache.saveLastAccount(context, accountInfo);
        }
        SharePrefUtil.saveString(context, "token", null);
        SharePrefUtil.saveString(context, "h5token", null);
        DHApplication.getInstance().killAllActivity();
        startActivity(new Intent(context, DHLoginActivity_.class));
        context.finish();
    }

}
