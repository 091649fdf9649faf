/*
 * Runs the account screens end to end through Robolectric against the recording server. The tests
 * cover password recovery by SMS code, switching organisation, choosing the dealer at login, the
 * profile, logging out, and changing the password or phone after an SMS check. Each screen is
 * built from the intent the previous screen recorded, taken with next(), so every hop also checks
 * the navigation. Outcomes are checked on the screen through toasts and view text, and on the
 * server through the users record from seededUser(), which is read again on every call. receiveSms
 * feeds codes in through the system SMS broadcast, the same path a real message takes.
 */
package com.pelretec.manager.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.DHLoginActivity_;
import com.pelretec.manager.YSActivity.ManageHomeActivity;
import com.pelretec.manager.YSActivity.WelcomeActivity;
import com.pelretec.manager.dhactivity.ChangePasswordActivity_;
import com.pelretec.manager.dhactivity.DHFindPwd_FirstActivity_;
import com.pelretec.manager.dhactivity.DHFindPwd_SecondActivity_;
import com.pelretec.manager.dhactivity.ManagerAccountInfoActivity_;
import com.pelretec.manager.dhactivity.ModificationPhoneActivity_;
import com.pelretec.manager.dhactivity.PhoneVerificationActivity_;
import com.pelretec.manager.dhactivity.SettingActivity_;
import com.pelretec.manager.dhbean.responsebean.PassKey;
import com.pelretec.manager.dhutils.DHCache;

import cn.qqtheme.framework.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: forgotten password, switch organisation, profile, log out; phone and password changes. */
public class AccountTest extends HomeBase {

    @Test
    public void recoversAForgottenPassword() {
        Activity login = Robolectric.buildActivity(DHLoginActivity_.class).setup().get();
        settle();
        // After the phone is typed, settle lets the organisation lookup for that number finish
        // before the next tap.
        type(login, R.id.ed_phone, PHONE);
        settle();
        click(login, R.id.tv_forget_pwd);
        // The intent carries the typed phone, which the recovery screen shows in its own field.
        Activity first = Robolectric.buildActivity(DHFindPwd_FirstActivity_.class, next(login)).setup().get();
        assertEquals(PHONE, text(first, R.id.ed_phone));
        click(first, R.id.tv_sendsms);
        assertEquals("验证码已发送", toast());
        // The code is read from the server's record of the seeded user, so the test sends exactly
        // the value the server will accept.
        String code = seededUser().get("smsCode").getAsString();
        receiveSms("您的验证码为" + code + "，请勿泄露。");
        // The screen fills the field from the broadcast SMS on its own; nothing is typed.
        assertEquals(code, text(first, R.id.ed_ver_code));
        click(first, R.id.tv_next_step);

        Activity second = Robolectric.buildActivity(DHFindPwd_SecondActivity_.class, next(first)).setup().get();
        settle();
        click(second, R.id.tv_jsx_name);
        // The picker is confirmed with its default choice.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals("东湖食品商贸公司", text(second, R.id.tv_jsx_name));
        type(second, R.id.ed_newPwd, "newpass88");
        type(second, R.id.ed_comfirnPwd, "newpass88");
        click(second, R.id.tv_complete);
        assertEquals("密码设置成功！", toast());
        assertEquals(DHLoginActivity_.class.getName(), next(second).getComponent().getClassName());
        // The password is checked on the server, not only through the success toast.
        assertEquals("newpass88", seededUser().get("login_password").getAsString());
    }

    @Test
    public void recoveryChecksItsInput() {
        // Built with no intent, so the phone field starts empty.
        Activity first = Robolectric.buildActivity(DHFindPwd_FirstActivity_.class).setup().get();
        click(first, R.id.tv_sendsms);
        assertEquals("手机号码不能为空！", toast());
        // Eleven digits, but not a form the screen's phone rule accepts.
        type(first, R.id.ed_phone, "12345678901");
        click(first, R.id.tv_sendsms);
        assertEquals("不满足手机号码规则！", toast());
        // a refused send offers the code again
        type(first, R.id.ed_phone, "13700000000");
        click(first, R.id.tv_sendsms);
        assertEquals("重新获取", ((android.widget.TextView) first.findViewById(R.id.tv_sendsms)).getText().toString());
        type(first, R.id.ed_phone, PHONE);
        // A three-digit code and a six-digit wrong code get different messages, so both checks are
        // covered.
        type(first, R.id.ed_ver_code, "123");
        click(first, R.id.tv_next_step);
        assertEquals("验证码错误", toast());
        type(first, R.id.ed_ver_code, "000000");
        click(first, R.id.tv_next_step);
        assertEquals("验证码不正确或已失效", toast());
        // Neither rejected code may move on to the second step.
        assertNull(shadowOf(first).getNextStartedActivity());

        // A pass key the server does not hold, so a valid new password still fails at the final
        // submit.
        PassKey stale = new Gson().fromJson("{\"passKey\": \"0000\"}", PassKey.class);
        Activity second = Robolectric.buildActivity(DHFindPwd_SecondActivity_.class,
                new Intent().putExtra("phone", PHONE).putExtra("info", stale)).setup().get();
        settle();
        click(second, R.id.tv_complete);
        // Submitting before an organisation is chosen shows a Snackbar, not a toast.
        assertEquals(View.VISIBLE, second.findViewById(android.support.design.R.id.snackbar_text).getVisibility());
        click(second, R.id.tv_jsx_name);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        click(second, R.id.tv_complete);
        assertEquals("密码或确认密码不能为空", toast());
        type(second, R.id.ed_newPwd, "abcd1234");
        type(second, R.id.ed_comfirnPwd, "abcd1235");
        click(second, R.id.tv_complete);
        assertEquals("您两次输入的密码不一致！", toast());
        // Same length as the valid password, but the underscore breaks the password rule.
        type(second, R.id.ed_newPwd, "abc_1234");
        type(second, R.id.ed_comfirnPwd, "abc_1234");
        click(second, R.id.tv_complete);
        assertEquals("您输入的密码不符合要求！", toast());
        type(second, R.id.ed_newPwd, "abcd1234");
        type(second, R.id.ed_comfirnPwd, "abcd1234");
        click(second, R.id.tv_complete);
        assertEquals("验证已失效，请重新获取验证码", toast());
        // The server's password is still the original after every rejected attempt.
        assertEquals(PASSWORD, seededUser().get("login_password").getAsString());
    }

    @Test
    public void switchesOrganisation() {
        ManageHomeActivity home = home(logIn("13812345678", "abc12345"));
        tab(home, R.id.rb_managmine);
        click(home, R.id.change_jxs);
        // The organisation list opens in a popup window, not a dialog.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = (RecyclerView) popup.getContentView().findViewById(R.id.lv_data_list);
        View west = row(list, 1);
        click(west, R.id.tv_jsx_name);
        // The row is fetched again because the click can rebind rows, so the old view may no
        // longer show position 1.
        west = row(list, 1);
        assertEquals("西山粮油经营部", ((android.widget.TextView) west.findViewById(R.id.tv_jsx_name)).getText().toString());
        click(west, R.id.tv_login);
        // An empty password is refused before any login request is sent.
        assertEquals("密码不能为空!", toast());
        ((android.widget.EditText) west.findViewById(R.id.ed_input_pwd)).setText("xyz67890");
        click(west, R.id.tv_login);

        // HomeBase.last returns null when no such call exists, so a missing login request fails
        // here with a NullPointerException.
        assertEquals(102, last("/v1/user/login.do").getBody().getAsJsonObject().get("gys_id").getAsInt());
        assertEquals(WelcomeActivity.class.getName(), next(home).getComponent().getClassName());
        // Switching restarts through the welcome screen and finishes the current home screen.
        assertTrue(home.isFinishing());
        assertEquals("西山粮油经营部", DHCache.getLoginSuccess(home).getGys_name());
        // the app starts again under 西山: no field, attendance or car-sales modules there
        ManageHomeActivity again = home(new Intent());
        for (int id : new int[]{R.id.ll_visit, R.id.ll_kaoqing, R.id.ll_chexiao}) {
            assertEquals(View.GONE, again.findViewById(id).getVisibility());
        }
    }

    @Test
    public void loginDealerFollowsTheTypedPhone() {
        Activity login = Robolectric.buildActivity(DHLoginActivity_.class).setup().get();
        settle();
        type(login, R.id.ed_phone, "13812345678");
        settle();
        click(login, R.id.ll_jxs);
        Dialog picker = ShadowDialog.getLatestDialog();
        // wheel() returns the first WheelView found depth-first; value 1 is the picker's second
        // entry.
        wheel(picker.getWindow().getDecorView()).setValue(1);
        picker.findViewById(android.R.id.button1).performClick();
        assertEquals("西山粮油经营部", text(login, R.id.tv_jxs_name));
        // another phone with a single organisation: that one is chosen
        type(login, R.id.ed_phone, PHONE);
        settle();
        assertEquals("东湖食品商贸公司", text(login, R.id.tv_jxs_name));
        type(login, R.id.ed_pwd, PASSWORD);
        click(login, R.id.tv_login);
        // The request names the organisation picked automatically for the second phone, not the
        // one chosen earlier.
        assertEquals(101, last("/v1/user/login.do").getBody().getAsJsonObject().get("gys_id").getAsInt());
    }

    @Test
    public void showsMyProfile() {
        ManageHomeActivity home = home(logIn());
        tab(home, R.id.rb_managmine);
        click(home, R.id.tvPersonalData);
        Activity info = Robolectric.buildActivity(ManagerAccountInfoActivity_.class, next(home)).setup().get();
        settle();
        assertEquals("业务员", text(info, R.id.tv_gangwei));
        assertEquals("销售二部", text(info, R.id.tv_bumen));
        assertEquals("李娜", text(info, R.id.tv_name));
        assertEquals(PHONE, text(info, R.id.tv_tel));
    }

    @Test
    public void logsOutFromTheMeTabAndFromSettings() {
        ManageHomeActivity home = home(logIn());
        tab(home, R.id.rb_managmine);
        click(home, R.id.tv_exit);
        confirm();
        assertTrue(paths().contains("/v1/user/logout.do"));
        // The default is also "", so a removed key passes as well as an emptied one.
        assertEquals("", SharePrefUtil.getString(home, "token", ""));
        // Automatic login is turned off, so the next start shows the login screen.
        assertFalse(DHCache.getLastAccount(home).isAutoLogin());
        assertEquals(DHLoginActivity_.class.getName(), next(home).getComponent().getClassName());

        // settings logs out on the device even when the server cannot be reached
        logIn();
        // Settings is built directly, with no navigation from the home screen.
        Activity settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        // The server is shut down before the tap, so the logout request fails. The assertions that
        // follow show the local logout happens anyway.
        server.shutdown();
        click(settings, R.id.tv_exit);
        confirm();
        assertEquals("", SharePrefUtil.getString(settings, "token", ""));
        assertEquals(DHLoginActivity_.class.getName(), next(settings).getComponent().getClassName());
    }

    @Test
    public void changesThePasswordAfterAnSmsCheck() {
        logIn();
        Activity verify = Robolectric.buildActivity(PhoneVerificationActivity_.class, new Intent()
                .putExtra("where_to_go", "ChangePasswordActivity")).setup().get();
        // The phone field is filled in from the logged-in user.
        assertEquals(PHONE, text(verify, R.id.ed_tel));
        click(verify, R.id.bt_verify);
        receiveSms("验证码" + seededUser().get("smsCode").getAsString());
        click(verify, R.id.bt_next);
        Activity change = Robolectric.buildActivity(ChangePasswordActivity_.class, next(verify)).setup().get();
        type(change, R.id.ed_pwd, "changed99");
        type(change, R.id.ed_confirm_pwd, "changed98");
        click(change, R.id.bt_confirm);
        assertEquals("您两次输入的密码不一致！", toast());
        type(change, R.id.ed_confirm_pwd, "changed99");
        click(change, R.id.bt_confirm);
        assertEquals("密码修改成功！", toast());
        assertEquals(DHLoginActivity_.class.getName(), next(change).getComponent().getClassName());
        assertEquals("changed99", seededUser().get("login_password").getAsString());
    }

    @Test
    public void bindsANewPhone() {
        logIn();
        Activity verify = Robolectric.buildActivity(PhoneVerificationActivity_.class, new Intent()
                .putExtra("where_to_go", "ModificationPhoneActivity")).setup().get();
        click(verify, R.id.bt_verify);
        // Here the code is typed by hand instead of arriving by SMS.
        type(verify, R.id.ed_verify, seededUser().get("smsCode").getAsString());
        click(verify, R.id.bt_next);
        Activity modify = Robolectric.buildActivity(ModificationPhoneActivity_.class, next(verify)).setup().get();
        // The same phone screen is relabelled for entering the new number.
        assertEquals("新手机号", text(modify, R.id.tv_phone));
        type(modify, R.id.ed_tel, "13700001111");
        click(modify, R.id.bt_verify);
        assertEquals("验证码已发送", toast());
        // The server record is read after the send, so it returns the code issued for the new
        // number.
        receiveSms("您的验证码为" + seededUser().get("smsCode").getAsString());
        click(modify, R.id.bt_next);
        assertEquals("修改绑定成功！", toast());
        assertTrue(modify.isFinishing());
        // The server's record now holds the new mobile number.
        assertEquals("13700001111", seededUser().get("mobile").getAsString());
    }

    private static Intent next(Activity activity) {
        // The returned intent is removed from the shadow's queue, so each call returns the next
        // start.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The first wheel of a picker. */
    private static WheelView wheel(View view) {
        if (view instanceof WheelView) {
            return (WheelView) view;
        }
        // Searches depth-first in pre-order and returns the first WheelView found; returns null
        // when there is none, so a caller's setValue would throw.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WheelView found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A row of the popup's list, laid out as the screen shows it. */
    private static View row(RecyclerView list, int position) {
        // The width is fixed at 600, and the height may be up to 2000 but no more than the rows
        // need. The layout then uses that measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, list.getMeasuredHeight());
        // Looks up by adapter position, unlike rows() in the customer tests, which uses child
        // index. Returns null when that position is not laid out.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private void click(View row, int id) {
        // performClick returns true only when a click listener ran, so clicking a view without one
        // fails the test.
        assertTrue(row.findViewById(id).performClick());
        settle();
    }

    /** An SMS arriving on the phone as the system broadcasts it (a GSM deliver PDU, UCS-2 text). */
    private void receiveSms(String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // Each UTF-16 character takes two bytes, so a nine-character body gives 18 bytes.
        byte[] text = body.getBytes(Charset.forName("UTF-16BE"));
        // The last byte of this header is the body's byte count, 18 in the nine-character example.
        byte[] head = {0x00, 0x04, 0x05, (byte) 0x81, 0x01, (byte) 0x80, (byte) 0xF6, 0x00, 0x08,
                0x52, 0x21, 0x71, 0x01, 0x00, 0x00, 0x23, (byte) text.length};
        pdu.write(head, 0, head.length);
        pdu.write(text, 0, text.length);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // settle lets registered receivers handle the broadcast before the caller makes its
        // assertions.
        settle();
    }
}
