/*
 * Exercises the visit-route screens, whose list holds one row per owner group, each row carrying
 * its own nested RecyclerView of routes. line reaches a route through that nesting. The first test
 * adds a route, checking that the name is validated before the customers, then edits it and
 * deletes it through the long-press popup, checking the bodies sent and the stored records. The
 * second test opens a route's detail and its map dialog, and checks that a route in another
 * owner's group hides the delete entry.
 */
package com.pelretec.manager.visits;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.pelretec.manager.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Visit routes, grouped by their owner; the user (李娜) may change her own. */
public class VisitLineTest extends VisitTestBase {

    /** The line at a position of a group of the routes list. */
    static View line(Activity lines, int group, int position) {
        // The outer and inner lists share the id swipe_target, so the inner one has to be found
        // from the group's row view; a lookup from the activity would return the outer list.
        return row((RecyclerView) row(lines, R.id.swipe_target, group).findViewById(R.id.swipe_target), position);
    }

    @Test
    public void addsEditsAndDeletesARoute() {
        Activity lines = fromHome(R.id.item_xianlu);
        assertEquals("李娜", text(row(lines, R.id.swipe_target, 0), R.id.tv_head_item));
        // Saving with nothing filled in must stop at the name check, and saving with only a name
        // filled in must stop at the customer check.
        click(lines, R.id.ib_right2);
        Activity edit = next(lines);
        click(edit, R.id.txt_right);
        assertEquals("请输入线路名称", toast());
        type(edit, R.id.tv_line_name, "外滩线");
        click(edit, R.id.txt_right);
        assertEquals("请添加客户", toast());
        click(edit, R.id.tv_add_customer);
        Activity customers = next(edit);
        // Customers at positions 1 and 2 are ticked; the second buyer in the body is expected to
        // be 303.
        row(customers, R.id.swipe_target, 1).findViewById(R.id.cb_checked).performClick();
        row(customers, R.id.swipe_target, 2).findViewById(R.id.cb_checked).performClick();
        click(customers, R.id.tv_choose);
        type(edit, R.id.tv_line_beizhu, "每周五");
        click(edit, R.id.txt_right);
        assertEquals("新增线路成功", toast());
        JsonObject sent = sent("/visitLine/addGysVisitLine.do");
        assertEquals("每周五", sent.get("lineDetai").getAsString());
        assertEquals(303, sent.getAsJsonArray("gysVisitLineBuyers").get(1).getAsJsonObject().get("buyerId").getAsLong());
        // The new route lands at position 2 of group 0, the user's own group, and shows a count of
        // two customers.
        View added = line(lines, 0, 2);
        assertEquals("外滩线", text(added, R.id.tv_name));
        assertEquals("共2家客户", text(added, R.id.tv_num));

        // The long-press popup offers menu1 to edit, menu2 to delete, and menu3 to open the map.
        added.performLongClick();
        popup().findViewById(R.id.menu1).performClick();
        edit = next(lines);
        type(edit, R.id.tv_line_name, "外滩一线");
        click(edit, R.id.txt_right);
        assertEquals("编辑线路成功", toast());
        assertEquals("外滩一线", text(line(lines, 0, 2), R.id.tv_name));

        line(lines, 0, 2).performLongClick();
        popup().findViewById(R.id.menu2).performClick();
        confirm(DialogAction.POSITIVE);
        assertEquals("删除成功", toast());
        // The route saved by this test is expected to be record 4; after the delete it is gone and
        // group 0 is back to two routes.
        assertNull(record("visit_lines", 4));
        assertEquals(2, ((RecyclerView) row(lines, R.id.swipe_target, 0).findViewById(R.id.swipe_target)).getAdapter().getItemCount());
    }

    @Test
    public void showsARouteAndItsCustomersOnAMap() {
        Activity lines = fromHome(R.id.item_xianlu);
        line(lines, 0, 1).performClick();
        Activity detail = next(lines);
        assertEquals("南京路线", text(detail.getWindow().getDecorView(), R.id.tv_line_name));
        assertEquals("(3)", text(detail.getWindow().getDecorView(), R.id.tv_line_customer_num));
        assertEquals("好又多食品店", text(row(detail, R.id.swipe_target, 1), R.id.tv_name));

        line(lines, 0, 1).performLongClick();
        popup().findViewById(R.id.menu3).performClick();
        // The map is shown in a dialog, and the test expects two markers and one polyline for this
        // route.
        AMap map = ((MapView) dialog().findViewById(R.id.amap)).getMap();
        assertEquals(2, map.getMarkers().size());
        assertEquals(1, map.getPolylines().size());

        // Group 1 belongs to another owner, so its popup must hide the delete entry.
        line(lines, 1, 0).performLongClick();
        assertEquals(View.GONE, popup().findViewById(R.id.menu2).getVisibility());
    }
}
