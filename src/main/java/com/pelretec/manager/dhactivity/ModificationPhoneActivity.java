/*
 * Lets the user bind a new mobile number in two steps: request an SMS code for the entered number
 * (request id 101), then submit the number with a six-character code (request id 666). The base
 * class's httpRequest routes each response back to onHttpRequestResult by its id. An SMS receiver
 * registered in initView posts codes to mHandler, which writes them into the code field. After a
 * successful send, runnable ticks once per second on the same handler, keeping the send button
 * disabled until the count reaches 0. onDestroy clears all handler work and unregisters the
 * receiver.
 */
package com.pelretec.manager.dhactivity;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhreceiver.SmsReceiver;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_phoneverification)
public class ModificationPhoneActivity extends MyBaseActivity {
    @ViewById(R.id.ed_tel)
    EditText edTel;
    @ViewById(R.id.iv_phoneclear)
    ImageView imageView;
    @ViewById(R.id.bt_next)
    TextView btNext;
    @ViewById(R.id.bt_verify)
    Button tv_sendsms;
    @ViewById(R.id.tv_phone)
    TextView tv_phone;
    @ViewById(R.id.ed_verify)
    EditText edVerify;
    /**
     * Set by registerSmsResceiver and reset to null once unregistered, so the null check in
     * onDestroy prevents a second unregister.
     */
    private SmsReceiver smsReceiver;
    /**
     * Seconds left in the resend countdown; set to 60 after each successful send and decremented
     * by runnable before it is shown.
     */
    private long time = 60;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending countdown runnable and any queued code messages, so nothing touches
        // the views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    private void registerSmsResceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // The highest priority puts this receiver ahead of lower-priority receivers of the same
        // broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        // mHandler is assigned by its field initializer when the activity is constructed, so it is
        // already set here; the receiver uses it to send codes back to the UI thread.
        smsReceiver = new SmsReceiver(this, mHandler);
        registerReceiver(smsReceiver, filter);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // The SmsReceiver holds this handler. A message with what 8 carries a String under key
            // "code", which is written into the code field.
            if (msg.what == 8) {
                String code = (String) msg.getData().get("code");
                edVerify.setText(code);
            }
        }
    };

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("新手机验证");
        registerSmsResceiver();
        imageView.setVisibility(View.VISIBLE);
        btNext.setText("完成");
        tv_phone.setText("新手机号");
        tv_sendsms.setTextColor(getResources().getColor(R.color.white));
        // Pressing Enter in either field hides the keyboard and reaches completeVerify through
        // complete_enter, the same path as the finish button.
        edTel.setOnKeyListener(onKey);
        edVerify.setOnKeyListener(onKey);

    }

    @Override
    protected void complete_enter() {
        super.complete_enter();
        completeVerify();
    }

    private boolean matchingTel() {
        // Eleven digits, starting with 1 and then a digit from 3 to 9: "13812345678" matches,
        // "12812345678" fails on its second digit, and a ten-digit number fails on length.
        String pattern = "^1[3456789][0-9]{9}$";
        Pattern p = Pattern.compile(pattern);
        // Trimming keeps leading or trailing spaces from failing the match.
        Matcher m = p.matcher(edTel.getText().toString().trim());
        return m.matches();
    }

    @Click(R.id.iv_phoneclear)
    void Click_iv_phoneclear() {
        edTel.setText("");
    }

    @Click(R.id.bt_next)
    void Click_bt_next() {
        completeVerify();
    }

    @Click(R.id.bt_verify)
    void Click_bt_verify() {
        final String phone_number = edTel.getText().toString().trim();
        if (TextUtils.isEmpty(phone_number)) {
            ToastManager.showShortText(ModificationPhoneActivity.this, "手机号码不能为空！");
            edTel.startAnimation(AnimationUtils.loadAnimation(ModificationPhoneActivity.this, R.anim.shake));
        } else {
            if (matchingTel()) {
                // The base httpRequest dismisses this dialog on both success and failure.
                showProgressDialogIsCancelable("", true);
                Map<String, Object> map = new HashMap<>();
                map.put("mobile", phone_number);
                map.put("template", null);

                httpRequest(ModificationPhoneActivity.this, "/v1/public/sendSMSCode.do", map, 101);
            } else {
                ToastManager.showShortText(ModificationPhoneActivity.this, "您的手机号码有误！");
                edTel.startAnimation(AnimationUtils.loadAnimation(ModificationPhoneActivity.this, R.anim.shake));
            }
        }
    }

    private void completeVerify() {
        String verify_code = edVerify.getText().toString().trim();
        // Only the length of the code is checked, and it is checked first: "12345" shows the code
        // error without looking at the phone number. Then an empty number is rejected, and then
        // one that fails matchingTel.
        if (verify_code.length() == 6) {
            final String phone = edTel.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastManager.showShortText(ModificationPhoneActivity.this, "手机号码不能为空！");
                edTel.startAnimation(AnimationUtils.loadAnimation(ModificationPhoneActivity.this, R.anim.shake));
            } else {
                if (matchingTel()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("modify_mobile", phone);
                    map.put("smsCode", verify_code);
                    showProgressDialogIsCancelable("正在请求网络.....", false);
                    // Id 666 is matched in onHttpRequestResult, which closes the screen on
                    // success.
                    httpRequest(ModificationPhoneActivity.this, "/v1/user/modifyMobile.do", map, 666);
                } else {
                    ToastManager.showShortText(ModificationPhoneActivity.this, "您的手机号码有误！");
                    edTel.startAnimation(AnimationUtils.loadAnimation(ModificationPhoneActivity.this, R.anim.shake));
                }
            }
        } else {
            ToastManager.showShortText(ModificationPhoneActivity.this, "对不起！您输入的验证码有误！");
        }

    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Responses with auth status "N" never arrive here, because the base class shows its
        // re-login dialog instead.
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 101) {
                ToastManager.showShortText(ModificationPhoneActivity.this, "验证码已发送");
                tv_sendsms.setEnabled(false);
                tv_sendsms.setTextColor(getResources().getColor(R.color.white));
                tv_sendsms.setBackgroundResource(R.drawable.gray_verification_code);
                // Removes any countdown still pending, so a second successful send doesn't run two
                // chains that each decrement time.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(runnable, 1000);
                // Resetting time after posting is enough because runnable first runs a second
                // later, when it reads 60 and shows 59.
                time = 60;
            }
            if (requestId == 666) {
                ToastManager.showShortText(ModificationPhoneActivity.this, "修改绑定成功！");
                finish();
            }
        } else if ("FAIL".equals(response.getCallStatus())) {
            // When a send fails, the button is restored at once so the user can ask again.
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
    protected void onHttpRequestErr(String response, int requestId) {
        super.onHttpRequestErr(response, requestId);
        if (requestId == 111) {
            tv_sendsms.setEnabled(true);
            tv_sendsms.setClickable(true);
            tv_sendsms.setTextColor(getResources().getColor(R.color.white));
            tv_sendsms.setBackgroundResource(R.drawable.verificationcode);
        }
    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Trace: 60 becomes 59 on the first tick, and so on. On the sixtieth tick time becomes
            // 0, and the button gets the retry text, is enabled and turns blue.
            time--;
            tv_sendsms.setText("重新发送(" + time + ")");
            if (time > 0) {
                // The runnable reschedules itself. The chain ends when time reaches 0 or when
                // mHandler's callbacks are removed.
                mHandler.postDelayed(this, 1000);
            } else if (time == 0) {
                tv_sendsms.setText("重新获取");
                tv_sendsms.setEnabled(true);
                tv_sendsms.setClickable(true);
                tv_sendsms.setTextColor(getResources().getColor(R.color.white));
                tv_sendsms.setBackgroundResource(R.drawable.button_blue_6dp);
            }
        }
    };

}
