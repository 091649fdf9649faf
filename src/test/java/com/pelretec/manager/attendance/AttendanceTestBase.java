package com.pelretec.manager.attendance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.pelretec.manager.AppTestBase;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.ManageHomeActivity_;
import com.pelretec.manager.dhservice.MyIntentService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import cn.qqtheme.framework.widget.WheelView;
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

    /** Logs in and opens the home screen login starts, on the work tab. */
    Activity home() {
        return home(logIn());
    }

    /** The home screen a login started. */
    Activity home(Intent loggedIn) {
        Activity home = Robolectric.buildActivity(ManageHomeActivity_.class, loggedIn).setup().get();
        settle();
        return home;
    }

    /** Taps a work tab item and returns the screen it opens. */
    <T extends Activity> T fromHome(int item, Class<T> screen) {
        Activity home = home();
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
        List<View> found = views(activity.getWindow().getDecorView(), v -> v.getId() == android.support.design.R.id.snackbar_text);
        return found.isEmpty() ? null : ((TextView) found.get(found.size() - 1)).getText().toString();
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static String dialogText() {
        return dialog().getContentView().getText().toString();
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
            ((WheelView) views(picker.getWindow().getDecorView(), v -> v instanceof WheelView).get(wheel)).setValue(index);
        }
        picker.findViewById(android.R.id.button1).performClick();
        settle();
    }

    /** Clicks the view with the given id in the row at position of a list. */
    void clickRow(Activity activity, int listId, int position, int id) {
        View row = ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
        (row.getId() == id ? row : row.findViewById(id)).performClick();
        settle();
    }

    /** The list of a pager screen's tab. */
    RecyclerView tab(FragmentActivity screen, int index) {
        advance(20);
        return (RecyclerView) screen.getSupportFragmentManager().getFragments().get(index).getView().findViewById(R.id.swipe_target);
    }

    static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Taps the row at position of a list with the finger, as item-touch listeners need. */
    void tap(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Taps the form's add-photo tile, checks a new image file in the photo picker it opens and hands the choice back; the file. */
    File pickPhoto(Activity screen, String name) throws Exception {
        tap((RecyclerView) screen.findViewById(R.id.rv_photo), 0);
        File photo = new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        pickInPhotoPicker(screen, photo.getAbsolutePath());
        advance(20);
        return photo;
    }

    /** Runs the upload service the screen started; the file record the stand-in keeps for it. */
    JsonObject upload() {
        Intent upload = uploadService();
        int files = server.records("files").size();
        Robolectric.buildIntentService(MyIntentService.class, upload).create().startCommand(0, 1);
        for (long end = System.currentTimeMillis() + 5000; server.records("files").size() == files && System.currentTimeMillis() < end; ) {
            settle();
        }
        return server.records("files").get(files);
    }

    /** The bodies of the requests the stand-in received on a path, in order. */
    List<JsonObject> sent(String path) {
        List<JsonObject> found = new ArrayList<>();
        for (RecordedCall call : server.calls()) {
            if (call.getPath().equals(path)) {
                found.add(call.getBody().getAsJsonObject());
            }
        }
        return found;
    }

    static String str(JsonObject object, String field) {
        return object.get(field).getAsString();
    }

    static long num(JsonObject object, String field) {
        return object.get(field).getAsLong();
    }

    /** The body of the last request on a path. */
    JsonObject last(String path) {
        List<JsonObject> found = sent(path);
        assertNotNull("no call to " + path, found.isEmpty() ? null : found);
        return found.get(found.size() - 1);
    }

    /**
     * In an edit screen's photo grid: picks three images through 添加图片, then deletes the first
     * and afterwards the photo now second, which leaves one.
     */
    void addThreePhotosAndRemoveTwo(Activity screen) {
        for (int i = 1; i <= 3; i++) {
            click(screen, R.id.ll_add);
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media/external/images/media/" + i)));
        }
        ViewGroup photos = (ViewGroup) screen.findViewById(R.id.gv_dynamic_view);
        assertEquals(3, photos.getChildCount());
        photos.getChildAt(0).findViewById(R.id.delete_image_view).performClick();
        photos.getChildAt(1).findViewById(R.id.delete_image_view).performClick();
        assertEquals(1, photos.getChildCount());
    }
}
