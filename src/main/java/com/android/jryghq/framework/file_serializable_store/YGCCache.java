/*
 * Stores Serializable values as one file per key, inside a folder named after the cache under the
 * app's files directory. get returns the same instance for every call with the same name, keyed by
 * the folder's absolute path. All callers of that name therefore share one object and its
 * per-instance lock around put, getObject and clear.
 */
package com.android.jryghq.framework.file_serializable_store;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * File-backed object store: each cache name is a folder under the app's files dir, each key one
 * file holding a Java-serialized object. Safe to use from several threads.
 */
public class YGCCache {

    private static final Map<String, YGCCache> CACHES = new HashMap<>();

    private final File dir;

    private YGCCache(File dir) {
        this.dir = dir;
    }

    public static YGCCache get(Context context, String cacheName) {
        File dir = new File(context.getFilesDir(), "ygc_cache_" + cacheName);
        synchronized (CACHES) {
            YGCCache cache = CACHES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new YGCCache(dir);
                CACHES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * The file name is the key's hashCode in decimal; for example, key "a" gives file "97". A null
     * key throws NullPointerException here.
     */
    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /**
     * Stores value under key, replacing the previous one; a null value removes the key.
     */
    public synchronized void put(String key, Serializable value) {
        File file = file(key);
        if (value == null) {
            file.delete();
            return;
        }
        // The folder is created lazily, on the first put with a non-null value.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write deletes the file so that a partly written object is not kept under
            // the key.
            file.delete();
        } finally {
            close(out);
        }
    }

    /**
     * The object stored under key, or null when there is none or it cannot be read back (for
     * example after its class changed).
     */
    public synchronized Object getObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // Any read or deserialisation failure is printed and turned into null, so callers
            // cannot tell a broken entry from an absent one.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Removes every key of this cache.
     */
    public synchronized void clear() {
        // Only the files are deleted and the folder stays; listFiles returns null when the folder
        // does not exist yet.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
