/*
 * Opens the add-customer screen from the customer tab and from the visit customer list, catching
 * the intent each one starts and building the screen with it. The screen loads its regions, member
 * levels and salespeople while it starts, and settle lets them arrive. Some tests tap choices on a
 * screen that has only been created, to cover taps before those lists exist. Saving checks phone,
 * name, contact, location and detailed address in that order and toasts the first failure. A
 * complete form posts to ADD, after which the screen finishes and the tab reloads its list.
 */
package com.pelretec.manager.customers;

import android.app.Activity;
import android.content.Intent;
import android.support.design.R.id;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.VisitCustomerActivity_;
import com.pelretec.manager.dhactivity.glactivity.AddClientActivity_;
import com.pelretec.manager.dhutils.CustomProgressDialog;

import org.junit.Test;

import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Adding a customer from the customer tab's "+": its checks, its choices and what is sent. */
public class AddClientTest extends CustomersTestBase {

    private static final String ADD = "/v1/customer/addNewCustomer.do";

    @Test
    public void addsACustomerFromTheTab() {
        Activity tab = openCustomerTab();
        click(tab, R.id.iv_right);
        Intent open = started(tab);
        assertEquals(AddClientActivity_.class.getName(), open.getComponent().getClassName());
        Activity add = Robolectric.buildActivity(AddClientActivity_.class, open).setup().get();
        settle();
        // These defaults show once the lists have loaded.
        assertEquals("默认区域", text(add, R.id.tv_area));
        assertEquals("普通会员", text(add, R.id.tv_vip));
        assertEquals("李娜", text(add, R.id.tv_salepeople));

        type(add, R.id.ed_phone, "13700000299");
        type(add, R.id.ed_firmname, "福州路食杂店");
        type(add, R.id.principal, "钱多");
        type(add, R.id.ed_tel, "02163219999");
        // Locating fills the province/city/district text and seeds the detailed address from the
        // current fix; the detailed address is then typed over.
        click(add, R.id.tv_getlocation);
        assertEquals("上海市/上海市/黄浦区", text(add, R.id.tv_address));
        assertEquals("人民广场", text(add, R.id.ed_detailed_address));
        type(add, R.id.ed_detailed_address, "福州路300号");
        click(add, R.id.tv_area);
        // The area picker has three columns, and this path lands on the region sent as regionId
        // 14.
        pick(0, 1, 0);
        assertEquals("外滩", text(add, R.id.tv_area));
        click(add, R.id.tv_vip);
        // The second member level, sent as vip_id 2.
        pick(1);
        assertEquals("金卡会员", text(add, R.id.tv_vip));
        click(add, R.id.txt_right);

        JsonObject sent = last(ADD);
        assertEquals("福州路食杂店", sent.get("buyerName").getAsString());
        assertEquals("黄浦区", sent.get("county").getAsString());
        assertEquals(31.230416, sent.get("latitude").getAsDouble(), 1e-9);
        assertEquals(14, sent.get("regionId").getAsInt());
        assertEquals(2, sent.get("vip_id").getAsInt());
        assertEquals(1002, sent.get("salespeopleId").getAsInt());
        // A customer added here is sent with the reviewing status.
        assertEquals("REVIEWING", sent.get("buyer_status_enum").getAsString());
        assertEquals("添加成功！", toast());
        assertTrue(add.isFinishing());
        assertEquals("福州路食杂店", server.records("customers").get(4).get("buyerName").getAsString());
        // the tab reloads its list
        advance(1000);
        List<String> after = paths();
        // Only requests after the last add are searched, so the match shows the reload came after
        // saving, not from opening the tab.
        assertTrue(after.subList(after.lastIndexOf(ADD), after.size()).contains("/v1/customer/searchMyCustomer.do"));
    }

    @Test
    public void checksEachInputInTurnFromTheVisitsCustomerList() {
        logIn();
        Activity visits = Robolectric.buildActivity(VisitCustomerActivity_.class).setup().get();
        settle();
        click(visits, R.id.ib_right2);
        Intent open = started(visits);
        assertEquals(AddClientActivity_.class.getName(), open.getComponent().getClassName());
        // The screen is only created, not started, so its lists have not loaded when the area is
        // tapped.
        ActivityController<AddClientActivity_> screen = Robolectric.buildActivity(AddClientActivity_.class, open).create();
        Activity add = screen.get();
        // tapped before the region list has come: the area choice says there is none
        add.findViewById(R.id.tv_area).performClick();
        screen.start().resume().visible();
        settle();
        assertEquals("没有可选区域", snackbar(add));
        saveExpecting(add, "您输入的手机号码有误！");
        // Ten digits fail the same check as an empty phone; eleven pass it.
        type(add, R.id.ed_phone, "1370000029");
        saveExpecting(add, "您输入的手机号码有误！");
        type(add, R.id.ed_phone, "13700000299");
        saveExpecting(add, "请输入客户名称！");
        type(add, R.id.ed_firmname, "福州路食杂店");
        saveExpecting(add, "请输入联系人！");
        type(add, R.id.principal, "钱多");
        saveExpecting(add, "请定位获取省市区！");
        click(add, R.id.tv_getlocation);
        // A lone space counts as no detailed address.
        type(add, R.id.ed_detailed_address, " ");
        saveExpecting(add, "请输入详细地址！");
        // No attempt reached the server.
        assertEquals(0, count(ADD));
    }

    @Test
    public void choicesTappedBeforeTheirListsCameOpenNothing() {
        logIn();
        ActivityController<AddClientActivity_> screen = Robolectric.buildActivity(AddClientActivity_.class).create();
        Activity add = screen.get();
        add.findViewById(R.id.tv_vip).performClick();
        add.findViewById(R.id.tv_salepeople).performClick();
        // only the loading dialog shows
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomProgressDialog);
        screen.start().resume().visible();
        settle();
        // The early taps left nothing behind: once started, the defaults show.
        assertEquals("普通会员", text(add, R.id.tv_vip));
        assertEquals("李娜", text(add, R.id.tv_salepeople));
    }

    private void saveExpecting(Activity add, String message) {
        click(add, R.id.txt_right);
        assertEquals(message, toast());
    }

    private static String snackbar(Activity activity) {
        // The snackbar's text id comes from the design library's R, not the app's; null means no
        // snackbar is showing.
        TextView text = activity.getWindow().getDecorView().findViewById(id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
