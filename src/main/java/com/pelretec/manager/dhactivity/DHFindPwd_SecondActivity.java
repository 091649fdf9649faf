/*
 * Runs the second step of password recovery. At start, the dealer organizations linked to the
 * phone are loaded (request 567); the user picks one and enters the new password twice. Submitting
 * sends the new password, the pass key from the first step and the chosen organization's id
 * (request 104), and success opens the login screen. The picker is only usable after the list has
 * arrived, and submitting requires a pick; the chosen index points into jxsInfoList.
 */
package com.pelretec.manager.dhactivity;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.DHLoginActivity_;
import com.pelretec.manager.dhbean.JxsInfo;
import com.pelretec.manager.dhbean.responsebean.PassKey;
import com.pelretec.manager.dhutils.DHUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_dhfindpwd_second)
public class DHFindPwd_SecondActivity extends MyBaseActivity {
    @ViewById(R.id.ed_newPwd)
    EditText edNewPwd;
    @ViewById(R.id.iv_newpwdclear)
    ImageView iv_newpwdclear;
    @ViewById(R.id.ed_comfirnPwd)
    EditText edComfirnPwd;
    @ViewById(R.id.tv_jsx_name)
    TextView tv_jsx_name;
    @ViewById(R.id.iv_confirmeclear)
    ImageView iv_confirmeclear;
    @ViewById(R.id.tv_complete)
    TextView tv_complete;
    /**
     * A value of -1 means no organization has been picked yet, and submit is blocked until the
     * picker sets it.
     */
    private int jxs_select_index = -1;
    String phone;
    PassKey passKey;
    List<JxsInfo> jxsInfoList;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("找回密码");
        // onKey is inherited from the base activity and is attached to both password fields.
        edNewPwd.setOnKeyListener(onKey);
        edComfirnPwd.setOnKeyListener(onKey);
        phone = getIntent().getStringExtra("phone");
        // This is the PassKey the first step put in the "info" extra; submit reads its key.
        passKey = (PassKey) getIntent().getSerializableExtra("info");
        getJxsListRequest(phone);
    }

    private void getJxsListRequest(String mobile) {
        // The progress dialog cannot be cancelled, so the user waits for the organization list.
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        httpRequest(this, "/v1/user/getOrgListByMobile.do", map, 567);
    }

    private void getJxsListSuccess(ResponseBean response) {
        // Converting to JSON and back turns the generic data into a list of JxsInfo; the picker
        // stays inert until this assignment happens.
        jxsInfoList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<JxsInfo>>() {
        }.getType());
    }

    @Click(R.id.iv_newpwdclear)
    void Click_iv_newpwdclear() {
        edNewPwd.setText("");
    }

    @Click(R.id.iv_confirmeclear)
    void Click_iv_confirmeclear() {
        edComfirnPwd.setText("");
    }

    @Click(R.id.tv_jsx_name)
    void Click_tv_jsx_name() {
        // list not loaded yet
        if (jxsInfoList == null) {
            return;
        }
        // Names are added in list order, so the picker's index maps straight to jxsInfoList.
        List<String> strings = new ArrayList<>();
        for (JxsInfo jxsInfo : jxsInfoList) {
            strings.add(jxsInfo.getOrganizationName());
        }
        // The picker opens with its first entry selected.
        DHUtils.createOptionPicker(this, strings, 0, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                jxs_select_index = index;
                tv_jsx_name.setText(item);
            }
        }).show();
    }

    @Click(R.id.tv_complete)
    void Click_tv_complete() {
        if (jxs_select_index == -1) {
            Snackbar.make(tv_jsx_name, "请选择经销商", Snackbar.LENGTH_SHORT).show();
            return;
        }
        String ed_Pwd = edNewPwd.getText().toString().trim();
        String ed_ConfirmPwd = edComfirnPwd.getText().toString().trim();
        // The order of checks is organization picked, then both passwords non-empty, then equal,
        // then matching the password rule; the first failure stops the submit.
        if (TextUtils.isEmpty(ed_Pwd) || TextUtils.isEmpty(ed_ConfirmPwd)) {
            ToastManager.showShortCenterText(this, "密码或确认密码不能为空");
            edNewPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            edComfirnPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            return;
        }

        if (ed_Pwd.equals(ed_ConfirmPwd)) {
            if (DHUtils.matchingPaw(ed_Pwd)) {
                Map<String, Object> map = new HashMap<>();
                map.put("modify_password", ed_Pwd);
                map.put("passKey", passKey.getPassKey());
                // The id comes from the picked entry at the stored index in jxsInfoList.
                map.put("gys_id", jxsInfoList.get(jxs_select_index).getId());
                showProgressDialogIsCancelable("", true);
                httpRequest(this, "/v1/user/forgetAndModifyPassWord.do", map, 104);
            } else {
                ToastManager.showShortCenterText(this, "您输入的密码不符合要求！");
                edNewPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
                edComfirnPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            }
        } else {
            ToastManager.showShortCenterText(this, "您两次输入的密码不一致！");
            edNewPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            edComfirnPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        }
    }

    /**
     * flag and flag2 track whether the new and confirm fields each have at least 8 trimmed
     * characters.
     */
    boolean flag = false;
    boolean flag2 = false;

    @AfterTextChange(R.id.ed_newPwd)
    void afterTextChanged_ed_newPwd(Editable text, TextView pwd) {
        if (pwd.getText().toString().trim().length() > 0) {
            iv_newpwdclear.setVisibility(View.VISIBLE);
        } else {
            iv_newpwdclear.setVisibility(View.INVISIBLE);
        }
        // A length above 7 means at least 8 characters; for example, "abc12345" makes flag true,
        // while "abc1234" makes it false.
        flag = pwd.getText().toString().trim().length() > 7;

        // The button becomes clickable and opaque once both fields reach 8 characters.
        if (flag && flag2) {
            tv_complete.setClickable(true);
            tv_complete.setAlpha(1f);
        }
    }

    @AfterTextChange(R.id.ed_comfirnPwd)
    void afterTextChanged_ed_comfirnPwd(Editable text, TextView pwd) {
        if (pwd.getText().toString().trim().length() > 0) {
            iv_confirmeclear.setVisibility(View.VISIBLE);
        } else {
            iv_confirmeclear.setVisibility(View.INVISIBLE);
        }
        flag2 = pwd.getText().toString().trim().length() > 7;
        if (flag && flag2) {
            tv_complete.setClickable(true);
            tv_complete.setAlpha(1f);
        }
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Request 104 finishes the flow, and request 567 stores the organization list. Responses
        // other than SUCCESS have no branch here.
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 104) {
                ToastManager.showShortCenterText(this, "密码设置成功！");
                startActivity(new Intent(this, DHLoginActivity_.class));
                finish();
            } else if (requestId == 567) {
                getJxsListSuccess(response);
            }
        }
    }
}
