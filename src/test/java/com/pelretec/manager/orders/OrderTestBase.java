package com.pelretec.manager.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.pelretec.manager.AppTestBase;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.ManageHomeActivity_;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.RecordedCall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order tab after login, its rows, the screens it opens and their dialogs. */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class OrderTestBase extends AppTestBase {

    /** Logs in, then the home screen that login opens shows its order tab (订单). */
    protected Activity openOrderTab() {
        Intent home = logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity tab = start(ManageHomeActivity_.class, home);
        tab.findViewById(R.id.rb_managorder).performClick();
        settle();
        // the tab remembers its list (订货单 / 退货单) in a static; the user picks 订货单
        click(tab, R.id.ll_dinghuodan);
        return tab;
    }

    /** Starts a screen with the intent the screen before it made. */
    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** The user comes back to a screen started by start(). */
    protected void back(Activity activity) {
        controllers.get(activity).pause().resume();
        settle();
    }

    private final Map<Activity, ActivityController<?>> controllers = new LinkedHashMap<>();

    /** Closes the screens a test opened, so none stays subscribed to the app's events. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : controllers.values()) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts the screen the activity asked for last. */
    protected Activity follow(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(expected.getName()));
        return start(expected, next);
    }

    /** The shown row of a list whose view tv_order_no (or another id) reads text. */
    protected static View row(Activity activity, int listId, int id, String text) {
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = list.getChildAt(i).findViewById(id);
            if (found instanceof TextView && ((TextView) found).getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    protected static View orderRow(Activity tab, String orderNo) {
        return row(tab, R.id.swipe_target, R.id.tv_order_no, orderNo);
    }

    protected static int rows(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    protected void tap(View parent, int id) {
        View view = parent.findViewById(id);
        assertTrue("not shown: " + parent.getResources().getResourceEntryName(id), view.getVisibility() == View.VISIBLE);
        view.performClick();
        settle();
    }

    /** Chooses a radio button that is enabled. */
    protected void check(Activity activity, int id) {
        android.widget.RadioButton radio = activity.findViewById(id);
        assertTrue("not enabled: " + activity.getResources().getResourceEntryName(id), radio.isEnabled());
        radio.performClick();
        assertTrue(radio.isChecked());
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The last request the stand-in received on a path, waiting a while for one sent from a background thread. */
    protected RecordedCall call(String path) {
        long end = System.currentTimeMillis() + 10000;
        do {
            settle();
            List<RecordedCall> calls = server.calls();
            for (int i = calls.size() - 1; i >= 0; i--) {
                if (calls.get(i).getPath().equals(path)) {
                    return calls.get(i);
                }
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("not called: " + path);
    }

    /** The JSON body of the last request on a path. */
    protected JsonObject sent(String path) {
        return call(path).getBody().getAsJsonObject();
    }

    /** The material dialog shown last: its text, then confirm (optionally typing input first). */
    protected void confirm(String content, String input) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog open", dialog instanceof MaterialDialog && dialog.isShowing());
        MaterialDialog materialDialog = (MaterialDialog) dialog;
        if (content != null) {
            assertTrue(String.valueOf(materialDialog.getContentView().getText()), materialDialog.getContentView().getText().toString().equals(content));
        }
        if (input != null) {
            materialDialog.getInputEditText().setText(input);
        }
        materialDialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }
}
