/*
 * Drives the receiving-address book from the order confirmation. The confirmation starts the book
 * for a result, and the book starts the create and edit screens. Each screen is built by hand from
 * the intent its parent started, since Robolectric records started activities rather than
 * launching them. Results are checked through the request bodies the test server received and
 * through its stored address records. The book's controller is kept in a field so that reload can
 * pause and resume it after a child screen closes, which is when the book fetches its list again.
 * For that reason openBook has to run before reload.
 */
package com.pelretec.manager.customers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.CreateAddressActivity_;
import com.pelretec.manager.dhactivity.EditAddressActivity_;
import com.pelretec.manager.dhactivity.ReceiverAddressActivity_;
import com.pelretec.manager.dhactivity.SubmitOrderActivity_;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The receiving addresses, from the order confirmation: choose, add, edit and delete. */
public class AddressTest extends CustomersTestBase {

    /**
     * Controller of the book that openBook builds; reload drives its lifecycle, so this must be
     * set before reload is called.
     */
    private ActivityController<ReceiverAddressActivity_> bookScreen;

    @Test
    public void addsAnAddressAndOrdersToIt() {
        Activity submit = openConfirmation();
        click(submit, R.id.ll_changeAddress);
        // The confirmation opens the book for a result; the recorded request is kept so the book's
        // result can be delivered back by hand.
        ShadowActivity.IntentForResult choose = shadowOf(submit).getNextStartedActivityForResult();
        Activity book = openBook(choose.intent);
        // The seeded customer starts with two addresses.
        assertEquals(2, tags(book).getChildCount());

        click(book, R.id.ll_add_address);
        Activity create = Robolectric.buildActivity(CreateAddressActivity_.class, started(book)).setup().get();
        click(create, R.id.tv_save);
        // Saving an empty form is refused with a toast before anything is sent.
        assertEquals("请完善信息", toast());
        type(create, R.id.ed_name, "赵敏");
        type(create, R.id.ed_phone, "13700003333");
        type(create, R.id.ed_detail_address, "福州路300号");
        click(create, R.id.ll_choose_address);
        View regions = popup();
        // The region picker is walked level by level: for each name the matching row is tapped and
        // settled, which loads the next level into the same list. 上海市 is picked twice, once as the
        // first level and once as the second.
        for (String name : new String[]{"上海市", "上海市", "黄浦区"}) {
            for (View row : rows(regions, R.id.rc_region)) {
                if (name.equals(text(row, R.id.tv_region_name))) {
                    row.findViewById(R.id.tv_region_name).performClick();
                    settle();
                    break;
                }
            }
        }
        // The three picked levels are joined with no separator.
        assertEquals("上海市上海市黄浦区", text(create, R.id.tv_address));
        ((SwitchButton) create.findViewById(R.id.iv_switch)).setChecked(true);
        advance(1000);
        click(create, R.id.tv_save);
        JsonObject sent = last("/v1/addressbook/addNewItem.do");
        assertEquals("赵敏", sent.get("contactPerson").getAsString());
        // The county goes out as the numeric id of the last picked level, not as its name.
        assertEquals(310101, sent.get("countyId").getAsInt());
        // Turning the switch on sends the address as the default, Y.
        assertEquals("Y", sent.get("isdefault").getAsString());
        assertTrue(create.isFinishing());

        // back on the book: the new default address comes first; it is chosen and taken back
        reload();
        ViewGroup tags = tags(book);
        assertEquals(3, tags.getChildCount());
        // The new default row shows region and street together.
        assertEquals("上海市上海市黄浦区福州路300号", text(tags.getChildAt(0), R.id.tv_address));
        tags.getChildAt(0).findViewById(R.id.cb_select).performClick();
        click(book, R.id.ib_back);
        // The book's result code and intent are handed to the confirmation by hand, which then
        // shows the chosen contact.
        shadowOf(submit).receiveResult(choose.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("赵敏", text(submit, R.id.tv_name));
        click(submit, R.id.tv_submitOrder);
        // The order is addressed to the new record, id 3.
        assertEquals(3, last("/v1/order/createOrder.do").get("recipient_address_id").getAsInt());
    }

    @Test
    public void editsAndDeletesAddressesUntilNoneIsLeft() {
        Activity submit = openConfirmation();
        click(submit, R.id.ll_changeAddress);
        ShadowActivity.IntentForResult choose = shadowOf(submit).getNextStartedActivityForResult();
        Activity book = openBook(choose.intent);
        // The first row is the default address, record 2, whose contact is 刘强.
        tags(book).getChildAt(0).findViewById(R.id.edit_address).performClick();
        Activity edit = Robolectric.buildActivity(EditAddressActivity_.class, started(book)).setup().get();
        assertEquals("刘强", text(edit, R.id.ed_name));
        type(edit, R.id.ed_phone, "");
        click(edit, R.id.tvSave);
        // A cleared phone number makes the save refuse with a toast, as on the create screen.
        assertEquals("请完善信息", toast());
        type(edit, R.id.ed_phone, "13700004444");
        click(edit, R.id.tvSave);
        assertEquals("13700004444", record("addressbook", 2).get("contactPhone").getAsString());
        // the default address stays the default
        assertEquals("Y", record("addressbook", 2).get("isdefault").getAsString());
        assertEquals("地址修改成功！", toast());

        // Each pass reloads, checks the row count (2, then 1) and deletes the first address with
        // its edit screen's right-hand button, confirmed by a toast.
        for (int left = 2; left > 0; left--) {
            reload();
            assertEquals(left, tags(book).getChildCount());
            tags(book).getChildAt(0).findViewById(R.id.edit_address).performClick();
            Activity delete = Robolectric.buildActivity(EditAddressActivity_.class, started(book)).setup().get();
            click(delete, R.id.txt_right);
            assertEquals("删除地址成功！", toast());
        }
        // Two deletions reached the server, and its address store is now empty.
        assertEquals(2, count("/v1/addressbook/delItem.do"));
        assertTrue(server.records("addressbook").isEmpty());
        reload();
        assertEquals(0, tags(book).getChildCount());
        click(book, R.id.ib_back);
        // Leaving an empty book returns result code 3. Passed on to the confirmation, this leaves
        // the order with no address, so submitting is refused.
        assertEquals(3, shadowOf(book).getResultCode());
        shadowOf(submit).receiveResult(choose.intent, 3, shadowOf(book).getResultIntent());
        click(submit, R.id.tv_submitOrder);
        assertEquals("请先设置收货地址！", toast());
    }

    /** The order confirmation of the first customer's cart, reached from the customer tab. */
    private Activity openConfirmation() {
        Activity cart = openCart();
        click(cart, R.id.tv_settlement);
        // Settlement starts the confirmation, which is built from the cart's intent and settled so
        // that its address and totals have loaded.
        Activity submit = Robolectric.buildActivity(SubmitOrderActivity_.class, started(cart)).setup().get();
        settle();
        return submit;
    }

    private static ViewGroup tags(Activity book) {
        // One child per address, in the order the book shows them.
        return book.findViewById(R.id.tf_address);
    }

    private Activity openBook(Intent intent) {
        // Built from the intent the confirmation started, and kept in bookScreen for reload.
        bookScreen = Robolectric.buildActivity(ReceiverAddressActivity_.class, intent).setup();
        settle();
        return bookScreen.get();
    }

    /** The book reloads when it shows again, back from the screen it opened. */
    private void reload() {
        // Pausing and resuming runs onResume again, where the book fetches its list; settle lets
        // that request finish.
        bookScreen.pause().resume();
        settle();
    }
}
