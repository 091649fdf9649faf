/*
 * A small file-backed key-value cache. get() makes sure the ACache folder under the files
 * directory exists and returns a new instance over it, so every instance shares the same files.
 * Values are written with Java serialization, one file per key, and any read failure comes back as
 * null.
 */
package com.pelretec.manager.dhutils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Disk cache under the app's files folder, so that clearing the cache folder keeps it: one file per
 * key, holding a String or a Serializable object. Reads return null when nothing is stored or the file cannot be read.
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    /**
     * mkdirs runs only when the folder is missing.
     */
    public static ACache get(Context context) {
        File dir = new File(context.getFilesDir(), "ACache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new ACache(dir);
    }

    public void put(String key, String value) {
        // The cast picks the Serializable overload; without it, this call would resolve to itself
        // and recurse without end.
        put(key, (Serializable) value);
    }

    public void put(String key, Serializable value) {
        ObjectOutputStream out = null;
        try {
            // An existing file for the key is overwritten. A write error is only printed.
            out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        // A stored non-String object reads as null here.
        return value instanceof String ? (String) value : null;
    }

    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    public boolean remove(String key) {
        // Returns false when nothing was stored under the key.
        return file(key).delete();
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal, e.g. key "a" is stored in file "97".
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
