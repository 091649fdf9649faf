/*
 * Drives the order tab as a user would, to check receipt printing and the hidden buy-again action.
 * The print test grants Bluetooth connect permission and pairs one Robolectric printer before any
 * screen starts. It then follows an order's print button to the preview screen and reads back the
 * bytes the preview wrote to the printer's socket. The buy-again test clicks a button that is not
 * shown, then checks the confirm dialog, the toast and the cart screen that follow.
 */
package com.pelretec.manager.orders;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.view.View;

import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.ShoppingCartActivity_;
import com.pelretec.manager.dhactivity.glactivity.PreviewPrintActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Print an order on a paired Bluetooth printer; buy again, whose button is always hidden. */
public class OrderPrintTest extends OrderTestBase {

    @Test
    public void printsAnOrderOnThePairedPrinterChosen() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("BT-Printer");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        Activity tab = openOrderTab();
        // This order's row hides its print button, so the print button is shown per order and not
        // on every row.
        assertFalse(shown(orderRow(tab, "DD20240502002"), R.id.tv_printOrder));
        tap(orderRow(tab, "DD20240504004"), R.id.tv_printOrder);
        Activity preview = follow(tab, PreviewPrintActivity_.class);
        String receipt = text(preview, R.id.tv_preview);
        // The receipt must name the order and price its line: 4 boxes at ¥50.00 each give 4 ×
        // 50.00 = ¥200.00.
        assertTrue(receipt, receipt.contains("订单编号：DD20240504004"));
        assertTrue(receipt, receipt.contains("4箱 x ¥50.00 = ¥200.00"));
        assertTrue(receipt, receipt.contains("应付：¥280.00"));

        click(preview, R.id.tv_print);
        // Printing before a printer row is chosen only shows this toast.
        assertEquals("请选择打印机", toast());
        // The bonded device is listed in rc_bluetooth under the name set above, and tapping its
        // ll_item selects it.
        tap(row(preview, R.id.rc_bluetooth, R.id.tv_bluetooth, "BT-Printer"), R.id.ll_item);
        click(preview, R.id.tv_print);
        assertEquals("打印成功", toast());
        // Robolectric gives every RFCOMM socket of the run as one socket
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        // available() is the count of bytes written so far, and one read must return all of them,
        // so the whole receipt went out.
        byte[] printed = new byte[sink.available()];
        assertEquals(printed.length, sink.read(printed));
        // Decoded as GBK, the printout equals the preview text with each ¥ turned into the
        // full-width ￥, so the two differ only in that sign.
        assertEquals(receipt.replace('¥', '￥'), new String(printed, "GBK"));
    }

    @Test
    public void buyAgainIsHiddenAndItsHandlerFillsTheCart() {
        Activity tab = openOrderTab();
        View row = orderRow(tab, "DD20240504004");
        // The button is not visible, so tap(), which asserts visibility, cannot be used;
        // performClick still runs its handler.
        assertFalse(shown(row, R.id.tv_buy_again));
        row.findViewById(R.id.tv_buy_again).performClick();
        // The dialog's text is checked; null means nothing is typed before confirming.
        confirm("确定再购买该订单?", null);
        assertEquals("加入购物车成功！", toast());
        // After the toast, the handler has started the shopping cart screen.
        assertEquals(ShoppingCartActivity_.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }
}
