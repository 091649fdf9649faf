/*
 * Receives incoming SMS broadcasts, joins the message parts into one text, and pulls out the first
 * standalone six-digit number. A match goes to the screen's Handler as a message whose data Bundle
 * holds the code. Broadcasts with no extras, no PDUs or no match send nothing, and nothing is sent
 * while the handler is null.
 */
package com.pelretec.manager.dhreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 读取收到的短信中的 6 位验证码，交给页面的 Handler：
 * what = 8，验证码放在 data 的 "code" 中
 */
public class SmsReceiver extends BroadcastReceiver {

    private static final int MSG_CODE = 8;
    /**
     * The look-arounds stop a match inside a longer run of digits: "1234567" gives nothing, while
     * "ref 1234567, code 654321" gives "654321".
     */
    private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)(\\d{6})(?!\\d)");

    private Handler handler;

    public SmsReceiver(Context context, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // With no handler there is no one to notify, so parsing is skipped.
        if (extras == null || handler == null) {
            return;
        }
        Object[] pdus = (Object[]) extras.get("pdus");
        if (pdus == null) {
            return;
        }
        String format = extras.getString("format");
        StringBuilder body = new StringBuilder();
        // A long SMS arrives as several PDUs; they are appended in order, so a code split across
        // parts is still found.
        for (Object pdu : pdus) {
            // When the broadcast carries a "format" extra, it is used to decode the PDU; otherwise
            // the one-argument decoder is used.
            SmsMessage sms = format == null ? SmsMessage.createFromPdu((byte[]) pdu)
                    : SmsMessage.createFromPdu((byte[]) pdu, format);
            if (sms != null && sms.getMessageBody() != null) {
                body.append(sms.getMessageBody());
            }
        }
        String code = getCode(body.toString());
        if (code != null) {
            // obtainMessage reuses pooled Message objects and sets the target to this handler.
            Message msg = handler.obtainMessage(MSG_CODE);
            Bundle data = new Bundle();
            data.putString("code", code);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }

    /**
     * 短信内容中的第一个 6 位数字，没有时为 null
     */
    static String getCode(String body) {
        Matcher matcher = CODE_PATTERN.matcher(body);
        return matcher.find() ? matcher.group(1) : null;
    }
}
