/*
 * Sets a new password once two matching inputs pass validation. It sends the password with the
 * last cached account's dealer id and phone, plus a passKey from the launching intent. The confirm
 * button and the keyboard completion hook run the same validation, and a successful request 104
 * opens the login screen and closes this one.
 */
package com.pelretec.manager.dhactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.DHLoginActivity_;
import com.pelretec.manager.dhutils.DHCache;
import com.pelretec.manager.dhutils.DHUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_changepassword)
public class ChangePasswordActivity extends MyBaseActivity {
    @ViewById(R.id.ed_pwd)
    EditText edPwd;
    @ViewById(R.id.ed_confirm_pwd)
    EditText edConfirmPwd;
    private String passKey;
    @AfterViews
    void initPage(){
        initTitle("修改密码");
        getInitializeData();
        setListener();
    }
    private void getInitializeData(){
        // Passed unchanged as passKey in the request; null if the intent has no info extra.
        passKey=getIntent().getStringExtra("info");
    }

    /**
     * 监听事件
     */
    private void setListener(){
        // Both fields share the base class key listener, which leads to complete_enter.
        edPwd.setOnKeyListener(onKey);
        edConfirmPwd.setOnKeyListener(onKey);
    }

    @Click(R.id.bt_confirm)
    void Click_bt_confirm() {
        completeverift();
    }
    @Click(R.id.iv_newpwd)
    void Click_iv_newpwd() {
        edPwd.setText("");
    }
    @Click(R.id.iv_pwdclear)
    void Click_iv_pwdclear() {
        edConfirmPwd.setText("");
    }
    @Override
    protected void complete_enter() {
        super.complete_enter();
        completeverift();
    }

    /**
     * 点击完成或通过软键盘完成时的完全性验证
     */
    private void completeverift(){
        String ed_Pwd= edPwd.getText().toString().trim();
        String ed_ConfirmPwd=edConfirmPwd.getText().toString().trim();
        // Checks run in order: both fields filled, both equal, then the format rule in
        // DHUtils.matchingPaw. The first failure shows a message and stops.
        if ( TextUtils.isEmpty(ed_Pwd)||TextUtils.isEmpty(ed_ConfirmPwd)){
            ToastManager.showShortText(this,"密码不能为空");
            edPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            return;
        }
        if (!ed_Pwd.equals(ed_ConfirmPwd)){
            ToastManager.showShortText(this,"您两次输入的密码不一致！");
            edPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            edConfirmPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            return;
        }
        if (!DHUtils.matchingPaw(ed_Pwd)){
            ToastManager.showShortText(this,"对不起，您输入的密码不符合要求！");
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("modify_password", ed_Pwd);
        // The dealer id and phone come from the last cached account, which must exist.
        map.put("gys_id",DHCache.getLastAccount(context).getGys_id());
        map.put("passKey", passKey);
        map.put("mobile",DHCache.getLastAccount(context).getPhone());
        //在发送请求途中依然显示进度加载对话框
        showProgressDialogIsCancelable("正在请求网络.....", true);
        httpRequest(this, "/v1/user/forgetAndModifyPassWord.do",map,104);
    }
    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Only a successful request 104 navigates away; on failure the user stays on this screen.
        if("SUCCESS".equals(response.getCallStatus())) {
            if (requestId==104){
                ToastManager.showShortCenterText(this,"密码修改成功！");
                startActivity(new Intent(this, DHLoginActivity_.class));
            finish();
            }
        }
    }
}
