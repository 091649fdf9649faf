package com.pelretec.manager.stock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.pelretec.manager.AppTestBase;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.ManageHomeActivity_;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.backend.RecordedCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the vehicle stock tests: screens, list rows, popups, dialogs and received calls. */
abstract class StockTestBase extends AppTestBase {

    static final String SHOPCART = "/movewarehouseShopcart/";

    /** The screens a test opened; closed after it, so none stays subscribed to the app's events. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
    }

    /** Logs in, opens the home screen and taps a car-sales item of its work tab; the screen it starts. */
    Intent fromWorkTab(int item, Class<? extends Activity> expected) {
        ActivityController<ManageHomeActivity_> controller = Robolectric.buildActivity(ManageHomeActivity_.class, logIn()).setup();
        screens.add(controller);
        Activity home = controller.get();
        settle();
        click(home, item);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts a screen with the intent (after logIn) and lets its first loads and refreshes run. */
    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        T activity = controller.get();
        // the pull-to-refresh starts the load, then ends when the answer is in
        advance(1000);
        advance(1000);
        return activity;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static RecyclerView list(Activity activity, int id) {
        return list(root(activity), id);
    }

    static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    static View row(View root, int listId, int position) {
        return list(root, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(Activity activity, int listId, int position) {
        return row(root(activity), listId, position);
    }

    static String text(Activity activity, int id) {
        return text(root(activity), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    void tap(Activity activity, int id) {
        tap(root(activity), id);
    }

    void tap(View root, int id) {
        View view = root.findViewById(id);
        assertTrue(view.performClick());
        settle();
    }

    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    /** Opens the filter popup of a stock record list, clears it, chooses the type tag and confirms. */
    void filterByType(Activity records, int type) {
        tap(records, R.id.ib_right2);
        View filter = popup();
        tap(filter, R.id.tv_clear);
        ((TagFlowLayout) filter.findViewById(R.id.id_flowlayout_ordertype)).getChildAt(type).performClick();
        tap(filter, R.id.tv_confirm);
        advance(1000);
    }

    /** Turns the wheel of the option picker showing now to the index and confirms it. */
    void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        wheel(dialog.getWindow().getDecorView()).setValue(index);
        dialog.findViewById(android.R.id.button1).performClick();
        settle();
    }

    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker wheel = wheel(((ViewGroup) view).getChildAt(i));
            if (wheel != null) {
                return wheel;
            }
        }
        return null;
    }

    /** Presses the positive button of the material dialog showing now. */
    void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }

    /** The requests received on a path after /movewarehouseShopcart/, in order. */
    List<JsonObject> sent(String name) {
        List<JsonObject> bodies = new ArrayList<>();
        for (RecordedCall call : server.calls()) {
            if (call.getPath().equals(SHOPCART + name)) {
                bodies.add(call.getBody().getAsJsonObject());
            }
        }
        return bodies;
    }

    JsonObject last(String name) {
        List<JsonObject> bodies = sent(name);
        assertTrue("nothing sent to " + name, !bodies.isEmpty());
        return bodies.get(bodies.size() - 1);
    }

    JsonObject record(String collection, long id) {
        for (JsonObject record : server.records(collection)) {
            if (record.get("id").getAsLong() == id) {
                return record;
            }
        }
        return null;
    }
}
