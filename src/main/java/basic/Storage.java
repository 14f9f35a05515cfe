/*
 * Saves a single record per named store. openForWrite starts an in-memory buffer that callers fill
 * through RmsStreams.output, and closeWrite stores those bytes as record 1. openForRead loads
 * record 1 into a stream that readInt consumes in the order the values were written, and closeRead
 * drops it. Each pair keeps its state in static fields, so a second open before the close replaces
 * the first.
 */
package basic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Keeps one record in a named record store: written through RmsStreams.output, read back with
 * readInt.
 */
public final class Storage
{
    private static String storeName;
    private static ByteArrayOutputStream bytes;
    private static DataInputStream input;

    public static boolean exists(String name) {
        String[] names = RecordStore.listRecordStores();
        // listRecordStores gives null when the suite has no stores yet, so the null check sits in
        // the loop condition.
        for (int i = 0; names != null && i < names.length; ++i) {
            if (names[i].equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static void openForWrite(String name) {
        storeName = name;
        bytes = new ByteArrayOutputStream();
        RmsStreams.output = new DataOutputStream(bytes);
    }

    public static void closeWrite() {
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            byte[] data = bytes.toByteArray();
            // A new store has no records, so the first save adds record 1, the first id; later
            // saves overwrite it.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            }
            else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        RmsStreams.output = null;
    }

    public static void openForRead(String name) {
        try {
            // false means a missing store throws instead of being created; the error is printed
            // and input keeps its earlier value.
            RecordStore store = RecordStore.openRecordStore(name, false);
            input = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            store.closeRecordStore();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After any failure, such as an ended stream or no successful openForRead, the error is
     * printed and 0 is returned.
     */
    public static int readInt() {
        try {
            return input.readInt();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void closeRead() {
        input = null;
    }
}
