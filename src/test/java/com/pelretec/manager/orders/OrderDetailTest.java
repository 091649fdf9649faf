/*
 * Tests for the order detail screen, opened by tapping a row's ll_item through the detail helper.
 * One test checks the amounts, goods, gift groups and attachments of a completed order. Others
 * cancel then delete an order and delete a cancelled one from the list, hide the print button
 * after a cancel and refresh, and add a remark that the backend stores for order 1. The last one
 * picks a picture, submits it and runs the upload service, which posts the file and records it
 * under the order number.
 */
package com.pelretec.manager.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.OrderGoodsDetailedListActivity_;
import com.pelretec.manager.YSFragment.ManageOrderFragment;
import com.pelretec.manager.dhactivity.BeiZhuActivity_;
import com.pelretec.manager.dhactivity.FuJianActivity_;
import com.pelretec.manager.dhactivity.FuJianDetailActivity_;
import com.pelretec.manager.dhactivity.OrderDetailsActivity_;
import com.pelretec.manager.dhservice.MyIntentService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.backend.RecordedCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Order detail and goods, cancel/delete, remarks, attachments. */
public class OrderDetailTest extends OrderTestBase {

    /**
     * Returns the detail screen that tapping the order's row opened.
     */
    private Activity detail(Activity tab, String orderNo) {
        tap(orderRow(tab, orderNo), R.id.ll_item);
        return follow(tab, OrderDetailsActivity_.class);
    }

    @Test
    public void showsAnOrderAndItsGoods() {
        Activity detail = detail(openOrderTab(), "DD20240504004");
        // The figures agree with each other: goods 300.00, less a 10.00 discount, less a 10.00
        // deduction shown as negative, leaves 280.00 to pay.
        assertEquals("订单编号：DD20240504004", text(detail, R.id.tv_order_no));
        assertEquals("已完成", text(detail, R.id.tv_orderState));
        assertEquals("¥300.00", text(detail, R.id.tv_GoodsMoney));
        assertEquals("¥10.00", text(detail, R.id.tv_favorableMoney));
        assertEquals("¥-10.00", text(detail, R.id.tv_deleteMoney));
        assertEquals("¥280.00", text(detail, R.id.tv_payMoney));
        assertEquals("0条", text(detail, R.id.tv_order_note));
        assertEquals("2张", text(detail, R.id.tv_order_fujian));
        // A completed order shows no pay-now button.
        assertFalse(shown(detail.getWindow().getDecorView(), R.id.tv_pay_soon));
        assertEquals(3, rows(detail, R.id.rc_goods));

        click(detail, R.id.order_details);
        Activity goods = follow(detail, OrderGoodsDetailedListActivity_.class);
        // The header counts two kinds of goods and seven items in all.
        assertEquals("2种总数7", text(goods, R.id.tv_number_of_cases));
        assertEquals("橙汁饮料1L", text(row(goods, R.id.rc_goods, R.id.goods_name, "橙汁饮料1L"), R.id.goods_name));
        View group = ((RecyclerView) goods.findViewById(R.id.rc_groupgoods)).getChildAt(0);
        assertEquals("组合促销", text(group, R.id.tv_promiton_type_name));
        // The promotion group's own list holds its goods, with the gift as the second child.
        RecyclerView items = group.findViewById(R.id.rc_groupgoods);
        assertEquals("【赠品】可乐330ml", text(items.getChildAt(1), R.id.goods_name));

        click(detail, R.id.tv_fujian);
        Activity files = follow(detail, FuJianDetailActivity_.class);
        assertEquals(2, rows(files, R.id.rv_fujian));
    }

    @Test
    public void cancelsThenDeletesAnOrder() {
        Activity tab = openOrderTab();
        Activity detail = detail(tab, "DD20240501001");
        // An order that is still open offers pay-now.
        assertTrue(shown(detail.getWindow().getDecorView(), R.id.tv_pay_soon));
        click(detail, R.id.tv_cancel);
        confirm("确定作废订单?", null);
        assertEquals("作废订单成功！", toast());
        // After the cancel, the state reads cancelled and the cancel button is gone.
        assertEquals("已作废", text(detail, R.id.tv_orderState));
        assertFalse(shown(detail.getWindow().getDecorView(), R.id.tv_cancel));

        click(detail, R.id.tv_delete);
        confirm("确定删除订货单?", null);
        assertEquals("删除订单成功！", toast());
        // Deleting finishes the detail screen and the list drops from 4 rows to 3.
        assertTrue(detail.isFinishing());
        assertEquals(3, rows(tab, R.id.swipe_target));

        View cancelled = orderRow(tab, "DD20240502002");
        // DD20240503003 offers no delete in its row, while the cancelled DD20240502002 does.
        assertFalse(shown(orderRow(tab, "DD20240503003"), R.id.delete_order));
        tap(cancelled, R.id.delete_order);
        confirm("确定删除订货单?", null);
        assertEquals("删除成功！", toast());
        // After the second delete the list is down to 2 rows.
        assertEquals(2, rows(tab, R.id.swipe_target));
        // Every stored order left has an id above 2, so the two deleted orders were ids 1 and 2.
        for (JsonObject order : server.records("orders")) {
            assertTrue(order.get("id").getAsInt() > 2);
        }
    }

    @Test
    public void aCancelledOrderLosesItsPrintButton() {
        Activity tab = openOrderTab();
        assertTrue(shown(orderRow(tab, "DD20240501001"), R.id.tv_printOrder));
        Activity detail = detail(tab, "DD20240501001");
        click(detail, R.id.tv_cancel);
        confirm("确定作废订单?", null);
        // The fragment's refresh listener is called directly, as the pull gesture would call it,
        // and settle runs before the row is read again.
        fragment(tab, ManageOrderFragment.class).onRefresh((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout));
        settle();
        assertFalse(shown(orderRow(tab, "DD20240501001"), R.id.tv_printOrder));
    }

    @Test
    public void addsARemark() {
        Activity detail = detail(openOrderTab(), "DD20240501001");
        assertEquals("2条", text(detail, R.id.tv_order_note));
        click(detail, R.id.tv_beizhu);
        Activity remarks = follow(detail, BeiZhuActivity_.class);
        assertEquals(2, rows(remarks, R.id.rv_notes));
        click(remarks, R.id.tv_addNotes);
        // Passing no title and a text fills the remark dialog with "周六送货".
        confirm(null, "周六送货");
        assertEquals("添加成功", toast());
        View added = row(remarks, R.id.rv_notes, R.id.tv_item, "周六送货");
        assertEquals("李娜", text(added, R.id.tv_name));
        // The remark count on the detail screen goes from 2 to 3 without reopening it.
        assertEquals("3条", text(detail, R.id.tv_order_note));
        // Index 2 is the third remark, the new one, stored with orderId 1 and createUserId 1002.
        JsonObject kept = server.records("order_remarks").get(2);
        assertEquals(1, kept.get("orderId").getAsInt());
        assertEquals(1002, kept.get("createUserId").getAsInt());
    }

    @Test
    public void attachesPicturesToAnOrder() throws IOException {
        // The file starts with the PNG signature bytes followed by a few filler bytes.
        // Try-with-resources closes it before the picker reads it.
        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), "order.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        Activity detail = detail(openOrderTab(), "DD20240501001");
        assertEquals("0张", text(detail, R.id.tv_order_fujian));
        click(detail, R.id.tv_fujian);
        Activity fujian = follow(detail, FuJianActivity_.class);
        click(fujian, R.id.tv_submit);
        // Submitting before any picture is chosen only shows a toast.
        assertEquals("请选择上传的图片", toast());

        // The first grid cell is tapped to open the photo picker.
        tapItem((RecyclerView) fujian.findViewById(R.id.recycler_view), 0);
        pickInPhotoPicker(fujian, picture.getPath());
        click(fujian, R.id.tv_submit);
        assertTrue(fujian.isFinishing());
        // The detail count shows 1 picture as soon as the screen finishes, before any upload has
        // run.
        assertEquals("1张", text(detail, R.id.tv_order_fujian));

        // The upload runs when the service gets a start command, so the checks below come after
        // this line.
        Robolectric.buildService(MyIntentService.class, uploadService()).create().startCommand(0, 1);
        RecordedCall sent = call("/api/kxdh/file/upload/uploadFile.do");
        // The upload is multipart: the bucketName field is orderAttachment and the file keeps its
        // name.
        assertEquals("orderAttachment", sent.getFields().get("bucketName"));
        assertEquals("order.png", sent.getFiles().get(0).getFileName());
        // The third stored file, at index 2, is keyed by the order number rather than its id.
        JsonObject file = server.records("files").get(2);
        assertEquals("DD20240501001", file.get("keyID").getAsString());

        back(detail);
        assertEquals("1张", text(detail, R.id.tv_order_fujian));
        click(detail, R.id.tv_fujian);
        follow(detail, FuJianDetailActivity_.class);
    }

    /**
     * Sends a down and an up event 10 ms apart, 2 px inside the item's top-left corner. getLeft
     * and getTop are relative to the list, which matches the coordinates the list receives.
     */
    private static void tapItem(RecyclerView list, int position) {
        View item = list.getChildAt(position);
        long now = SystemClock.uptimeMillis();
        float x = item.getLeft() + 2, y = item.getTop() + 2;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
