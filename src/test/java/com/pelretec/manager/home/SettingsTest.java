/*
 * Robolectric tests drive the settings screen after a login and check what it shows, what it
 * starts and what it changes. The tests cover four things: the version label and the upgrade
 * toast, clearing a 2048-byte cache file while the saved account survives, switching to the third
 * server address, and the web-bridge and React developer pages. Each test builds the settings
 * activity itself with Robolectric.buildActivity and setup. In the first test it is built from the
 * intent the home screen started. The next helper reads each started intent in the order the
 * screens fired them.
 */
package com.pelretec.manager.home;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.react.devsupport.DevSettingsActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.DHLoginActivity_;
import com.pelretec.manager.YSActivity.ManageHomeActivity;
import com.pelretec.manager.dhactivity.SettingActivity_;
import com.pelretec.manager.dhactivity.glactivity.WebViewTestActivity_;
import com.pelretec.manager.dhnet.OkHttpLoader;
import com.pelretec.manager.dhreact.MyReactActivity;
import com.pelretec.manager.dhutils.DHUri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: upgrade check, cache, server address, developer pages. */
public class SettingsTest extends HomeBase {

    @Test
    public void checksForAnUpgrade() {
        // The "mine" tab is selected first because that is where the settings button lives.
        ManageHomeActivity home = home(logIn());
        tab(home, R.id.rb_managmine);
        click(home, R.id.bt_setting);
        // Building the activity from the intent home started passes along whatever extras home put
        // in it, as a device would.
        Activity settings = Robolectric.buildActivity(SettingActivity_.class, next(home)).setup().get();
        assertEquals("1.0", text(settings, R.id.tv_versions));
        click(settings, R.id.tv_versions);
        // The version check must find nothing newer than 1.0, since the toast expected is the
        // already-latest one.
        assertEquals("当前已是最新版本", toast());
    }

    @Test
    public void clearsTheCacheAndKeepsTheSavedLogin() throws IOException {
        // A login with a phone number and password saves an account, which the end of the test
        // checks is still there after the cache is cleared.
        ManageHomeActivity home = home(logIn("13812345678", "abc12345"));
        // A 2048-byte file is 2 KB, so the cache size label must switch to a KB figure before the
        // clear.
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "picture.tmp");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[2048]);
        out.close();
        Activity settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        assertTrue(text(settings, R.id.tv_cache).endsWith("KB"));
        click(settings, R.id.tv_cache);
        // Clearing only happens once the confirmation dialog is accepted.
        confirm();
        assertFalse(cached.exists());
        assertEquals("0B", text(settings, R.id.tv_cache));
        // the saved account and its organisations stay: 切换经销商 still lists both
        tab(home, R.id.rb_managmine);
        click(home, R.id.change_jxs);
        // The dealer switch popup's list still has 2 rows, so the cache clear left the saved
        // organisations alone.
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(2, ((RecyclerView) popup.getContentView().findViewById(R.id.lv_data_list)).getAdapter().getItemCount());
    }

    @Test
    public void choosesTheServerAddress() {
        logIn();
        Activity settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        click(settings, R.id.tv_change_server);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog offers one item per entry in DHUri.addresss.
        assertEquals(DHUri.addresss.length, dialog.getItems().size());
        // Index 2 is the third address, so addresss needs at least three entries for this test.
        dialog.setSelectedIndex(2);
        confirm();
        // only the address is switched here; nothing is sent to it
        assertEquals(DHUri.addresss[2], OkHttpLoader.BASEURL);
        // After the switch, settings sends the user back to the login screen and finishes itself.
        assertEquals(DHLoginActivity_.class.getName(), next(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void opensTheDeveloperPages() {
        logIn();
        Activity settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        click(settings, R.id.tv_test_webView);
        Activity web = Robolectric.buildActivity(WebViewTestActivity_.class, next(settings)).setup().get();
        BridgeWebView page = (BridgeWebView) web.findViewById(R.id.webview);
        final String[] answer = new String[1];
        // The page calls the submitFromWeb handler with empty data. The reply is stored in a
        // one-element array because the anonymous callback can only capture effectively final
        // locals.
        page.dispatchFromPage("submitFromWeb", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                answer[0] = data;
            }
        });
        assertEquals("调取拍照成功!", answer[0]);
        // The same handler also starts the camera capture for a result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(web).getNextStartedActivityForResult().intent.getAction());
        click(web, R.id.button);
        // The native button answers by evaluating JavaScript that calls functionInJs in the page.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("functionInJs"));

        // the React page asks for the overlay permission first
        ShadowSettings.setCanDrawOverlays(false);
        // With overlays disallowed, the React entry asks for the overlay permission for a result
        // instead of opening the page.
        click(settings, R.id.tv_test_react);
        ShadowActivity.IntentForResult ask = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
        // A cancelled permission result ends in an "error" toast.
        shadowOf(settings).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertEquals("error", toast());
        ShadowSettings.setCanDrawOverlays(true);
        // Once overlays are allowed, the same click opens MyReactActivity directly.
        click(settings, R.id.tv_test_react);
        Intent react = next(settings);
        assertEquals(MyReactActivity.class.getName(), react.getComponent().getClassName());
        // Setting up the activity from that intent checks that the React page can start.
        Robolectric.buildActivity(MyReactActivity.class, react).setup();
        click(settings, R.id.tv_test_reactDev);
        assertEquals(DevSettingsActivity.class.getName(), next(settings).getComponent().getClassName());
    }

    /**
     * Each call takes the next started intent from Robolectric's queue, so calls must follow the
     * order in which activities were started.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
