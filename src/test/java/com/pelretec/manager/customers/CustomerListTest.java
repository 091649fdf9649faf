/*
 * Drives the customer tab's list. It covers the first search request, the header row with the
 * customer count, distances from the current location fix, keyword search and clearing it, and
 * loading the next page. It also covers calling a customer from its row. Refresh and next page are
 * triggered by calling the fragment's own refresh listeners and then moving the clock on. Requests
 * are checked through the last body the test server received at the list path.
 */
package com.pelretec.manager.customers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.YSFragment.CustomerFragment;
import com.amap.api.location.AMapLocationClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The customer list, its search, paging and refresh; calling a customer. */
public class CustomerListTest extends CustomersTestBase {

    /**
     * The list call; every load, search and page goes through it.
     */
    private static final String LIST = "/v1/customer/searchMyCustomer.do";

    @Test
    public void listsNearbyCustomersSearchesAndPages() {
        // the work tab's fix, 345.6 m south of the first customer
        AMapLocation fix = new AMapLocation(AMapLocationClient.getCurrentFix());
        fix.setLatitude(31.230416);
        fix.setLongitude(121.473701);
        AMapLocationClient.setCurrentFix(fix);
        Activity tab = openCustomerTab();

        JsonObject sent = last(LIST);
        assertEquals("ON", sent.get("buyer_status").getAsString());
        // The first request asks for page 1, 20 per page, active customers only.
        assertEquals("1", sent.getAsJsonObject("pager").get("currentPage").getAsString());
        assertEquals("20", sent.getAsJsonObject("pager").get("pageSize").getAsString());
        assertEquals(121.473701, sent.get("longitude").getAsDouble(), 1e-9);
        List<View> rows = rows(tab, R.id.swipe_target);
        // Row 0 is a header with the total, so two customers make three rows.
        assertEquals("客户总数:2", text(rows.get(0), R.id.tv_1));
        assertEquals(3, rows.size());
        assertEquals("南京路便利店", text(rows.get(1), R.id.buyerName));
        assertEquals("【正常】", text(rows.get(1), R.id.buyer_status));
        // Distances under a kilometre show in metres with two decimals; longer ones show in
        // kilometres.
        assertEquals("345.60m", text(rows.get(1), R.id.tv_distance));
        assertEquals("2.34km", text(rows.get(2), R.id.tv_distance));
        assertEquals("1200.45", text(rows.get(1), R.id.tv_ys));

        type(tab, R.id.ed_search, "人民");
        pull(tab, true);
        assertEquals("人民", last(LIST).get("search_keyword").getAsString());
        rows = rows(tab, R.id.swipe_target);
        // The header plus the one match.
        assertEquals(2, rows.size());
        assertEquals("人民广场超市", text(rows.get(1), R.id.buyerName));

        advance(1000);
        click(tab, R.id.iv_close);
        advance(1000);
        // Clearing the search reloads without the keyword and brings back both customers.
        assertFalse(last(LIST).has("search_keyword"));
        assertEquals(3, rows(tab, R.id.swipe_target).size());

        // the second page is empty: the rows stay and the next page asked for is again page 2
        pull(tab, false);
        assertEquals("2", last(LIST).getAsJsonObject("pager").get("currentPage").getAsString());
        assertEquals(3, rows(tab, R.id.swipe_target).size());
    }

    @Test
    public void callsACustomerFromItsRow() {
        Activity tab = openCustomerTab();
        View row = rows(tab, R.id.swipe_target).get(1);
        row.findViewById(R.id.iv_tel).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The call first asks for confirmation, showing the customer's phone number.
        assertEquals("确定拨打电话13700000201?", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent dial = started(tab);
        // Confirming starts the dialer with that number rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000201", dial.getData().toString());
    }

    /** Pulls the list down (refresh) or up (the next page): the listeners the refresh layout calls. */
    private void pull(Activity tab, boolean down) {
        SmartRefreshLayout layout = tab.findViewById(R.id.refreshLayout);
        CustomerFragment list = fragment(tab, CustomerFragment.class);
        if (down) {
            // The fragment's listeners are called directly; advance lets the request finish and
            // the list update.
            list.onRefresh(layout);
        } else {
            list.onLoadMore(layout);
        }
        advance(1000);
    }
}
