package com.pelretec.manager.visits;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.pelretec.manager.AppTestBase;
import com.pelretec.manager.YSActivity.ManageHomeActivity_;
import com.pelretec.manager.YSActivity.VisitSignInActivity2;
import com.pelretec.manager.YSFragment.WorkFragment;

import org.junit.Before;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import standin.backend.RecordedCall;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the visit tests share: opening screens, reading rows, snackbars and dialogs, the last request of a path. */
abstract class VisitTestBase extends AppTestBase {

    /** The app keeps the chosen customer and the last fix in static fields; each test starts without them. */
    @Before
    public void forgetVisitState() {
        VisitSignInActivity2.setVisitCustomerBean(null);
        WorkFragment.aMapLocation = null;
        AMapLocationClient.setCurrentFix(null);
    }

    /** The home screen as login opens it (its work tab takes the first location fix). */
    Activity home() {
        return home(logIn());
    }

    Activity home(Intent login) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        return open(ManageHomeActivity_.class, login);
    }

    /** The screen a work-tab item opens. */
    Activity fromHome(int item) {
        Activity home = home();
        click(home, item);
        return next(home);
    }

    /** A fix at a place (the stand-in device's position from now on). */
    static AMapLocation fix(double latitude, double longitude, int errorCode) {
        AMapLocation fix = new AMapLocation(AMapLocationClient.getCurrentFix());
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setErrorCode(errorCode);
        AMapLocationClient.setCurrentFix(fix);
        return fix;
    }

    /** Opens a screen and lets its first loads (some start when the pull-to-refresh has animated) arrive. */
    <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        advance(1000);
        return activity;
    }

    /** The screen the given one started last, opened. */
    Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Takes a photo with the camera that a tap on a screen's 拍照 tile started; the camera's intent. */
    Intent shoot(Activity screen) throws IOException {
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shot.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
        return camera;
    }

    /** The item view of a list row, laid out. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        return row(list, position);
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Taps a day of a calendar, turning to the next month first when the day is not shown. */
    static void pickDay(com.haibin.calendarview.CalendarView calendar, java.util.Calendar day) {
        View cell = cell(calendar, day);
        if (cell == null) {
            calendar.scrollToNext();
            cell = cell(calendar, day);
        }
        assertNotNull("no cell for " + day.getTime(), cell);
        cell.performClick();
    }

    private static View cell(View view, java.util.Calendar day) {
        Object tag = view.getTag();
        if (tag instanceof com.haibin.calendarview.Calendar) {
            com.haibin.calendarview.Calendar c = (com.haibin.calendarview.Calendar) tag;
            if (c.getYear() == day.get(java.util.Calendar.YEAR) && c.getMonth() == day.get(java.util.Calendar.MONTH) + 1
                    && c.getDay() == day.get(java.util.Calendar.DAY_OF_MONTH)) {
                return view;
            }
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = cell(group.getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content of the popup window showing last. */
    static View popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the snackbar showing on the screen, or null. */
    String snack(Activity activity) {
        settle();
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Presses the positive button of the latest material dialog (the app's confirm dialogs). */
    void confirm(DialogAction which) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.getActionButton(which).performClick();
        settle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The last request to a path, or null when there was none. */
    RecordedCall call(String path) {
        List<RecordedCall> calls = server.calls();
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).getPath().equals(path)) {
                return calls.get(i);
            }
        }
        return null;
    }

    /** The body of the last request to a path, or null when there was none. */
    JsonObject sent(String path) {
        RecordedCall call = call(path);
        return call == null ? null : call.getBody().getAsJsonObject();
    }

    JsonObject record(String collection, long id) {
        for (JsonObject r : server.records(collection)) {
            if (r.get("id").getAsLong() == id) {
                return r;
            }
        }
        return null;
    }
}
