/*
 * Drives the visit sign-in and sign-out screens under Robolectric against the backend that
 * VisitTestBase serves. Each test opens the home screen after login, follows every started screen
 * with next(), taps views, and then checks three things: what the screens show, the JSON bodies
 * the app posted (sent), and the server records those posts changed (record). fix() sets the
 * position and error code that the location client reports on the next locate, and serveWith swaps
 * a data collection before any screen loads it. VisitTestBase clears the static visit customer and
 * the last fix before each test, so tests do not leak a chosen customer into one another.
 */
package com.pelretec.manager.visits;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.VisitAddSignInActivity_;
import com.pelretec.manager.YSActivity.VisitRecordDetailActivity_;
import com.pelretec.manager.YSActivity.VisitSignInActivity2_;
import com.pelretec.manager.dhbean.responsebean.VisitCustomerBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in at a customer and out of the visit. The device is at People's Square (the AMap stand-in's fix). */
public class VisitSignTest extends VisitTestBase {

    /** The sign-in screen for a customer, as a planned visit opens it. */
    Activity signIn(Activity home, long customer) {
        // Turns the server's customer record into the bean the app passes as the "visitBean"
        // extra, so the screen opens with that customer already chosen and the customer list is
        // skipped.
        VisitCustomerBean bean = new Gson().fromJson(record("visit_customers", customer), VisitCustomerBean.class);
        return open(VisitSignInActivity2_.class, new Intent(home, VisitSignInActivity2_.class).putExtra("visitBean", bean));
    }

    /**
     * Searches the whole decor view rather than the content layout, so views anywhere in the
     * window are found.
     */
    static String shown(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void choosesACustomerAndSignsIn() {
        Activity home = home();
        click(home, R.id.item_visit_customer);
        Activity sign = next(home);
        assertEquals(View.GONE, sign.findViewById(R.id.ll_operation).getVisibility());
        // The address comes from the fix the home screen's work tab took when it opened.
        assertEquals("当前定位地址: 上海市上海市黄浦区人民大道200号", shown(sign, R.id.tv_address));
        click(sign, R.id.tv_customer_name);
        Activity customers = next(sign);
        assertEquals("剩余可拜访5客户", shown(customers, R.id.tv_num));
        // Row 4 is a customer whose status reads 已失效; performClick returning false shows the row
        // has no click listener attached.
        View closed = row(customers, R.id.swipe_target, 4);
        assertEquals("已失效", text(closed, R.id.tv_buyer_status));
        assertFalse(closed.performClick());
        // Tapping a live row finishes the list and starts a new sign-in screen. The
        // next(customers) call below opens that new screen, not the first one.
        row(customers, R.id.swipe_target, 0).performClick();
        assertTrue(customers.isFinishing());

        sign = next(customers);
        assertEquals("华联超市人民广场店", shown(sign, R.id.tv_customer_name));
        assertEquals("签到", shown(sign, R.id.tv_daka));
        click(sign, R.id.tiv_sign);
        JsonObject sent = sent("/visitSign/visitSignIn.do");
        assertEquals(301, sent.get("buyerId").getAsLong());
        assertEquals("NORMAL", sent.get("signInStatus").getAsString());
        assertEquals(1, sent.get("visitFlag").getAsInt());
        // Only the range of the deviation is checked (strictly between 150 and 300), not an exact
        // value. A deviation in that range is still sent as NORMAL.
        double distance = sent.get("signInLocaltionDeviation").getAsDouble();
        assertTrue(distance > 150 && distance < 300);
        assertEquals("签退", shown(sign, R.id.tv_daka));
        // After sign-in the server moves visit sign 7 to UNDERWAY, and the button turns into
        // sign-out.
        assertEquals("UNDERWAY", record("visit_signs", 7).get("visitStatus").getAsString());
    }

    @Test
    public void aCustomerTappedDuringAVisitLeadsBackToTheVisitedOne() throws IOException {
        // The path is relative, so the test has to run with the project directory as its working
        // directory. replaceFirst changes only the first UNDONE in the file, so exactly one
        // customer is marked as under way.
        String customers = new String(Files.readAllBytes(Paths.get("stubs/backend/data/visit_customers.json")), StandardCharsets.UTF_8);
        serveWith("visit_customers", customers.replaceFirst("UNDONE", "UNDERWAY"));
        Activity home = home();
        click(home, R.id.item_visit_customer);
        Activity sign = next(home);
        click(sign, R.id.tv_customer_name);
        Activity list = next(sign);
        // Tapping a different customer while a visit is under way raises a confirm dialog.
        // Confirming it leads to the sign-in screen of the customer already under way, not the one
        // tapped.
        row(list, R.id.swipe_target, 1).performClick();
        confirm(DialogAction.POSITIVE);
        assertEquals("华联超市人民广场店", shown(next(list), R.id.tv_customer_name));
    }

    @Test
    public void signInRules() {
        Activity home = home();
        // Customer 304 has an abnormal location, so the distance line forbids sign-in and a tap
        // gives only a snackbar.
        Activity sign = signIn(home, 304);
        assertEquals("距离客户位置: 客户位置异常禁止签到", shown(sign, R.id.tv_distance));
        click(sign, R.id.tiv_sign);
        assertEquals("该客户资料异常,禁止签到!", snack(sign));

        // Customer 303 was already visited today, so the button reads 已完成拜访 and a tap is refused.
        sign = signIn(home, 303);
        assertEquals("已完成拜访", shown(sign, R.id.tv_daka));
        click(sign, R.id.tiv_sign);
        assertEquals("该客户今日已经拜访过", snack(sign));

        // A nonzero error code makes the next locate report failure. The relocate tap on
        // tv_ding_wei picks it up, and a sign tap then sends no request at all.
        fix(31.2304, 121.4737, 4);
        sign = signIn(home, 302);
        click(sign, R.id.tv_ding_wei);
        assertEquals("距离客户位置: 定位失败,请检查设备网络是否通畅", shown(sign, R.id.tv_distance));
        click(sign, R.id.tiv_sign);
        assertNull(sent("/visitSign/visitSignIn.do"));

        // A successful fix away from the customer: tapping sign now asks whether to sign in out of
        // range instead of sending at once.
        fix(31.2450, 121.4900, 0);
        click(sign, R.id.tv_ding_wei);
        click(sign, R.id.tiv_sign);
        AlertDialog far = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("当前位置不在签到范围,是否继续签到?", shadowOf(far).getMessage().toString());
        far.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the request queued by the dialog button run before the last request body is read.
        // Confirming out of range sends ABNORMAL.
        settle();
        assertEquals("ABNORMAL", sent("/visitSign/visitSignIn.do").get("signInStatus").getAsString());
    }

    /** Taps a view that shows on the screen with a size. */
    static void tap(View view) {
        // Unlike click, tap fails when the view is hidden or has an empty visible rectangle, so a
        // tile that is laid out but not visible cannot pass the test.
        Rect shown = new Rect();
        assertTrue("not on screen", view.isShown() && view.getGlobalVisibleRect(shown) && !shown.isEmpty());
        view.performClick();
    }

    @Test
    public void signsOutWithAPhotoAndASummary() throws IOException, InterruptedException {
        Activity home = home();
        Activity sign = signIn(home, 302);
        // The first tap signs in; the second, once the first has settled, opens the sign-out
        // screen instead.
        click(sign, R.id.tiv_sign);
        Thread.sleep(900); // taps closer than 800 ms count once
        click(sign, R.id.tiv_sign);
        Activity out = next(sign);
        assertEquals(VisitAddSignInActivity_.class, out.getClass());
        assertEquals("门头照(最多3张)", text(row(out, R.id.rv_photo, 0), R.id.tv_photo_title));

        tap(row(out, R.id.rv_photo, 0).findViewById(R.id.ll_add));
        // shoot writes a small JPEG at the camera intent's output path and returns RESULT_OK. That
        // triggers a multipart upload whose form fields carry the visit sign id 7.
        shoot(out);
        assertEquals("7", call("/visitSign/saveVisitPhoto.do").getFields().get("visitSignId"));
        tap(row(out, R.id.rv_photo, 0).findViewById(R.id.ll_add));
        shoot(out);
        // Deleting the first thumbnail of the two shots sends a delete request naming photo 5, so
        // one photo is left for the detail screen.
        tap(((ViewGroup) row(out, R.id.rv_photo, 0).findViewById(R.id.gv_dynamic_view)).getChildAt(0).findViewById(R.id.delete_image_view));
        settle();
        assertEquals(5, sent("/visitSign/deleteVisitPhoto.do").get("id").getAsLong());

        type(out, R.id.ed_summary, "客户要求下周补货");
        // Submitting sends both the sign-out and the summary, then finishes the sign-out and
        // sign-in screens together and opens the visit record detail.
        click(out, R.id.txt_right);
        assertEquals("NORMAL", sent("/visitSign/visitSignOut.do").get("signOutStatus").getAsString());
        assertEquals("客户要求下周补货", sent("/visitSign/updateVisitSummary.do").get("summary").getAsString());
        assertTrue(out.isFinishing());
        assertTrue(sign.isFinishing());
        Activity detail = next(out);
        assertEquals(VisitRecordDetailActivity_.class, detail.getClass());
        assertEquals("东方副食品商行", shown(detail, R.id.tv_customer_name));
        assertEquals("客户要求下周补货", shown(detail, R.id.tv_summary));
        View photos = row(detail, R.id.rv_photo_list, 0);
        assertEquals("门头照", text(photos, R.id.tv_photo_title));
        assertEquals(1, ((RecyclerView) photos.findViewById(R.id.rv_photo_detail)).getAdapter().getItemCount());
        // Sign-out moves visit sign 7 to ALREADY on the server.
        assertEquals("ALREADY", record("visit_signs", 7).get("visitStatus").getAsString());
    }

    @Test
    public void theReopenedSignOutShowsThePhotoTakenAndDeletesIt() throws IOException, InterruptedException {
        Activity sign = signIn(home(), 302);
        click(sign, R.id.tiv_sign);
        Thread.sleep(900);
        click(sign, R.id.tiv_sign);
        Activity out = next(sign);
        tap(row(out, R.id.rv_photo, 0).findViewById(R.id.ll_add));
        shoot(out);
        // Backing out asks for confirmation. After it the sign-out screen closes, but the sign-in
        // screen stays open for a later tap.
        click(out, R.id.ib_back);
        confirm(DialogAction.POSITIVE);
        Thread.sleep(900);
        click(sign, R.id.tiv_sign);
        out = next(sign);
        ViewGroup photos = row(out, R.id.rv_photo, 0).findViewById(R.id.gv_dynamic_view);
        // The reopened screen rebuilds the photo grid from what was uploaded before, so the
        // earlier shot shows up again.
        assertEquals(2, photos.getChildCount());
        tap(photos.getChildAt(0).findViewById(R.id.delete_image_view));
        settle();
        // Deleting that reloaded photo removes record 5 from the server, not just the tile on
        // screen.
        assertNull(record("visit_photos", 5));
    }

    @Test
    public void aFailedFixWhileTheFarDialogIsOpenDoesNotSignIn() {
        Activity sign = signIn(home(), 302);
        fix(31.2450, 121.4900, 0);
        click(sign, R.id.tv_ding_wei);
        click(sign, R.id.tiv_sign);
        AlertDialog far = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The far-away dialog is still open when a failed locate replaces the fix. Confirming it
        // afterwards must use the failed state and send nothing.
        fix(31.2450, 121.4900, 4);
        click(sign, R.id.tv_ding_wei);
        far.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertNull(sent("/visitSign/visitSignIn.do"));
    }

    @Test
    public void addsACustomerWhoseMobileStartsWith19() {
        Activity home = home();
        click(home, R.id.item_visit_customer);
        Activity sign = next(home);
        click(sign, R.id.tv_customer_name);
        Activity customers = next(sign);
        click(customers, R.id.ib_right2);
        Activity add = next(customers);
        // A mobile number beginning with 19; the toast that follows asks for the customer name
        // rather than rejecting the number.
        type(add, R.id.ed_phone, "19912345678");
        click(add, R.id.txt_right);
        assertEquals("请输入客户名称！", toast());
    }
}
