/*
 * Runs the login screen: it refills the phone, password and organization from the last cached
 * account, asks the server for the organizations tied to a phone number, and sends the login
 * request with the chosen organization's id. Server replies come back through onHttpRequestResult
 * and are routed by request id, 567 for the organization list and 100 for login. lastAccountInfo
 * is the shared working record, and the organization picker, the login call and the account cache
 * all read and write it. A successful login stores the tokens and the updated account list through
 * DHCache and SharePrefUtil, then opens the home screen.
 */
package com.pelretec.manager.YSActivity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.DHFindPwd_FirstActivity_;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.AccountInfo;
import com.pelretec.manager.dhbean.JxsInfo;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.LoginSuccess;
import com.pelretec.manager.dhutils.DHCache;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhutils.StatusBarUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 登录页面
 */
@EActivity(R.layout.act_dhlogin)
public class DHLoginActivity extends MyBaseActivity {
    @ViewById(R.id.ed_phone)
    EditText edPhone;
    @ViewById(R.id.ed_pwd)
    EditText edPwd;
    @ViewById(R.id.rb_save_pwd)
    CheckBox rb_save_pwd;
    @ViewById(R.id.tv_jxs_name)
    TextView tv_jxs;
    @ViewById(R.id.iv_pwdclear)
    ImageView iv_pwdclear;
    @ViewById(R.id.iv_phoneclear)
    ImageView iv_phoneclear;
    @ViewById(R.id.ll_login)
    LinearLayout ll_login;

    @ViewById(R.id.tv_login)
    TextView tv_login;


    /**
     * Row that opens the organization picker; shown only when the phone has more than one
     * organization.
     */
    @ViewById(R.id.ll_jxs)
    View jsx_view;

    /**
     * Organizations returned for the current phone; replaced on each list reply and read by the
     * picker at click time.
     */
    List<JxsInfo> jxsInfoList;
    /**
     * Accounts loaded from the cache at start; may be null when nothing was cached, in which case
     * saveAccountCache creates it.
     */
    List<AccountInfo> accountInfoList;
    /**
     * Working record of the account being logged in; not null after initStatus, because a blank
     * one is made when the cache has none.
     */
    AccountInfo lastAccountInfo;
    /**
     * Position in jxsInfoList of the chosen organization; reset to 0 on each list reply.
     */
    int selectJxsIndex = 0;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initStatus, so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Receives MessageEvent posts on the main thread while registered; the events are not acted
     * on.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {

    }


    @AfterViews
    void initStatus() {

        EventBus.getDefault().register(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);

        // Either value may be null on a first launch, which the log lines and the branch below
        // allow for.
        lastAccountInfo = DHCache.getLastAccount(context);
        accountInfoList = DHCache.getAccountList(context);
        MLog.e("最后登陆的账户", lastAccountInfo == null ? "null" : lastAccountInfo.getPhone());
        MLog.e("缓存的账号列表", String.valueOf(accountInfoList == null ? 0 : accountInfoList.size()));

        // With a cached account the fields are filled and the organization list is fetched, so the
        // picker row matches how many organizations the number has.
        if (lastAccountInfo != null) {
            edPhone.setText(lastAccountInfo.getPhone());
            edPwd.setText(lastAccountInfo.getPwd());
            tv_jxs.setText(lastAccountInfo.getOrgName());
            //校验是否有其他进销商用户，并设置是否为多用户
            getJxsListRequest(edPhone.getText().toString().trim());

        } else {
            lastAccountInfo = new AccountInfo();
        }

        // Listeners are attached after the cached values are filled in, so setting the phone above
        // does not run the watcher that clears the password.
        setListener2();
        setDebugView();


    }


    private void setListener2() {

        edPhone.setOnKeyListener(onKey);
        edPwd.setOnKeyListener(onKey);
        edPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checks the format when the phone field loses focus; it only shows a toast and
                // does not block leaving the field.
                if (!hasFocus) {
                    if (!DHUtils.matchingTel(edPhone.getText().toString().trim())) {
                        ToastManager.showShortCenterText(context, "手机号格式不正确!");
                    }
                }
            }
        });

        edPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any edit hides the picker row and clears the password, since both belong to the
                // previous number; the list is fetched again only once the text is a valid phone
                // number, which also hides the keyboard.
                jsx_view.setVisibility(View.GONE);
                edPwd.setText("");
                if (DHUtils.matchingTel(s.toString().trim())) {
                    InputMethodUtil.hiddenInputMethod(DHLoginActivity.this, edPhone);
                    getJxsListRequest(s.toString().trim());
                }
            }
        });
    }

    @Click(R.id.tv_forget_pwd)
    void Click_tv_forget_pwd() {
        Intent intent = new Intent(context, DHFindPwd_FirstActivity_.class);
        // Hands the trimmed phone to the reset screen under the "mobile" extra so it can be
        // prefilled there.
        intent.putExtra("mobile", edPhone.getText().toString().trim());
        startActivity(intent);


    }

    @Click(R.id.iv_pwdclear)
    void Click_iv_pwdclear() {
        edPwd.setText("");
    }

    @Click(R.id.iv_phoneclear)
    void Click_iv_phoneclear() {
        MLog.e("清空电话号码");
        edPhone.setText("");
    }

    @Override
    protected void complete_enter() {
        super.complete_enter();
        verifyLogin();
    }


    @Click(R.id.tv_login)
    void Click_tv_login() {
        verifyLogin();
    }

    /**
     * Checks run in order: both fields filled, phone format, password format; the first failure
     * shows a toast, shakes the field and stops, and only a full pass sends the login with
     * lastAccountInfo's organization id.
     */
    private void verifyLogin() {
        String phone = edPhone.getText().toString().trim();
        String pwd = edPwd.getText().toString().trim();
        if (phone.isEmpty() || pwd.isEmpty()) {
            ToastManager.showShortCenterText(this, "手机号或密码不允许为空！");
            edPhone.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            edPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));

        } else {
            if (!DHUtils.matchingTel(phone)) {
                ToastManager.showShortCenterText(this, "不满足手机号码规则");
                edPhone.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));

            } else {

                if (!DHUtils.matchingPaw(pwd)) {
                    ToastManager.showShortCenterText(this, "密码错误");
                    edPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
                } else {
                    doLoginRequest(phone, pwd, lastAccountInfo.getGys_id());

                }


            }
        }


    }

    @AfterTextChange(R.id.ed_phone)
    void afterTextChanged_edPhone(Editable editable, TextView tv) {

        // INVISIBLE rather than GONE keeps the clear icon's space, so the field does not shift as
        // text comes and goes.
        if (tv.getText().toString().trim().length() > 0) {
            iv_phoneclear.setVisibility(View.VISIBLE);
        } else {
            iv_phoneclear.setVisibility(View.INVISIBLE);
        }


    }


    @AfterTextChange(R.id.ed_pwd)
    void afterTextChanged_edPwd(Editable editable, TextView tv) {

        if (tv.getText().toString().trim().length() > 0) {
            iv_pwdclear.setVisibility(View.VISIBLE);
        } else {
            iv_pwdclear.setVisibility(View.INVISIBLE);
        }

    }




    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestId) {
        super.onHttpRequestResult(responseBean, requestId);
        // Only SUCCESS replies change the screen; a FAIL reply leaves it as it is.
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (requestId == 100) {
                loginSuccess(responseBean);
            } else if (requestId == 567) {
                getJxsSuccess(responseBean);
            }
        }
        if ("FAIL".equals(responseBean.getCallStatus())) {
            if ("REVIEW".equals(responseBean.getAuthStatus())) {

            }

        }

    }


    /**
     * 登陆成功
     */
    private void loginSuccess(ResponseBean responseBean) {
        // The generic data object is written back to JSON and read again to turn it into a
        // LoginSuccess.
        LoginSuccess loginSuccess = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<LoginSuccess>() {
        }.getType());
        // Tokens are stored under the keys "token" and "h5token" for later requests to read.
        SharePrefUtil.saveString(this, "token", loginSuccess.getAccessToken());
        SharePrefUtil.saveString(this, "h5token", loginSuccess.getH5Token());
        saveAccountCache(loginSuccess);
        startActivity(new Intent(this, ManageHomeActivity_.class));

    }


    /**
     * 查询用户的进销商列表
     */
    private void getJxsSuccess(ResponseBean responseBean2) {
        // Same JSON round trip, here into a list; an empty list is taken to mean the phone has no
        // registered user.
        jxsInfoList = gson.fromJson(gson.toJson(responseBean2.getData()), new TypeToken<List<JxsInfo>>() {
        }.getType());
        selectJxsIndex = 0;
        if (jxsInfoList.size() == 0) {
            //没有数据，说明手机号没有注册
            jsx_view.setVisibility(View.GONE);
            ToastManager.showLongCenterSuccessText(context,"手机号没有注册用户信息！");
        } else {
            // One organization needs no choice, so the row stays hidden; with three, for example,
            // the row is shown and item 0 is preselected.
            if (jxsInfoList.size() == 1) {
                jsx_view.setVisibility(View.GONE);
            } else {
                jsx_view.setVisibility(View.VISIBLE);
            }
            // The first organization is taken when no organization is cached yet, or when the
            // typed phone differs from the cached one; otherwise the cached organization from
            // initStatus is kept.
            if (lastAccountInfo.getGys_id() == 0 || lastAccountInfo.getOrgName() == null) {
                tv_jxs.setText(jxsInfoList.get(selectJxsIndex).getOrganizationName());
                lastAccountInfo.setGys_id(jxsInfoList.get(selectJxsIndex).getId());
                lastAccountInfo.setOrgName(jxsInfoList.get(selectJxsIndex).getOrganizationName());
            } else {
                if (!edPhone.getText().toString().toString().equals(lastAccountInfo.getPhone())) {
                    tv_jxs.setText(jxsInfoList.get(selectJxsIndex).getOrganizationName());
                    lastAccountInfo.setGys_id(jxsInfoList.get(selectJxsIndex).getId());
                    lastAccountInfo.setOrgName(jxsInfoList.get(selectJxsIndex).getOrganizationName());
                }
            }


            // The listener is set again on each reply, and it reads jxsInfoList when clicked, so
            // it always offers the latest list.
            jsx_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> strings = new ArrayList<>();
                    for (JxsInfo jxsInfo : jxsInfoList) {
                        strings.add(jxsInfo.getOrganizationName());
                    }

                    OptionPicker picker = DHUtils.createOptionPicker(DHLoginActivity.this, strings, selectJxsIndex, new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            selectJxsIndex = index;
                            tv_jxs.setText(jxsInfoList.get(selectJxsIndex).getOrganizationName());
                            lastAccountInfo.setGys_id(jxsInfoList.get(selectJxsIndex).getId());
                            lastAccountInfo.setOrgName(jxsInfoList.get(selectJxsIndex).getOrganizationName());
                            tv_jxs.setText(jxsInfoList.get(selectJxsIndex).getOrganizationName());
                            // Picking an organization looks for a cached account with that phone
                            // and organization id; a stored password is filled in and logs in at
                            // once, otherwise the password is cleared for the user to type.
                            AccountInfo accountInfo = getAccountInfoWithCahe(edPhone.getText().toString().trim(), lastAccountInfo.getGys_id());
                            if (accountInfo == null || "".equals(accountInfo.getPwd())) {
                                edPwd.setText("");
                            } else {
                                edPwd.setText(accountInfo.getPwd());
                                doLoginRequest(accountInfo.getPhone(), accountInfo.getPwd(), accountInfo.getGys_id());
                            }


                        }
                    });
                    picker.show();
                }
            });

        }
    }

    private void getJxsListRequest(String mobile) {
        // The dialog cannot be cancelled, so input waits until the reply arrives; id 567 routes
        // the reply to getJxsSuccess.
        showProgressDialogIsCancelable("", false);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        httpRequest(this, "/v1/user/getOrgListByMobile.do", params, 567);
    }

    /**
     * userId carries the organization's gys_id, not a user id; the reply is routed by id 100 to
     * loginSuccess.
     */
    private void doLoginRequest(String loginId, String pwd, int userId) {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", loginId);
        params.put("gys_id",userId);
        params.put("login_password", pwd);
        httpRequest(this, "/v1/user/login.do", params, 100);
    }

    /**
     * With "save password" ticked, the password and auto login are kept; otherwise both are
     * cleared. A cached entry for the same phone and organization is updated in place, and a new
     * pair is appended as the lastAccountInfo object itself; for example, a first login makes a
     * list holding one entry.
     */
    private void saveAccountCache(LoginSuccess loginSuccess) {
        lastAccountInfo.setPhone(edPhone.getText().toString().trim());
        if (rb_save_pwd.isChecked()) {
            lastAccountInfo.setPwd(edPwd.getText().toString().trim());
            lastAccountInfo.setAutoLogin(true);
        } else {
            lastAccountInfo.setPwd("");
            lastAccountInfo.setAutoLogin(false);
        }
        AccountInfo accountInfo = getAccountInfoWithCahe(lastAccountInfo.getPhone(), lastAccountInfo.getGys_id());
        if (accountInfoList != null) {
            if (accountInfo != null) {
                accountInfo.setPwd(lastAccountInfo.getPwd());
                accountInfo.setAutoLogin(lastAccountInfo.isAutoLogin());
            } else {
                accountInfoList.add(lastAccountInfo);
            }
        } else {
            accountInfoList = new ArrayList<>();
            accountInfoList.add(lastAccountInfo);
        }
        DHCache.saveLoginSuccess(context, loginSuccess);
        DHCache.saveLastAccount(context, lastAccountInfo);
        DHCache.saveAccountList(context, accountInfoList);
    }

    /**
     * Returns the first cached account matching both organization id and phone, or null when the
     * list is null or nothing matches.
     */
    private AccountInfo getAccountInfoWithCahe(String phone, int userId) {
        if (accountInfoList != null) {
            AccountInfo accountInfo = null;
            for (AccountInfo info : accountInfoList) {
                if (info.getGys_id() == userId && info.getPhone().equals(phone)) {
                    accountInfo = info;
                    break;
                }
            }
            return accountInfo;
        } else {
            return null;
        }
    }




    /**
     * Hides the server switch text from the layout.
     */
    void setDebugView() {
        TextView tv_change_server = (TextView) findViewById(R.id.tv_change_server);
        tv_change_server.setVisibility(View.GONE);
    }

}
