/*
 * Stand-in for MMKV (com.tencent:mmkv), whose native library cannot load on this host. Only the
 * members MMKVImpl calls. The default instance keeps string values in a properties file under
 * the app's files dir ("mmkv/mmkv.default"), rewritten on every change.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Unlike MMKV, which keeps a native memory-mapped file, this stub reads its properties file once
 * per path (cached in sInstances) and holds the values in mValues; a failed rewrite shows only as
 * encode returning false.
 */
public class MMKV {

    private static String sRootDir;
    private static final Map<String, MMKV> sInstances = new HashMap<>();

    private final File mFile;
    private final Properties mValues = new Properties();

    private MMKV(File file) {
        mFile = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                mValues.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
    }

    public static synchronized String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        sRootDir = dir.getAbsolutePath();
        return sRootDir;
    }

    public static synchronized MMKV defaultMMKV() {
        if (sRootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        File file = new File(sRootDir, "mmkv.default");
        String path = file.getAbsolutePath();
        MMKV mmkv = sInstances.get(path);
        if (mmkv == null) {
            mmkv = new MMKV(file);
            sInstances.put(path, mmkv);
        }
        return mmkv;
    }

    public synchronized boolean encode(String key, String value) {
        if (value == null) {
            mValues.remove(key);
        } else {
            mValues.setProperty(key, value);
        }
        return write();
    }

    public synchronized String decodeString(String key) {
        return mValues.getProperty(key);
    }

    public synchronized void removeValueForKey(String key) {
        mValues.remove(key);
        write();
    }

    public synchronized void clearAll() {
        mValues.clear();
        write();
    }

    public synchronized String[] allKeys() {
        return mValues.stringPropertyNames().toArray(new String[0]);
    }

    private boolean write() {
        try (OutputStream out = new FileOutputStream(mFile)) {
            mValues.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
