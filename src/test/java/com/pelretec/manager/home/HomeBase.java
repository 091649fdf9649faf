package com.pelretec.manager.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.pelretec.manager.AppTestBase;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.ManageHomeActivity;
import com.pelretec.manager.YSActivity.ManageHomeActivity_;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.backend.RecordedCall;

import static org.robolectric.Shadows.shadowOf;

/** What the home and account tests share: the home screen as login opens it, dialogs, the stand-in's records. */
abstract class HomeBase extends AppTestBase {

    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /** The home screen as login starts it, the permissions it asks for granted. */
    ManageHomeActivity home(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ManageHomeActivity home = Robolectric.buildActivity(ManageHomeActivity_.class, intent).setup().get();
        settle();
        return home;
    }

    /** Picks a bottom tab as the user taps it. */
    void tab(Activity home, int id) {
        home.findViewById(id).performClick();
        settle();
    }

    /** Presses the confirming button of the dialog on top. */
    void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof MaterialDialog) {
            ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        } else {
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        settle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (RecordedCall call : server.calls()) {
            paths.add(call.getPath());
        }
        return paths;
    }

    /** The last request the stand-in received on a path. */
    RecordedCall last(String path) {
        RecordedCall found = null;
        for (RecordedCall call : server.calls()) {
            if (call.getPath().equals(path)) {
                found = call;
            }
        }
        return found;
    }

    /** The stand-in's users record of the seeded user 13912345678. */
    JsonObject seededUser() {
        for (JsonObject user : server.records("users")) {
            if (user.get("user_id").getAsInt() == 1002) {
                return user;
            }
        }
        return null;
    }
}
