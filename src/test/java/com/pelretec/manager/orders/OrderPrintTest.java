package com.pelretec.manager.orders;

import android.app.Activity;
import android.view.View;

import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.ShoppingCartActivity_;
import com.pelretec.manager.dhactivity.glactivity.PreviewPrintActivity_;

import org.junit.Test;

import java.util.List;

import standin.printer.BluetoothPrinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J47 print an order on a paired Bluetooth printer; J48 buy again, whose button is always hidden. */
public class OrderPrintTest extends OrderTestBase {

    @Test
    public void printsAnOrderOnTheChosenPrinter() {
        Activity tab = openOrderTab();
        assertFalse(shown(orderRow(tab, "DD20240502002"), R.id.tv_printOrder));
        tap(orderRow(tab, "DD20240504004"), R.id.tv_printOrder);
        Activity preview = follow(tab, PreviewPrintActivity_.class);
        String receipt = text(preview, R.id.tv_preview);
        assertTrue(receipt, receipt.contains("订单编号：DD20240504004"));
        assertTrue(receipt, receipt.contains("4箱 x ¥50.00 = ¥200.00"));
        assertTrue(receipt, receipt.contains("应付：¥280.00"));

        click(preview, R.id.tv_print);
        assertEquals("请选择打印机", toast());
        int before = BluetoothPrinter.printed("BT-Printer").size();
        tap(row(preview, R.id.rc_bluetooth, R.id.tv_bluetooth, "BT-Printer"), R.id.ll_item);
        click(preview, R.id.tv_print);
        assertEquals("打印成功", toast());
        List<String> printed = BluetoothPrinter.printed("BT-Printer");
        assertEquals(before + 1, printed.size());
        assertEquals(receipt, printed.get(before));
    }

    @Test
    public void buyAgainIsHiddenAndItsHandlerFillsTheCart() {
        Activity tab = openOrderTab();
        View row = orderRow(tab, "DD20240504004");
        assertFalse(shown(row, R.id.tv_buy_again));
        row.findViewById(R.id.tv_buy_again).performClick();
        confirm("确定再购买该订单?", null);
        assertEquals("加入购物车成功！", toast());
        assertEquals(ShoppingCartActivity_.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }
}
