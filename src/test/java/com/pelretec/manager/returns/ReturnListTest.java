/*
 * Checks the returns list twice: once inside the home screen's order tab and once as its own
 * activity. Both cover search, filtering through the shared filter screen, opening a row's detail,
 * and voiding or deleting from a row. returnTab sets the home field that the filter helper and
 * next() then use, so it must run before them. Filtering goes through one helper that picks a
 * status from the popup and a start date, confirms, and hands the result back with code 2. The
 * static tab choice is reset after each test.
 */
package com.pelretec.manager.returns;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.ManageHomeActivity_;
import com.pelretec.manager.YSActivity.TuiHuoDanListActivity_;
import com.pelretec.manager.YSActivity.TuiHuoDetailActivity_;
import com.pelretec.manager.YSActivity.TuiHuoOrderFiltrateActivity_;
import com.pelretec.manager.YSFragment.ManageOrderFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The return list of the order tab, voiding or deleting a return from its row, and the list as its own screen. */
public class ReturnListTest extends ReturnsTestBase {

    /** The tab choice is static in the first-commit fragment; the order list is its start. */
    @After
    public void backToOrders() {
        ManageOrderFragment.currentType = ManageOrderFragment.DINGHUODAN_Type;
    }

    /**
     * Set only by returnTab and null until it runs. Tab tests pass it to filter and next as the
     * activity that starts screens.
     */
    private Activity home;

    /** The order tab of the home screen, switched to its return list; its view. */
    private View returnTab() {
        home = open(ManageHomeActivity_.class, logIn());
        View tab = tab(home, R.id.rb_managorder, ManageOrderFragment.class);
        tap(tab, R.id.ll_tuihuodan);
        return tab;
    }

    private static int rows(View list) {
        // Counts adapter items, not laid-out children, so the count does not depend on how many
        // rows fit on screen.
        return ((RecyclerView) list.findViewById(R.id.swipe_target)).getAdapter().getItemCount();
    }

    /** Opens the filter screen from the list, picks a status in its popup and a start date, and returns its result. */
    private void filter(Activity list, View root, int button, String status) {
        tap(root, button);
        Intent toFilter = next(list, TuiHuoOrderFiltrateActivity_.class);
        // The type extra 3 marks the return-list variant of the filter screen; the customer-order
        // list sends 4.
        assertEquals(3, toFilter.getIntExtra("type", 0));
        Activity filter = open(TuiHuoOrderFiltrateActivity_.class, toFilter);
        click(filter, R.id.ll_orderState);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView states = pop.getContentView().findViewById(R.id.lv_state);
        // The status is found by its StateType description, and every match is clicked. If none
        // matches, the label check below fails.
        for (int i = 0; i < states.getCount(); i++) {
            if (status.equals(((com.pelretec.manager.dhbean.responsebean.StateType) states.getItemAtPosition(i)).getDesc())) {
                states.performItemClick(null, i, i);
            }
        }
        settle();
        assertEquals(status, text(filter, R.id.tv_orderState));
        click(filter, R.id.ll_start_time);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.getCustomView().findViewById(R.id.datePicker)).updateDate(2024, 2, 1);
        confirmDialog(null);
        click(filter, R.id.tv_confirm);
        // The filter sets result code 2, and that same code is handed to receiveResult.
        assertEquals(2, shadowOf(filter).getResultCode());
        shadowOf(list).receiveResult(toFilter, 2, shadowOf(filter).getResultIntent());
        settle();
    }

    @Test
    public void listSearchAndFilterInOrderTab() {
        View tab = returnTab();
        // Three returns come first with the newest on top, so row 0 is TH202403080003.
        assertEquals(3, rows(tab));
        View newest = row(tab, R.id.swipe_target, 0);
        assertEquals("TH202403080003", text(newest, R.id.tv_order_no));
        assertEquals("【已完成】", text(newest, R.id.tv_order_status));
        assertEquals("¥30.00", text(newest, R.id.tv_money));

        ((EditText) tab.findViewById(R.id.ed_search)).setText("人民");
        // The search icon sends the typed text as findLike and narrows the list to the one
        // matching return.
        tap(tab, R.id.ic_search);
        assertEquals("人民", sent("/v1/rejected/getRejectedList.do").get("findLike").getAsString());
        assertEquals(1, rows(tab));
        assertEquals("TH202403060002", text(row(tab, R.id.swipe_target, 0), R.id.tv_order_no));
        // The close icon clears the search, and all three rows come back.
        tap(tab, R.id.iv_close);
        assertEquals(3, rows(tab));

        filter(home, tab, R.id.iv_myorder_screen, "待退单审核");
        JsonObject asked = sent("/v1/rejected/getRejectedList.do");
        assertEquals("AUDITED", asked.get("rejectedStatus").getAsString());
        // The start date is sent without zero padding: month index 2 from the picker appears as 3.
        assertEquals("2024-3-1", asked.get("createTime").getAsString());
        assertEquals(1, rows(tab));
        tap(row(tab, R.id.swipe_target, 0), R.id.ll_item);
        // The filtered row is return 1, and its item area opens the detail with that id.
        assertEquals(1, next(home, TuiHuoDetailActivity_.class).getLongExtra("id", 0));
    }

    @Test
    public void voidThenDeleteFromTheRow() {
        View tab = returnTab();
        // Row 2 is the oldest return, id 1, awaiting audit. Its delete button stays hidden until
        // it is voided.
        View audited = row(tab, R.id.swipe_target, 2);
        assertEquals(View.GONE, audited.findViewById(R.id.delete_order).getVisibility());
        tap(audited, R.id.zuifei_order);
        // Text typed into the dialog's input is sent as the void reason rejectedBy8.
        confirmDialog("客户拒收");
        assertEquals("作废成功", toast());
        JsonObject voided = sent("/v1/rejected/doCloseGysRejected.do");
        assertEquals(1, voided.get("id").getAsInt());
        assertEquals("客户拒收", voided.get("rejectedBy8").getAsString());
        View cancelled = row(tab, R.id.swipe_target, 2);
        assertEquals("【已作废】", text(cancelled, R.id.tv_order_status));
        // After voiding, the row swaps its buttons: void is hidden and delete is shown.
        assertEquals(View.GONE, cancelled.findViewById(R.id.zuifei_order).getVisibility());

        tap(cancelled, R.id.delete_order);
        confirmDialog(null);
        assertEquals("删除成功", toast());
        assertEquals(1, sent("/v1/rejected/doRemoveGysRejected.do").get("id").getAsInt());
        assertEquals(2, rows(tab));
        // The row is removed both from the list's adapter and from the server's return_orders
        // records.
        assertEquals(2, server.records("return_orders").size());
    }

    @Test
    public void returnListScreenStartedByIntent() {
        logIn();
        Activity list = open(TuiHuoDanListActivity_.class, new Intent(RuntimeEnvironment.getApplication(), TuiHuoDanListActivity_.class));
        // The decor view lets the View-based helpers work on an activity the same way they work on
        // the tab's view.
        View root = list.getWindow().getDecorView();
        assertEquals(3, rows(root));
        assertEquals("客户名称：南京路便利店", text(row(list, R.id.swipe_target, 0), R.id.tv_company_name));
        filter(list, root, R.id.ib_right2, "已作废");
        assertEquals("ISCANCEL", sent("/v1/rejected/getRejectedList.do").get("rejectedStatus").getAsString());
        assertEquals(1, rows(root));
        tap(row(list, R.id.swipe_target, 0), R.id.ll_item);
        // Filtering to 已作废 sends ISCANCEL and leaves return 2. Opening its detail leaves the list
        // screen running.
        assertEquals(2, next(list, TuiHuoDetailActivity_.class).getLongExtra("id", 0));
        assertFalse(list.isFinishing());
    }
}
