/*
 * Opens customer 201's details and drives its edit mode. In that mode the right-hand button
 * switches between edit and save, the location button fills the address, the switch sets the
 * account status and a region picker chooses the area. Each save is checked through the last
 * editCustomer body the test server received and through the server's stored customers record.
 */
package com.pelretec.manager.customers;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.glactivity.ClientDetailsActicity_;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;



import static org.junit.Assert.assertEquals;

/** A customer's details from its row: editing, relocating, enabling and disabling. */
public class ClientDetailsTest extends CustomersTestBase {

    /**
     * The single save call; counting it shows how many saves were sent.
     */
    private static final String EDIT = "/v1/customer/editCustomer.do";

    @Test
    public void editsDisablesAndEnablesACustomer() {
        Activity tab = openCustomerTab();
        // Row 0 of the list is the count header, so row 1 is the first customer.
        rows(tab, R.id.swipe_target).get(1).findViewById(R.id.ll_item).performClick();
        Intent open = started(tab);
        assertEquals(201L, open.getLongExtra("id", 0));
        Activity details = Robolectric.buildActivity(ClientDetailsActicity_.class, open).setup().get();
        settle();
        assertEquals("13700000201", text(details, R.id.ed_phone));
        assertEquals("南京路便利店", text(details, R.id.ed_firmname));
        assertEquals("正常", text(details, R.id.tv_account_status));
        assertEquals("上海市黄浦区南京东路100号", text(details, R.id.tv_address));

        // The first tap enters edit mode and relabels the button 保存; the next tap saves.
        click(details, R.id.txt_right);
        assertEquals("保存", text(details, R.id.txt_right));
        type(details, R.id.ed_firmname, "南京路便利店二店");
        // Locating fills the detailed address and the county from the current fix.
        click(details, R.id.tv_getlocation);
        assertEquals("人民广场", text(details, R.id.ed_detailed_address));
        click(details, R.id.txt_right);

        JsonObject sent = last(EDIT);
        assertEquals(201, sent.get("buyer_id").getAsInt());
        assertEquals("南京路便利店二店", sent.get("buyerName").getAsString());
        assertEquals("黄浦区", sent.get("county").getAsString());
        // the switch shows the customer's status: an active customer stays active
        assertEquals("ON", sent.get("buyer_status_enum").getAsString());
        assertEquals("客户信息修改成功", toast());
        assertEquals("编辑", text(details, R.id.txt_right));
        assertEquals("南京路便利店二店", record("customers", 201).get("buyerName").getAsString());

        click(details, R.id.txt_right);
        ((SwitchButton) details.findViewById(R.id.switchbuton)).setChecked(false);
        advance(1000);
        click(details, R.id.txt_right);
        assertEquals("OFF", last(EDIT).get("buyer_status_enum").getAsString());
        assertEquals("OFF", record("customers", 201).get("buyer_status_enum").getAsString());

        // a missing field is asked for; nothing is sent
        click(details, R.id.txt_right);
        type(details, R.id.principal, "");
        click(details, R.id.txt_right);
        assertEquals("请完善信息", toast());
        // Only the two earlier saves reached the server.
        assertEquals(2, count(EDIT));
    }

    @Test
    public void savesOnceTheMissingFieldIsFilledIn() {
        // Opens the details directly as the default seeded user.
        Activity details = openDetails(PHONE, PASSWORD);
        click(details, R.id.txt_right);
        type(details, R.id.principal, "");
        click(details, R.id.txt_right);
        assertEquals("请完善信息", toast());
        type(details, R.id.principal, "王强");
        click(details, R.id.txt_right);
        assertEquals("王强", last(EDIT).get("legal_person").getAsString());
        assertEquals("编辑", text(details, R.id.txt_right));
    }

    @Test
    public void regionPickerOffersTheChosenSecondLevelsChildren() {
        // 13812345678 in 东湖 is a department user: the business section and its pickers show
        Activity details = openDetails("13812345678", "abc12345");
        click(details, R.id.txt_right);
        click(details, R.id.ll_area_arrow);
        // 黄浦片区 / 南京东路 / 步行街
        pick(0, 0, 0);
        assertEquals("步行街", text(details, R.id.tv_area));
        click(details, R.id.txt_right);
        // The first entry at each of the three levels is region id 15, sent as regionId.
        assertEquals(15, last(EDIT).get("regionId").getAsInt());
    }

    /** Logs in as a seeded user and opens the details of customer 201, as its row does. */
    private Activity openDetails(String phone, String password) {
        logIn(phone, password);
        // Carries the same id extra that the row puts on its intent.
        Activity details = Robolectric.buildActivity(ClientDetailsActicity_.class, new Intent().putExtra("id", 201L)).setup().get();
        settle();
        return details;
    }

}
