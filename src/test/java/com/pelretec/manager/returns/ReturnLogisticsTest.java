/*
 * Checks the logistics entry screen reached from a return's detail. Saving checks the shipping
 * time first, then the number, then the company, showing one toast per missing field. Once all
 * three are filled, the screen finishes and the detail sends the update and raises its logistics
 * count. A separate test shows that the read-only logistics view displays the intent extras it is
 * given.
 */
package com.pelretec.manager.returns;

import android.app.Activity;
import android.content.Intent;
import android.widget.DatePicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.TuiHuoDetailActivity_;
import com.pelretec.manager.dhactivity.glactivity.AddWuLiuInfoActivity_;
import com.pelretec.manager.dhactivity.glactivity.WuLiuInfoDetailActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A return's logistics: the entry screen's checks, its result saved by the open return detail; the logistics view. */
public class ReturnLogisticsTest extends ReturnsTestBase {

    @Test
    public void entryIsCheckedAndSavedByTheReturnDetail() {
        logIn();
        Activity detail = open(TuiHuoDetailActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), TuiHuoDetailActivity_.class).putExtra("id", 1L));
        // Return 1 starts with no logistics; the count rises to 1 after the save.
        assertEquals("0", text(detail, R.id.tv_wuliu_info));

        click(detail, R.id.ll_wuliu_info);
        Activity entry = open(AddWuLiuInfoActivity_.class, next(detail, AddWuLiuInfoActivity_.class));
        click(entry, R.id.tv_save);
        // Each press of save reports only the first missing field, so the three toasts come in
        // order as the fields are filled one by one.
        assertEquals("发货时间不能为空", toast());
        click(entry, R.id.tv_wuliu_time);
        MaterialDialog dates = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dates.getCustomView().findViewById(R.id.datePicker)).updateDate(2024, 2, 9);
        confirmDialog(null);
        // The entry screen shows the chosen date without zero padding, and the same text is sent
        // as rejectedLogisticsTime.
        assertEquals("2024-3-9", text(entry, R.id.tv_wuliu_time));
        click(entry, R.id.tv_save);
        assertEquals("物流单号不能为空", toast());
        type(entry, R.id.tv_wuliu_no, "YT9876543210");
        click(entry, R.id.tv_save);
        assertEquals("物流公司不能为空", toast());
        type(entry, R.id.tv_wuliu_name, "圆通速递");
        click(entry, R.id.tv_save);
        assertTrue(entry.isFinishing());

        // The update goes out from the detail after the entry screen finishes. The number is
        // checked on the stored record rather than on this body.
        JsonObject saved = sent("/v1/rejected/doUpdateRejectedLogistics.do");
        assertEquals(1, saved.get("id").getAsInt());
        assertEquals("2024-3-9", saved.get("rejectedLogisticsTime").getAsString());
        assertEquals("圆通速递", saved.get("rejectedLogisticsName").getAsString());
        assertEquals("YT9876543210", server.records("return_orders").get(0).get("rejectedLogisticsNo").getAsString());
        // The still-open detail updates its count without being reopened.
        assertEquals("1", text(detail, R.id.tv_wuliu_info));
    }

    @Test
    public void logisticsViewShowsWhatItIsGiven() {
        // No login is needed: the view only shows extras. The time is epoch milliseconds, and
        // GregorianCalendar months start at 0 as DatePicker months do.
        Activity view = open(WuLiuInfoDetailActivity_.class, new Intent(RuntimeEnvironment.getApplication(), WuLiuInfoDetailActivity_.class)
                .putExtra("no", "SF1234567890").putExtra("name", "顺丰速运").putExtra("desc", "整件")
                .putExtra("time", new java.util.GregorianCalendar(2024, 2, 8).getTimeInMillis()));
        assertEquals("物流信息", text(view, R.id.tv_title));
        assertEquals("SF1234567890", text(view, R.id.tv_no));
        // This view zero-pads the date, unlike the entry screen.
        assertEquals("2024-03-08", text(view, R.id.tv_time));
        click(view, R.id.tv_exit);
        assertTrue(view.isFinishing());
    }
}
