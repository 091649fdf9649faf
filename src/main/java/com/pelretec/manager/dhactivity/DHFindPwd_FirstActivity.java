/*
 * Runs the first step of password recovery: the user enters a phone number, requests an SMS code
 * (request 101), enters the 6-digit code, and verifies it (request 102). A successful verify
 * returns a pass key, which is sent on to the second step together with the phone number. After a
 * send, the send button is disabled while a 60-second countdown runs; the countdown is driven by a
 * runnable posted on mHandler. mHandler is also given to the SMS receiver registered at start, and
 * a message arriving through it fills the code field. The next-step button is only wired up while
 * the phone matches the number rule and the code field is non-empty; this is rechecked on every
 * text change and focus change.
 */
package com.pelretec.manager.dhactivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.responsebean.PassKey;
import com.pelretec.manager.dhreceiver.SmsReceiver;
import com.pelretec.manager.dhutils.DHUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_dhfindpwd_first)
public class DHFindPwd_FirstActivity extends MyBaseActivity {
    @ViewById(R.id.ed_phone)
    EditText edPhone;
    @ViewById(R.id.ed_ver_code)
    EditText edVerCode;
    @ViewById(R.id.iv_phoneclear)
    ImageView iv_phoneclear;
    @ViewById(R.id.tv_sendsms)
    TextView tv_sendsms;
    @ViewById(R.id.tv_next_step)
    TextView tv_next_step;
    /**
     * phoneisok and codeisok are recomputed together by both listener classes and decide whether
     * next-step is active.
     */
    private boolean phoneisok = false;
    private boolean codeisok = false;
    /**
     * The receiver is created in initView and unregistered in onDestroy; it is nulled afterwards
     * so it cannot be unregistered twice.
     */
    private SmsReceiver smsReceiver;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("找回密码");
        registerResceiver();
        // The phone field is pre-filled from the launching intent's "mobile" extra.
        String mobile = getIntent().getStringExtra("mobile");
        edPhone.setText(mobile);
        setListener();
    }

    private void setListener() {
        // onKey is inherited from the base activity.
        edPhone.setOnKeyListener(onKey);
        edPhone.setOnFocusChangeListener(new MyOnFocusChangeListener());
        edVerCode.setOnFocusChangeListener(new MyOnFocusChangeListener());
        // The same listener type goes on both fields because the next-step state depends on both
        // of them.
        edPhone.addTextChangedListener(new MyTextChangedListener());
        edVerCode.addTextChangedListener(new MyTextChangedListener());
    }

    private void registerResceiver() {
        // mHandler is passed in so that received SMS codes come back through its handleMessage.
        smsReceiver = registerSmsResceiver(mHandler);
    }

    @Override
    protected void complete_enter() {
        super.complete_enter();
        nextVerify();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown ticks are removed so the runnable does not update views after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    @Click(R.id.iv_phoneclear)
    void Click_iv_phoneclear() {
        edPhone.setText("");
    }

    @Click(R.id.tv_sendsms)
    void Click_tv_verification() {
        String phone_number = edPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone_number)) {
            ToastManager.showShortCenterText(this, "手机号码不能为空！");
            edPhone.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        } else {
            // Both branches shake the phone field on failure: an empty number and a number that
            // fails the rule each give their own toast.
            if (DHUtils.matchingTel(phone_number)) {
                showProgressDialogIsCancelable("", true);
                Map<String, Object> map = new HashMap<>();
                map.put("mobile", phone_number);
                // The send request puts a null template, while the verify request uses "SMS_CODE".
                map.put("template", null);
                httpRequest(this, "/v1/public/sendForgetPasswdSMSCode.do", map, 101);
            } else {
                ToastManager.showShortCenterText(this, "不满足手机号码规则！");
                edPhone.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            }
        }
    }

    @AfterTextChange(R.id.ed_phone)
    void afterTextChanged_edPhone(Editable text, TextView phone) {
        if (phone.getText().toString().trim().length() > 0) {
            iv_phoneclear.setVisibility(View.VISIBLE);
        } else {
            iv_phoneclear.setVisibility(View.INVISIBLE);
        }
    }

    private void nextVerify() {
        String phone = edPhone.getText().toString().trim();
        String ver_code = edVerCode.getText().toString().trim();
        // If either field is empty, both fields shake, since the toast does not say which one is
        // missing.
        if (phone.isEmpty() || ver_code.isEmpty()) {
            ToastManager.showShortCenterText(this, "手机号或验证码不能为空");
            edPhone.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            edVerCode.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        } else {
            if (DHUtils.matchingTel(phone)) {
                // The code must be exactly 6 characters after trimming; for example, "12345" or
                // "1234567" shows "验证码错误" without any network call.
                if (ver_code.length() == 6) {
                    showProgressDialogIsCancelable("正在请求网络.....", false);
                    //直接调用  链接
                    Map<String, Object> map = new HashMap<>();
                    map.put("mobile", phone);
                    map.put("template", "SMS_CODE");
                    map.put("smsCode", ver_code);
                    httpRequest(this, "/v1/public/forgetPasswordAndverifySMSCode.do", map, 102);
                } else {
                    ToastManager.showShortCenterText(this, "验证码错误");
                    edVerCode.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
                }
            } else {
                ToastManager.showShortCenterText(this, "不满足手机号码规则");
                edPhone.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            }
        }
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Results are routed by requestId: 101 is the code send and 102 is the verify. Statuses
        // other than SUCCESS and FAIL do nothing here.
        if ("SUCCESS".equals(response.getCallStatus())) {
            switch (requestId) {
                case 101:
                    ToastManager.showShortCenterSuccessText(this, "验证码已发送");
                    //重置
                    tv_sendsms.setEnabled(false);
                    tv_sendsms.setTextColor(getResources().getColor(R.color.line));
                    // Clearing first keeps two countdowns from running at once.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(runnable, 1000);
                    // Resetting time after posting is still safe, because the first tick runs one
                    // second later on this same thread. That first tick shows 59.
                    time = 60;
                    break;
                case 102:
                    // Converting to JSON and back turns the generic response data into a PassKey.
                    PassKey passKey = gson.fromJson(gson.toJson(response.getData()), new TypeToken<PassKey>() {
                    }.getType());
                    Intent intent = new Intent(this, DHFindPwd_SecondActivity_.class);
                    intent.putExtra("phone", edPhone.getText().toString());
                    intent.putExtra("info", passKey);
                    startActivity(intent);
                    finish();
                    break;
            }
        } else if ("FAIL".equals(response.getCallStatus())) {
            switch (requestId) {
                case 101:
                    tv_sendsms.setText("重新获取");
                    tv_sendsms.setEnabled(true);
                    tv_sendsms.setClickable(true);
                    tv_sendsms.setTextColor(getResources().getColor(R.color.color_1e));
                    break;
            }
        }
    }

    class MyTextChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty code field disables next-step, and so does a phone number that fails the
            // rule.
            codeisok = !"".equals(edVerCode.getText().toString().trim());
            phoneisok = DHUtils.matchingTel(edPhone.getText().toString().trim());
            if (codeisok && phoneisok) {
                // Next-step is enabled by attaching a listener and made inert by removing it;
                // alpha 1 or 0.5 shows which state it is in.
                tv_next_step.setOnClickListener(new MyOnclickListener());
                tv_next_step.setAlpha(1f);
            } else {
                tv_next_step.setOnClickListener(null);
                tv_next_step.setAlpha(Float.valueOf("0.5"));
            }
        }
    }

    class MyOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            nextVerify();
        }
    }

    class MyOnFocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // This repeats the text-change check, so the button state is also refreshed when focus
            // moves between the two fields.
            codeisok = !"".equals(edVerCode.getText().toString().trim());
            phoneisok = DHUtils.matchingTel(edPhone.getText().toString().trim());
            if (codeisok && phoneisok) {
                tv_next_step.setOnClickListener(new MyOnclickListener());
                tv_next_step.setAlpha(1f);
            } else {
                tv_next_step.setOnClickListener(null);
                tv_next_step.setAlpha(Float.valueOf("0.5"));
            }
        }
    }

    /**
     * Seconds left in the resend countdown; it is reset to 60 after each successful send.
     */
    private long time = 60;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 8 is handled; the code is read from the message bundle's "code" entry.
            if (msg.what == 8) {
                // 设置验证码
                String code = (String) msg.getData().get("code");
                edVerCode.setText(code);
            }
        }
    };
    /**
     * Each tick lowers time, shows it, and reposts itself while time stays above zero. For
     * example, 60 becomes 59, then 58, and so on down to 0.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            tv_sendsms.setText("重新发送(" + time + ")");
            if (time > 0) {
                mHandler.postDelayed(this, 1 * 1000);
            } else {
                // At 0 the button is re-enabled with the retry text, replacing "重新发送(0)" in the
                // same tick.
                if (time == 0) {
                    tv_sendsms.setText("重新获取");
                    tv_sendsms.setEnabled(true);
                    tv_sendsms.setClickable(true);
                    tv_sendsms.setTextColor(getResources().getColor(R.color.color_1e));
                }
            }
        }
    };
}
