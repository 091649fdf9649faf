package com.pelretec.manager.attendance;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocationClient;
import com.pelretec.manager.AppTestBase;
import com.pelretec.manager.YSActivity.ManageHomeActivity;
import com.pelretec.manager.YSActivity.ManageHomeActivity_;
import com.pelretec.manager.dhservice.MyIntentService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import cn.qqtheme.framework.widget.WheelView;
import me.iwf.photopicker.PhotoPickerActivity;
import standin.backend.RecordedCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for driving the attendance screens: the screens they open, their dialogs and lists. */
abstract class AttendanceTestBase extends AppTestBase {

    private TimeZone zone;

    /** The phone keeps China time, as the seeded times are read. */
    @Before
    public void chinaTime() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void deviceTime() {
        TimeZone.setDefault(zone);
        AMapLocationClient.setCurrentFix(null);
    }

    /** Logs in and opens the home screen login starts, its permissions granted, on the work tab. */
    ManageHomeActivity home() {
        Intent intent = logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ManageHomeActivity home = Robolectric.buildActivity(ManageHomeActivity_.class, intent).setup().get();
        settle();
        return home;
    }

    /** Taps a work tab item and returns the screen it opens. */
    <T extends Activity> T fromHome(int item, Class<T> screen) {
        ManageHomeActivity home = home();
        click(home, item);
        return next(home, screen);
    }

    <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        advance(20);
        return activity;
    }

    /** The screen the given one started, which must be of the given class, started and settled. */
    <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The text of the Snackbar shown last on the screen. */
    static String snackbar(Activity activity) {
        List<View> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text, found);
        return found.isEmpty() ? null : ((TextView) found.get(found.size() - 1)).getText().toString();
    }

    private static void find(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog shown last. */
    void press(DialogAction action) {
        dialog().getActionButton(action).performClick();
        settle();
    }

    /** Picks the item at index in the list dialog shown last. */
    void choose(int index) {
        dialog().setSelectedIndex(index);
        press(DialogAction.POSITIVE);
    }

    /** Confirms the picker shown last as it opened. */
    void pick() {
        pick(0, -1);
    }

    /** Turns a wheel of the picker shown last to index and confirms. */
    void pick(int wheel, int index) {
        Dialog picker = ShadowDialog.getLatestDialog();
        if (index >= 0) {
            List<View> wheels = new ArrayList<>();
            findAll(picker.getWindow().getDecorView(), WheelView.class, wheels);
            ((WheelView) wheels.get(wheel)).setValue(index);
        }
        picker.findViewById(android.R.id.button1).performClick();
        settle();
    }

    private static void findAll(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Clicks the view with the given id in the row at position of a list. */
    void clickRow(Activity activity, int listId, int position, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View target = row.getId() == id ? row : row.findViewById(id);
        target.performClick();
        settle();
    }

    /** Taps the row at position of a list with the finger, as item-touch listeners need. */
    void tap(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Picks a new image file in the photo picker the screen opened, as the user checks it there. */
    void pickPhoto(Activity screen, String name) throws IOException {
        File photo = new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), opened.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, opened.intent).setup().get();
        ((CheckBox) picker.getWindow().getDecorView().findViewWithTag(photo.getAbsolutePath())).setChecked(true);
        List<View> buttons = new ArrayList<>();
        findAll(picker.getWindow().getDecorView(), Button.class, buttons);
        buttons.get(buttons.size() - 1).performClick();
        shadowOf(screen).receiveResult(opened.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        advance(20);
    }

    /** Runs the upload service the screen started and waits until the stand-in has the files. */
    void runUploads(int files) {
        Intent upload;
        do {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("no upload started", upload);
        } while (!MyIntentService.class.getName().equals(upload.getComponent().getClassName()));
        Robolectric.buildIntentService(MyIntentService.class, upload).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 5000;
        while (server.records("files").size() < files && System.currentTimeMillis() < end) {
            settle();
        }
        settle();
    }

    /** The last request the stand-in received on a path. */
    RecordedCall last(String path) {
        RecordedCall found = null;
        for (RecordedCall call : server.calls()) {
            if (call.getPath().equals(path)) {
                found = call;
            }
        }
        assertNotNull("no call to " + path, found);
        return found;
    }

    int count(String path) {
        int n = 0;
        for (RecordedCall call : server.calls()) {
            if (call.getPath().equals(path)) {
                n++;
            }
        }
        return n;
    }
}
