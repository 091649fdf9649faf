/*
 * Tests for the order tab's list. The first test covers the 4 rows and their labels, a search that
 * refuses empty text, a keyword search that narrows the list to one row, and closing the search to
 * bring all rows back. The same test uses the filter popup: it picks tags by their shown text,
 * which are sent as Shipped and Payed, then clears them to an empty order_status. The second test
 * calls the fragment's load-more and refresh listeners directly and checks the pager page each
 * request sends.
 */
package com.pelretec.manager.orders;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.YSFragment.ManageOrderFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order list of the order tab, its search and its filter popup. */
public class OrderListTest extends OrderTestBase {

    @Test
    public void listsSearchesAndFiltersOrders() {
        Activity tab = openOrderTab();
        assertEquals(4, rows(tab, R.id.swipe_target));
        View row = orderRow(tab, "DD20240501001");
        assertEquals("王记便利店", text(row, R.id.tv_name));
        assertEquals("¥268.00", text(row, R.id.tv_money));
        assertEquals("【未付款】", text(row, R.id.tv_orderOrPayState));

        // A completed order shows no deliver button.
        assertFalse(shown(orderRow(tab, "DD20240504004"), R.id.tv_deliver));
        click(tab, R.id.ic_search);
        // An empty search is stopped with a toast.
        assertEquals("搜索内容不允许为空", toast());

        type(tab, R.id.ed_search, "李家");
        click(tab, R.id.ic_search);
        // The typed keyword travels as search_keyword, and only DD20240502002 matches.
        assertEquals("李家", sent("/v1/order/queryOrder.do").get("search_keyword").getAsString());
        assertEquals(1, rows(tab, R.id.swipe_target));
        orderRow(tab, "DD20240502002");

        click(tab, R.id.iv_close);
        // Closing the search restores all 4 rows.
        assertEquals(4, rows(tab, R.id.swipe_target));

        click(tab, R.id.iv_myorder_screen);
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(filter.isShowing());
        View pop = filter.getContentView();
        // Tags are picked by the text they show, not by their position.
        tag(pop, R.id.id_flowlayout_orderstate, "已配送");
        tag(pop, R.id.id_flowlayout_paystate, "已付款");
        pop.findViewById(R.id.tv_confirm).performClick();
        settle();
        JsonObject sent = sent("/v1/order/queryOrder.do");
        // The shown labels are sent as the values Shipped and Payed.
        assertEquals("Shipped", sent.get("order_status").getAsString());
        assertEquals("Payed", sent.get("pay_status").getAsString());
        assertEquals(1, rows(tab, R.id.swipe_target));
        orderRow(tab, "DD20240503003");

        click(tab, R.id.iv_myorder_screen);
        // The content view saved when the popup first opened is used again here.
        pop.findViewById(R.id.tv_clear).performClick();
        pop.findViewById(R.id.tv_confirm).performClick();
        settle();
        // Clearing sends order_status as an empty string, and the list returns to 4 rows.
        assertEquals("", sent("/v1/order/queryOrder.do").get("order_status").getAsString());
        assertEquals(4, rows(tab, R.id.swipe_target));
    }

    @Test
    public void loadsMorePagesAndRefreshes() {
        Activity tab = openOrderTab();
        SmartRefreshLayout layout = tab.findViewById(R.id.refreshLayout);
        ManageOrderFragment list = fragment(tab, ManageOrderFragment.class);
        // the gestures' listeners, as the refresh layout calls them
        list.onLoadMore(layout);
        settle();
        // The pager sends currentPage as the string "2" on the first load-more.
        assertEquals("2", sent("/v1/order/queryOrder.do").getAsJsonObject("pager").get("currentPage").getAsString());
        // The extra page adds no rows.
        assertEquals(4, rows(tab, R.id.swipe_target));
        list.onLoadMore(layout);
        settle();
        // A second load-more asks for page 2 again, not 3.
        assertEquals("2", sent("/v1/order/queryOrder.do").getAsJsonObject("pager").get("currentPage").getAsString());

        list.onRefresh(layout);
        settle();
        // A refresh goes back to page 1.
        assertEquals("1", sent("/v1/order/queryOrder.do").getAsJsonObject("pager").get("currentPage").getAsString());
        assertEquals(4, rows(tab, R.id.swipe_target));
    }

    /**
     * Clicks the child of the flow layout whose text equals desc. An AssertionError names the tag
     * if none matches.
     */
    private static void tag(View pop, int flowId, String desc) {
        android.view.ViewGroup flow = pop.findViewById(flowId);
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (desc.equals(((android.widget.TextView) flow.getChildAt(i)).getText().toString())) {
                flow.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tag " + desc);
    }
}
