/*
 * Opens visit screens directly with extras built from stored backend records, and checks their
 * validation, the requests they send, and the state they leave behind. customer and visit turn
 * stored records into the app's bean types with Gson so the screens receive the same kind of
 * extras the app passes. The tests cover cash collection from the sign-in screen, summary editing,
 * photo upload and delete, a customer's visit calendar leading to a record detail, the plan shell,
 * and a photo result delivered after the screen is recreated.
 */
package com.pelretec.manager.visits;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.net.Uri;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import java.io.File;
import java.io.FileOutputStream;
import android.view.View;
import android.widget.GridLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.haibin.calendarview.CalendarView;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.VisitAddPlanActivity_;
import com.pelretec.manager.YSActivity.VisitCustomerDetailActivity_;
import com.pelretec.manager.YSActivity.VisitPhotoActivity_;
import com.pelretec.manager.YSActivity.VisitRecordDetailActivity_;
import com.pelretec.manager.YSActivity.VisitSignInActivity2_;
import com.pelretec.manager.YSActivity.VisitSummaryActivity_;
import com.pelretec.manager.dhbean.responsebean.VisitCustomerBean;
import com.pelretec.manager.dhbean.responsebean.VisitPhotoTypeBean;
import com.pelretec.manager.dhbean.responsebean.VisitRecoderBean;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import standin.backend.RecordedCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collecting cash during a visit, and the visit screens nothing in the app starts: summary, photos, a customer's visits, the plan shell. */
public class VisitScreensTest extends VisitTestBase {

    private final Gson gson = new Gson();

    private VisitCustomerBean customer(long id) {
        return gson.fromJson(record("visit_customers", id), VisitCustomerBean.class);
    }

    private VisitRecoderBean visit(long id) {
        return gson.fromJson(record("visit_signs", id), VisitRecoderBean.class);
    }

    @Test
    public void collectsCashDuringAVisit() {
        Activity home = home();
        // The sign-in screen receives customer 301 as its visitBean extra, and the cash screen it
        // opens shows that customer.
        Activity sign = open(VisitSignInActivity2_.class, new Intent(home, VisitSignInActivity2_.class).putExtra("visitBean", customer(301)));
        click(sign, R.id.tv_shoukuang);
        Activity cash = next(sign);
        assertEquals("华联超市人民广场店", text(cash.getWindow().getDecorView(), R.id.tv_customer_name));
        // An empty amount must be rejected before any request is made; after that, "200.50" is
        // sent as the same string along with the cash payment type and buyer 301.
        click(cash, R.id.txt_right);
        assertEquals("金额不能为空", snack(cash));
        assertNull(sent("/v1/doAddGysCashpoolFlow.do"));
        type(cash, R.id.ed_shoukuang, "200.50");
        click(cash, R.id.txt_right);
        assertEquals("添加成功", snack(cash));
        JsonObject sent = sent("/v1/doAddGysCashpoolFlow.do");
        assertEquals("现金支付", sent.get("paymentType").getAsString());
        assertEquals(301, sent.get("buyerId").getAsLong());
        assertEquals("200.50", sent.get("rechargeAmount").getAsString());
        // The cash screen finishes only after a delay, so a second passes before isFinishing is
        // checked.
        advance(1000);
        assertTrue(cash.isFinishing());
    }

    @Test
    public void editsAVisitSummaryOnlyWhenChangedAndNotEmpty() {
        logIn();
        Activity summary = open(VisitSummaryActivity_.class, new Intent().putExtra("VisitInfo", visit(1)));
        assertEquals("华联超市人民广场店", text(summary.getWindow().getDecorView(), R.id.tv_customer_name));
        // Saving unchanged text and saving empty text are both refused with their own toasts and
        // send nothing; only a real change is saved and closes the screen.
        click(summary, R.id.txt_right);
        assertEquals("总结内容没有修改!", toast());
        type(summary, R.id.ed_summary, "");
        click(summary, R.id.txt_right);
        assertEquals("总结内容不能为空!", toast());
        assertNull(sent("/visitSign/updateVisitSummary.do"));
        type(summary, R.id.ed_summary, "店长要求补充促销物料");
        click(summary, R.id.txt_right);
        assertEquals("提交成功!", toast());
        assertEquals("店长要求补充促销物料", record("visit_signs", 1).get("summary").getAsString());
        assertTrue(summary.isFinishing());
    }

    @Test
    public void uploadsAndDeletesAVisitPhoto() throws IOException {
        logIn();
        // The photo types come from the stored records, turned into beans and passed as an
        // ArrayList extra together with visit 1.
        ArrayList<VisitPhotoTypeBean> types = new ArrayList<>(Arrays.asList(
                gson.fromJson(server.records("visit_photo_types").toString(), VisitPhotoTypeBean[].class)));
        Activity photos = open(VisitPhotoActivity_.class,
                new Intent().putExtra("VisitPhoto", types).putExtra("VisitInfo", visit(1)));
        // Row 1 is photo type 2. Tapping add must start an image-capture intent, and the upload
        // that follows carries photoTypeId 2, visitSignId 1, keyID 12 in the query, and one file.
        row(photos, R.id.rv_photo, 1).findViewById(R.id.ll_add).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot(photos).getAction());
        RecordedCall upload = call("/visitSign/saveVisitPhoto.do");
        assertEquals("2", upload.getFields().get("photoTypeId"));
        assertEquals("1", upload.getFields().get("visitSignId"));
        assertEquals("12", upload.getQuery().get("keyID"));
        assertEquals(1, upload.getFiles().size());
        GridLayout grid = row(photos, R.id.rv_photo, 1).findViewById(R.id.gv_dynamic_view);
        assertEquals(2, grid.getChildCount());

        // Deleting the first photo in the grid sends photoTypeId 2 and leaves four stored photos.
        grid.getChildAt(0).findViewById(R.id.ll_del).performClick();
        settle();
        assertEquals(2, sent("/visitSign/deleteVisitPhoto.do").get("photoTypeId").getAsLong());
        assertEquals(4, server.records("visit_photos").size());
    }

    @Test
    public void showsACustomersVisitsAndOpensOne() {
        logIn();
        // Customer 303 has one visit this month, and choosing today on the calendar opens that
        // visit's record detail.
        Activity detail = open(VisitCustomerDetailActivity_.class, new Intent().putExtra("VisitCustomerBean", customer(303)));
        assertEquals("本月已经拜访了1次", text(detail.getWindow().getDecorView(), R.id.tv_visit_count));
        pickDay((CalendarView) detail.findViewById(R.id.calendarView), Calendar.getInstance());
        Activity record = next(detail);
        assertEquals(VisitRecordDetailActivity_.class, record.getClass());
        View page = record.getWindow().getDecorView();
        assertEquals("百信便利店北京路店", text(page, R.id.tv_customer_name));
        assertEquals("补货两箱，客户反馈良好", text(page, R.id.tv_summary));
        assertEquals("距离客户位置42.3米", text(page, R.id.tv_distance_tui));

        // The plan shell opens from an empty intent, and the test only checks that its right
        // button is visible.
        Activity shell = open(VisitAddPlanActivity_.class, new Intent());
        assertEquals(View.VISIBLE, shell.findViewById(R.id.ib_right2).getVisibility());
    }

    @Test
    public void marksANormalVisitDayAsNormal() {
        logIn();
        Activity detail = open(VisitCustomerDetailActivity_.class, new Intent().putExtra("VisitCustomerBean", customer(303)));
        ArrayList<View> marked = new ArrayList<>();
        // A day marked normal shows its day number and 正常 on two lines, and exactly one calendar
        // view must carry that text.
        detail.findViewById(R.id.calendarView).findViewsWithText(marked,
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "\n正常", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, marked.size());
    }

    @Test
    public void uploadsAPhotoTakenWhileTheScreenWasRecreated() throws IOException {
        logIn();
        ArrayList<VisitPhotoTypeBean> types = new ArrayList<>(Arrays.asList(
                gson.fromJson(server.records("visit_photo_types").toString(), VisitPhotoTypeBean[].class)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitPhotoActivity_.class)
                .putExtra("VisitPhoto", types).putExtra("VisitInfo", visit(1));
        // The controller is built here rather than with open so the test can call recreate on it
        // later.
        ActivityController<VisitPhotoActivity_> screen = Robolectric.buildActivity(VisitPhotoActivity_.class, intent).setup();
        settle();
        row(screen.get(), R.id.rv_photo, 1).findViewById(R.id.ll_add).performClick();
        // The started intent is kept because receiveResult matches the result to the request made
        // with this intent.
        Intent camera = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        // The camera is stood in for by writing a real 40 by 30 JPEG to the EXTRA_OUTPUT path,
        // creating the parent folders first.
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shot.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        // The result reaches the new instance after recreate, yet the upload must still carry type
        // 2, so the chosen type and output path have to outlive the recreated screen.
        screen.recreate();
        shadowOf(screen.get()).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
        assertEquals("2", call("/visitSign/saveVisitPhoto.do").getFields().get("photoTypeId"));
    }
}
