package com.pelretec.manager.returns;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelretec.manager.AppTestBase;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.ReceiverAddressActivity_;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.backend.RecordedCall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The returns screens on a tall screen, so that every row of their lists is laid out. */
@Config(qualifiers = "w400dp-h2000dp")
public abstract class ReturnsTestBase extends AppTestBase {

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        advance(1000);
        return activity;
    }

    /** Taps a tab of the home screen; the view of the fragment it shows. */
    protected View tab(Activity home, int button, Class<? extends Fragment> shown) {
        home.findViewById(button).performClick();
        advance(1000);
        return fragment(home, shown).getView();
    }

    /** The screen the activity started, checked to be the given one. */
    protected static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        return intent;
    }

    /** The address book an address row of the return confirmation opens for its result. */
    protected ActivityController<ReceiverAddressActivity_> book(Activity confirm, int row) {
        click(confirm, row);
        ActivityController<ReceiverAddressActivity_> book = Robolectric.buildActivity(ReceiverAddressActivity_.class,
                next(confirm, ReceiverAddressActivity_.class)).setup();
        settle();
        return book;
    }

    /** Backs out of the address book; the return confirmation gets its result. */
    protected void backTo(Activity confirm, Activity book) {
        click(book, R.id.ib_back);
        shadowOf(confirm).receiveResult(book.getIntent(), shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        settle();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static View row(Activity activity, int list, int position) {
        return row(activity.getWindow().getDecorView(), list, position);
    }

    protected static View row(View root, int list, int position) {
        return row((RecyclerView) root.findViewById(list), position);
    }

    protected static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not shown", holder);
        return holder.itemView;
    }

    protected void tap(View view, int id) {
        assertTrue(view.findViewById(id).performClick());
        settle();
    }

    /** Types into the latest dialog's input (when given) and presses its positive button. */
    protected void confirmDialog(String input) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        if (input != null) {
            dialog.getInputEditText().setText(input);
        }
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }

    /** The body of the last call to the path. */
    protected JsonElement body(String path) {
        List<RecordedCall> calls = server.calls();
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).getPath().equals(path)) {
                return calls.get(i).getBody();
            }
        }
        throw new AssertionError("no call to " + path);
    }

    protected JsonObject sent(String path) {
        return body(path).getAsJsonObject();
    }
}
