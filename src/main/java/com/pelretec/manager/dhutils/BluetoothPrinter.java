package com.pelretec.manager.dhutils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * A Bluetooth receipt printer paired with the phone: the text goes to the printer's serial port
 * (RFCOMM, the serial port profile's UUID) in GBK, as Chinese receipt printers read it.
 */
public class BluetoothPrinter {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /** The devices paired with the phone; none when it has no Bluetooth or it is off. */
    public static List<BluetoothDevice> pairedPrinters() {
        List<BluetoothDevice> printers = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bonded = adapter == null ? null : adapter.getBondedDevices();
        if (bonded != null) {
            printers.addAll(bonded);
        }
        return printers;
    }

    /** Prints the text on the printer; false when it cannot be reached. */
    public static boolean print(BluetoothDevice printer, String text) {
        BluetoothSocket socket = null;
        try {
            socket = printer.createRfcommSocketToServiceRecord(SERIAL_PORT);
            socket.connect();
            OutputStream out = socket.getOutputStream();
            // GBK has the full-width yen sign only
            out.write(text.replace('¥', '￥').getBytes("GBK"));
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // the printout has gone or failed already
                }
            }
        }
    }
}
