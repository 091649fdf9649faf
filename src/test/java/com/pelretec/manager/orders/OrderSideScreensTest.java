/*
 * Starts order screens directly, with intents built the way a caller would build them, and checks
 * what the screens return or list. The filter and pay-way screens are driven to a choice, and
 * their result code and serializable extras are read from the Robolectric shadow. The
 * shipped-record screen is given a list, and its rows are counted. Every screen is started through
 * start(), so it is closed after the test.
 */
package com.pelretec.manager.orders;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.OrderFiltrateActivity_;
import com.pelretec.manager.dhactivity.SelectPayWayActivity_;
import com.pelretec.manager.dhactivity.ShippedDetailActivity_;
import com.pelretec.manager.dhbean.SerializableMap;
import com.pelretec.manager.dhbean.responsebean.OrderShippBean;
import com.pelretec.manager.dhbean.responsebean.PayType;
import com.pelretec.manager.dhbean.responsebean.StateType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The order screens nothing in the app starts, started by intent as a caller would. */
public class OrderSideScreensTest extends OrderTestBase {

    @Test
    public void orderFilterScreenReturnsTheChosenStates() {
        logIn();
        Activity filter = start(OrderFiltrateActivity_.class, new Intent());
        assertEquals("全部", text(filter, R.id.tv_orderState));
        click(filter, R.id.ll_orderState);
        // The state list lives in a popup window, reached through the application's latest popup
        // and not through the activity's views.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView states = pop.findViewById(R.id.lv_state);
        // There are five states, and index 3 is 已完成, whose StateType name is Completed.
        assertEquals(5, states.getAdapter().getCount());
        // getChildAt(3) needs the popup list laid out with three rows above it; position and id
        // are both 3.
        states.performItemClick(states.getChildAt(3), 3, 3);
        assertEquals("已完成", text(filter, R.id.tv_orderState));
        click(filter, R.id.tv_confirm);
        // Confirm returns result code 2, and since only the order state was chosen, the pay-state
        // extra stays null.
        assertEquals(2, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals("Completed", ((StateType) result.getSerializableExtra("orderState_name")).getName());
        assertEquals(null, result.getSerializableExtra("payState_name"));
    }

    @Test
    public void payWayScreenReturnsTheCheckedWay() {
        // Pay types are made by Gson from JSON that uses the field names PayType reads, such as
        // paymethod_type and paymethod_desc.
        Gson gson = new Gson();
        ArrayList<PayType> ways = new ArrayList<>();
        ways.add(gson.fromJson("{\"paymethod_type\":\"POD\",\"paymethod_desc\":\"货到付款\",\"operate_desc\":\"\"}", PayType.class));
        ways.add(gson.fromJson("{\"paymethod_type\":\"CASHPAYMENT\",\"paymethod_desc\":\"现金付款\",\"operate_desc\":\"当面付清\"}", PayType.class));
        // The screen gets its list from the SerializableMap extra "serializableMap", under the key
        // "Paylist".
        Map<String, Object> map = new HashMap<>();
        map.put("Paylist", ways);
        SerializableMap extra = new SerializableMap();
        extra.setMap(map);
        Activity screen = start(SelectPayWayActivity_.class, new Intent().putExtra("serializableMap", extra));
        // Tapping cb_isChecked on the row labelled 现金付款 checks that way.
        tap(row(screen, R.id.rc_pay_type, R.id.tv_payType, "现金付款"), R.id.cb_isChecked);
        click(screen, R.id.tv_affirm);
        // Affirm returns result code 1, with the checked PayType under "payType".
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("CASHPAYMENT", ((PayType) shadowOf(screen).getResultIntent().getSerializableExtra("payType")).getPaymethod_type());
    }

    @Test
    public void payWayScreenListsAWayItHasNoIconFor() {
        ArrayList<PayType> ways = new ArrayList<>();
        // YFKPAY is a way the screen has no icon for, and it is the only way in the list.
        ways.add(new Gson().fromJson("{\"paymethod_type\":\"YFKPAY\",\"paymethod_desc\":\"预付款\",\"operate_desc\":\"\"}", PayType.class));
        Map<String, Object> map = new HashMap<>();
        map.put("Paylist", ways);
        SerializableMap extra = new SerializableMap();
        extra.setMap(map);
        Activity screen = start(SelectPayWayActivity_.class, new Intent().putExtra("serializableMap", extra));
        // row() throws AssertionError when no row reads the text, so the test passes only if the
        // screen starts, binds and lists this way.
        row(screen, R.id.rc_pay_type, R.id.tv_payType, "预付款");
    }

    @Test
    public void shippedRecordScreenListsWhatItIsGiven() {
        ArrayList<OrderShippBean> shipped = new ArrayList<>();
        shipped.add(new Gson().fromJson("{\"id\":1,\"ckNo\":\"CK1\"}", OrderShippBean.class));
        shipped.add(new Gson().fromJson("{\"id\":2,\"ckNo\":\"CK2\"}", OrderShippBean.class));
        // The records are passed as a serializable ArrayList under "goodsList".
        Activity screen = start(ShippedDetailActivity_.class, new Intent().putExtra("goodsList", shipped));
        assertEquals("已发货记录", text(screen, R.id.tv_title));
        // There is one row per given record, two here.
        assertEquals(2, rows(screen, R.id.rc_goodslist));
        View row = ((RecyclerView) screen.findViewById(R.id.rc_goodslist)).getChildAt(0);
        assertNotNull(row.findViewById(R.id.iv_goods_img));
        // The first row holds a goods image and no nested rc_goodslist, so it is bound with an
        // item layout and not with the screen's own.
        assertNull(row.findViewById(R.id.rc_goodslist));
    }
}
