package com.pelretec.manager.visits;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.PhotoViewPagerActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J24: the visit records of a day, the user's own (she is no department head). */
public class VisitRecordTest extends VisitTestBase {

    @Test
    public void browsesTheDaysVisitRecords() {
        Activity home = home();
        click(home, R.id.item_visit_record);
        Activity records = next(home);
        JsonObject sent = sent("/visitRecord/getvisitRecordList.do");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), sent.get("startTime").getAsString());
        assertEquals(1002, sent.get("sales_person_id").getAsLong());
        View first = row(records, R.id.swipe_target, 0);
        assertEquals("百信便利店北京路店", text(first, R.id.tv_name));
        assertEquals("补货两箱，客户反馈良好", text(first, R.id.tv_summary));
        assertEquals("佳家福超市", text(row(records, R.id.swipe_target, 1), R.id.tv_name));
        assertEquals(2, ((RecyclerView) records.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
        RecyclerView types = first.findViewById(R.id.rv_photo_list);
        row((RecyclerView) row(types, 0).findViewById(R.id.rv_photo_detail), 0).findViewById(R.id.iv_view).performClick();
        android.content.Intent viewer = shadowOf(records).getNextStartedActivity();
        assertEquals(PhotoViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("/files/visit_photos/4_shelf.jpg", viewer.getStringArrayListExtra("photoUrls").get(0));

        click(records, R.id.tv_peopole);
        assertFalse(dialog() != null && dialog().isShowing());
    }
}
