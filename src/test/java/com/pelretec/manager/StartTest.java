/*
 * Walks the launch path: the application class, then the welcome screen's timed hand-off, then
 * three login attempts (empty fields, wrong password, right password), then the home screen. Each
 * screen is built from the exact intent the previous one started, so its extras carry over.
 */
package com.pelretec.manager;

import android.app.Activity;
import android.content.Intent;

import com.infrastructure.utils.SharePrefUtil;
import com.pelretec.manager.YSActivity.DHLoginActivity_;
import com.pelretec.manager.YSActivity.ManageHomeActivity_;
import com.pelretec.manager.YSActivity.WelcomeActivity;
import com.pelretec.manager.dhapplication.DHApplication;
import com.pelretec.manager.dhutils.DHCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app starts as Android starts it (DHApplication, then the launcher WelcomeActivity) and
 * the seeded user logs in. Also the README's start command: it prints each screen it reaches.
 */
public class StartTest extends AppTestBase {

    @Test
    public void startsAndLogsIn() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DHApplication);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        screen(welcome);
        // Moves the clock 1500 ms so the welcome screen's start of login has run.
        advance(1500);
        Intent toLogin = shadowOf(welcome).getNextStartedActivity();
        assertEquals(DHLoginActivity_.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        Activity login = Robolectric.buildActivity(DHLoginActivity_.class, toLogin).setup().get();
        screen(login);
        settle();
        // Both fields are still empty, so login refuses before any request.
        click(login, R.id.tv_login);
        assertEquals("手机号或密码不允许为空！", toast());

        type(login, R.id.ed_phone, PHONE);
        settle();
        type(login, R.id.ed_pwd, "wrong1234");
        click(login, R.id.tv_login);
        assertEquals("用户名或密码错误", toast());
        // A refused login starts no screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        // The phone field keeps PHONE from the earlier attempt, so only the password is replaced.
        type(login, R.id.ed_pwd, PASSWORD);
        click(login, R.id.tv_login);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(ManageHomeActivity_.class.getName(), home.getComponent().getClassName());
        assertTrue(SharePrefUtil.getString(login, "token", "").length() > 0);
        // The cached login keeps the mobile as a number, hence the parse of PHONE.
        assertEquals(Long.parseLong(PHONE), DHCache.getLoginSuccess(login).getMobile());
        screen(Robolectric.buildActivity(ManageHomeActivity_.class, home).setup().get());
    }

    /**
     * Prints only the simple class name, so a command-line run lists each screen reached.
     */
    private static void screen(Activity activity) {
        System.out.println("screen: " + activity.getClass().getSimpleName());
    }
}
