/*
 * Verifies the user's phone with an SMS code before opening either the change-phone or the
 * change-password screen. Tapping the send button issues request 101. On success the button is
 * locked and a one-second countdown runs on mHandler until it is re-enabled. A registered SMS
 * receiver is given mHandler, and message 8 on that handler fills the code field. Next, or the
 * base class's complete_enter hook, checks both fields and issues request 102, whose success is
 * routed by the "where_to_go" extra. onDestroy stops the countdown and unregisters the receiver.
 */
package com.pelretec.manager.dhactivity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.responsebean.LoginSuccess;
import com.pelretec.manager.dhbean.responsebean.PassKey;
import com.pelretec.manager.dhreceiver.SmsReceiver;
import com.pelretec.manager.dhutils.DHCache;
import com.pelretec.manager.dhutils.DHUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_phoneverification)
public class PhoneVerificationActivity extends MyBaseActivity {

    @ViewById(R.id.ed_tel)
    EditText edTel;
    @ViewById(R.id.ed_verify)
    EditText edVerify;
    @ViewById(R.id.bt_verify)
    Button tv_sendsms;

    /**
     * Seconds left in the resend countdown. It is reset to 60 each time a code is sent.
     */
    private long time = 60;
    private Handler mHandler = new Handler() {
        // Message 8 carries the code under the "code" key of its data bundle and puts it in the
        // verification field, so the user need not type it.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8:
                    String code = (String) msg.getData().get("code");
                    edVerify.setText(code);
                    break;
            }
        }
    };
    String come_from;
    private SmsReceiver smsReceiver;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("手机验证");
        initializeData();
        // Decides where a successful verification leads. It is compared in onHttpRequestResult for
        // request 102.
        come_from = getIntent().getStringExtra("where_to_go");
        registerSmsResceiver();
        edTel.setOnKeyListener(onKey);
    }

    @Override
    protected void complete_enter() {
        super.complete_enter();
        completeVerify();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending countdown so it cannot touch the button after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (null != smsReceiver) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    //实例化广播接收器和设置最高优先权
    private void registerSmsResceiver() {
        //广播对象，记得对广播进行注册的同时要对其进行释放
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("android.provider.Telephony.SMS_RECEIVED");
        // The highest priority lets this receiver come early in the ordered SMS broadcast.
        filter2.setPriority(Integer.MAX_VALUE);
        smsReceiver = new SmsReceiver(this, mHandler);
        registerReceiver(smsReceiver, filter2);
    }

    private void initializeData() {
        LoginSuccess info = DHCache.getLoginSuccess(context);
        if (info != null) {
            // With a cached login, the number comes from the cache and cannot be edited. Without
            // one, the user types it.
            edTel.setText("" + info.getMobile());
            edTel.setEnabled(false);
        }
    }

    @Click(R.id.bt_verify)
    void Click_tv_verification() {
        String phone_number = edTel.getText().toString().trim();
        if (TextUtils.isEmpty(phone_number)) {
            ToastManager.showShortCenterText(this, "手机号码不能为空！");
            edTel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        } else if (DHUtils.matchingTel(phone_number)) {
            // 获取验证码的请求
            showProgressDialogIsCancelable("", true);
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", phone_number);
            // Unlike request 102, this request sends template as null.
            map.put("template", null);
            httpRequest(this, "/v1/public/sendForgetPasswdSMSCode.do", map, 101);
        } else {
            ToastManager.showShortCenterText(this, "您的手机号码有误！");
            edTel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        }
    }

    @Click(R.id.bt_next)
    void Click_bt_next() {
        completeVerify();
    }


    private void completeVerify() {
        String phone = edTel.getText().toString().trim();
        String ver_code = edVerify.getText().toString().trim();
        // Checks run in this order: both fields filled, then phone format, then a code of exactly
        // six characters. Each failure shows a toast and shakes the field at fault.
        if (phone.isEmpty() || ver_code.isEmpty()) {
            ToastManager.showShortCenterText(this, "手机号或验证码不能为空");
            edTel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            edVerify.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        } else {
            if (DHUtils.matchingTel(phone)) {
                if (ver_code.length() == 6) {
                    showProgressDialogIsCancelable("正在请求网络.....", false);
                    Map<String, Object> map = new HashMap<>();
                    map.put("mobile", phone);
                    map.put("template", "SMS_CODE");
                    map.put("smsCode", ver_code);
                    //调用短信验证接口
                    httpRequest(this, "/v1/public/forgetPasswordAndverifySMSCode.do", map, 102);
                } else {
                    ToastManager.showShortCenterText(this, "对不起！您的验证码输入的有误");
                    edVerify.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
                }
            } else {
                ToastManager.showShortCenterText(this, "对不起！您的手机号输入的有误");
                edTel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            }
        }
    }


    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before showing, so starting from time = 60 the button reads 59 down to 0.
            // At 0 the second branch puts back the retry text and re-enables the button, about 60
            // seconds after sending.
            time--;
            tv_sendsms.setText("重新发送(" + time + ")");
            if (time > 0) {
                mHandler.postDelayed(this, 1000);
            } else if (time == 0) {
                tv_sendsms.setText("重新获取");
                tv_sendsms.setEnabled(true);
                tv_sendsms.setClickable(true);
                tv_sendsms.setTextColor(getResources().getColor(
                        R.color.white));
                tv_sendsms.setBackgroundResource(R.drawable.button_blue_4dp);
            }
        }
    };

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestId) {
        super.onHttpRequestResult(responseBean, requestId);
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (requestId == 101) {
                ToastManager.showShortText(this, "验证码已发送");
                tv_sendsms.setEnabled(false);
                tv_sendsms.setTextColor(getResources().getColor(
                        R.color.white));
                tv_sendsms.setBackgroundResource(R.drawable.gray_verification_code);
                // Cancels any countdown still running before starting a fresh one. It also drops
                // queued handler messages, such as a pending code fill.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(runnable, 1000);
                // Resetting after the post still works, because the runnable first runs a second
                // later.
                time = 60;
            }
            if (requestId == 102) {
                // Other where_to_go values do nothing on success. For this one, the activity stays
                // on the stack beneath the new screen.
                if (come_from.equals("ModificationPhoneActivity")) {
                    Intent intent = new Intent(this, ModificationPhoneActivity_.class);
                    startActivity(intent);
                } else if (come_from.equals("ChangePasswordActivity")) {
                    Type type = new TypeToken<PassKey>() {
                    }.getType();
                    // Round-tripping the response data through JSON turns it into a PassKey. Only
                    // its passKey value is passed on, as the "info" extra.
                    PassKey info = gson.fromJson(gson.toJson(responseBean.getData()), type);
                    Intent intent = new Intent(this, ChangePasswordActivity_.class);
                    intent.putExtra("info", info.getPassKey());
                    startActivity(intent);
                    finish();
                }
            }
        } else if ("FAIL".equals(responseBean.getCallStatus())) {
            // A failed send restores the clickable button so the user can ask again, and no
            // countdown starts.
            if (requestId == 101) {
                tv_sendsms.setText("重新获取");
                tv_sendsms.setEnabled(true);
                tv_sendsms.setClickable(true);
                tv_sendsms.setTextColor(getResources().getColor(R.color.white));
                tv_sendsms.setBackgroundResource(R.drawable.verificationcode);
            }
        }
    }

    @Override
    protected void onHttpRequestErr(String url, int requestId) {
        super.onHttpRequestErr(url, requestId);
        // A network error on the send request restores the button the same way as a FAIL reply.
        if (requestId == 101) {
            tv_sendsms.setText("重新获取");
            tv_sendsms.setEnabled(true);
            tv_sendsms.setClickable(true);
            tv_sendsms.setTextColor(getResources().getColor(R.color.white));
            tv_sendsms.setBackgroundResource(R.drawable.verificationcode);
        }
    }

}
