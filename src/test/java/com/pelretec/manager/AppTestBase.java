package com.pelretec.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.pelretec.manager.YSActivity.DHLoginActivity_;
import com.pelretec.manager.dhnet.OkHttpLoader;
import com.pelretec.manager.dhservice.MyIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import me.iwf.photopicker.PhotoPickerActivity;
import okhttp3.Dispatcher;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the back-end stand-in on 127.0.0.1 for each test and points the app at it, as the
 * settings screen switches OkHttpLoader.BASEURL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** A seeded user (stubs/backend/data/users.json) with one organisation. */
    public static final String PHONE = "13912345678";
    public static final String PASSWORD = "pass1234";

    protected BackendStandIn server;

    @Before
    public void startServer() {
        server = BackendStandIn.start();
        OkHttpLoader.BASEURL = server.baseUrl();
    }

    @Rule
    public final TemporaryFolder data = new TemporaryFolder();

    /** Restarts the stand-in on a copy of its data in which the collection holds the records (a JSON array). */
    protected void serveWith(String collection, String records) throws IOException {
        Path from = new File("stubs/backend").toPath();
        Path to = data.newFolder().toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (!file.equals(from)) {
                    Files.copy(file, to.resolve(from.relativize(file)));
                }
            }
        }
        Files.write(to.resolve("data/" + collection + ".json"), records.getBytes(StandardCharsets.UTF_8));
        server.shutdown();
        System.setProperty("backend.dir", to.toString());
        try {
            server = BackendStandIn.start();
        } finally {
            System.clearProperty("backend.dir");
        }
        OkHttpLoader.BASEURL = server.baseUrl();
    }

    @After
    public void stopServer() {
        OkGo.getInstance().cancelTag(null);
        server.shutdown();
    }

    /** Runs the main looper until no request is in flight and nothing is left to run on it. */
    protected void settle() {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            assertTrue("requests still running", System.currentTimeMillis() < end);
            sleep(busy ? 10 : 2);
        }
    }

    /** Lets the looper's clock run forward, as delayed posts (a splash delay) need. */
    protected void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        settle();
    }

    /** Logs the seeded user in through the login screen; returns the screen it started. */
    protected Intent logIn() {
        return logIn(PHONE, PASSWORD);
    }

    /** Logs in through the login screen as a seeded user, in the first organisation of the phone. */
    protected Intent logIn(String phone, String password) {
        ActivityController<DHLoginActivity_> login = Robolectric.buildActivity(DHLoginActivity_.class).setup();
        settle();
        Activity activity = login.get();
        type(activity, R.id.ed_phone, phone);
        settle();
        type(activity, R.id.ed_pwd, password);
        click(activity, R.id.tv_login);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not clickable: " + activity.getResources().getResourceEntryName(id), view.performClick());
        settle();
    }

    /** The fragment of the given type that the activity holds (a home screen tab). */
    protected static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The views under root, root included, that are wanted, in tree order. */
    protected static List<View> views(View root, Predicate<View> wanted) {
        List<View> found = new ArrayList<>();
        if (wanted.test(root)) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), wanted));
        }
        return found;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Checks the file in the photo picker the screen opened for its result, presses 完成 and hands the choice back. */
    protected static void pickInPhotoPicker(Activity screen, String path) {
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        View root = picker.getWindow().getDecorView();
        ((CheckBox) root.findViewWithTag(path)).setChecked(true);
        ArrayList<View> done = new ArrayList<>();
        root.findViewsWithText(done, "完成", View.FIND_VIEWS_WITH_TEXT);
        done.get(0).performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The upload service (MyIntentService) the app started last, passing over the other services it started. */
    protected static Intent uploadService() {
        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(MyIntentService.class.getName()));
        return service;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
