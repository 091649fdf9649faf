/*
 * Drives the app with Robolectric from login to the customer tab, then from a customer row to the
 * car-sales goods screen and its cart. Each opener builds on the one before: openCart calls
 * openCarSales, which calls openCustomerTab. Each step clicks a view, takes the intent the shadow
 * recorded, asserts its target class and builds that activity from it, because a click only
 * records the start. The remaining helpers read state for assertions: bound list rows, the latest
 * popup, view text, the server's recorded calls and records, and picker dialog input.
 */
package com.pelretec.manager.customers;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelretec.manager.AppTestBase;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.CheXiaoGoodsActivity_;
import com.pelretec.manager.YSActivity.ManageHomeActivity_;
import com.pelretec.manager.YSActivity.ShoppingCartActivity_;
import com.pelretec.manager.YSFragment.WorkFragment;
import com.amap.api.location.AMapLocationClient;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;
import standin.backend.RecordedCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The customer tab and what its rows open, reached after the seeded user's login. */
abstract class CustomersTestBase extends AppTestBase {

    /**
     * Runs after each test and clears both static location fixes, so a fix set by one test cannot
     * reach the next through static state.
     */
    @After
    public void forgetFix() {
        WorkFragment.aMapLocation = null;
        AMapLocationClient.setCurrentFix(null);
    }

    /** Logs in, opens the home screen (its permissions granted) and taps the customer tab. */
    protected FragmentActivity openCustomerTab() {
        Intent intent = logIn();
        // Granting these before setup stops the home screen from asking for them at start.
        // HomeTest's permission test shows the request it makes when three are missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        FragmentActivity home = Robolectric.buildActivity(ManageHomeActivity_.class, intent).setup().get();
        settle();
        home.findViewById(R.id.rb_managhome).performClick();
        // the list loads, and its pull-down indicator settles
        settle();
        advance(1000);
        // The customer tab is a fragment inside the home activity, so callers find its views
        // through the activity returned here.
        return home;
    }

    /** The customer tab's first customer's 车销 button: the goods screen it opens. */
    protected ActivityController<CheXiaoGoodsActivity_> openCarSales() {
        Activity tab = openCustomerTab();
        // This taps the row at child index 1 among the laid-out children.
        rows(tab, R.id.swipe_target).get(1).findViewById(R.id.tv_che_order).performClick();
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so a
        // second call returns the next start or null.
        Intent open = started(tab);
        // Checking the target class here makes a wrong navigation fail at this step, not later as
        // a setup or cast error.
        assertEquals(CheXiaoGoodsActivity_.class.getName(), open.getComponent().getClassName());
        // The controller is returned, not the activity, so callers can drive its lifecycle
        // further; openCart calls get() on it.
        ActivityController<CheXiaoGoodsActivity_> goods = Robolectric.buildActivity(CheXiaoGoodsActivity_.class, open).setup();
        settle();
        return goods;
    }

    /** Then the goods screen's cart button: the customer's cart (进货单). */
    protected Activity openCart() {
        Activity goods = openCarSales().get();
        click(goods, R.id.ib_right);
        Intent open = started(goods);
        assertEquals(ShoppingCartActivity_.class.getName(), open.getComponent().getClassName());
        Activity cart = Robolectric.buildActivity(ShoppingCartActivity_.class, open).setup().get();
        settle();
        return cart;
    }

    /** The rows a list shows now (laid out on a tall screen so every row is bound). */
    protected static List<View> rows(Activity activity, int listId) {
        // The decor view spans the whole window, so the list is found wherever it sits in the
        // layout.
        return rows(activity.getWindow().getDecorView(), listId);
    }

    protected static List<View> rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        // An exact 1080 by 20000 pixel layout lets the RecyclerView bind every row that fits in
        // 20000 pixels, not just one screen's worth. Only children attached after this layout are
        // returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The content of the popup window showing now. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View parent, int id) {
        // The cast works for any TextView subclass, such as EditText or Button. Any other view
        // type throws ClassCastException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The body of the last request to a path. */
    protected JsonObject last(String path) {
        RecordedCall found = null;
        // found is overwritten on every match, so the latest call in recorded order wins. With
        // calls to /a, /b, /a, last("/a") returns the third one.
        for (RecordedCall call : server.calls()) {
            if (call.getPath().equals(path)) {
                found = call;
            }
        }
        assertNotNull("no call to " + path, found);
        // Gson's getAsJsonObject throws IllegalStateException if the recorded body is not a JSON
        // object.
        return found.getBody().getAsJsonObject();
    }

    protected List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (RecordedCall call : server.calls()) {
            // Paths are listed in call order, with duplicates kept.
            paths.add(call.getPath());
        }
        return paths;
    }

    protected int count(String path) {
        int n = 0;
        for (RecordedCall call : server.calls()) {
            // Paths must match exactly; no query or trailing slash is stripped.
            if (call.getPath().equals(path)) {
                n++;
            }
        }
        return n;
    }

    protected JsonObject record(String collection, long id) {
        for (JsonObject record : server.records(collection)) {
            // The first record whose numeric "id" matches is returned. A record without "id" makes
            // get return null and getAsLong throw.
            if (record.get("id").getAsLong() == id) {
                return record;
            }
        }
        // A missing id gives null, not a failed assertion, so callers must check it.
        return null;
    }

    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Turns the wheels of the picker dialog now showing to these items and confirms. */
    protected static void pick(int... indexes) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The i-th index is set on the i-th wheel that views() returns. Passing more indexes than
        // there are wheels throws IndexOutOfBoundsException; passing fewer leaves the later wheels
        // unchanged.
        List<View> wheels = views(dialog.getWindow().getDecorView(), v -> v instanceof WheelView);
        for (int i = 0; i < indexes.length; i++) {
            ((WheelView) wheels.get(i)).setValue(indexes[i]);
        }
        // android.R.id.button1 is the id of a framework dialog's positive button.
        dialog.findViewById(android.R.id.button1).performClick();
    }
}
