/*
 * Stand-in for the Bluetooth receipt printer, a device: the app lists the printers paired with the
 * phone and sends a printout to the one chosen. Here the paired printers are names held in memory
 * (one to start with) and each printout is kept as text under its printer, so a run or a test can
 * see what was printed. Nothing reaches a real printer.
 */
package standin.printer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BluetoothPrinter {
    private static final Map<String, List<String>> printouts = new LinkedHashMap<>();

    static {
        printouts.put("BT-Printer", new ArrayList<String>());
    }

    private BluetoothPrinter() {
    }

    /** The names of the paired printers. */
    public static synchronized List<String> pairedPrinters() {
        return new ArrayList<>(printouts.keySet());
    }

    /** Prints text on the named printer; false when no such printer is paired. */
    public static synchronized boolean print(String printer, String text) {
        List<String> received = printouts.get(printer);
        if (received == null) {
            return false;
        }
        received.add(text);
        return true;
    }

    /** What the named printer has printed, oldest first. */
    public static synchronized List<String> printed(String printer) {
        List<String> received = printouts.get(printer);
        return received == null ? new ArrayList<String>() : new ArrayList<>(received);
    }
}
