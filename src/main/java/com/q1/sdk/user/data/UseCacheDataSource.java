/*
 * Reads a saved account record from a Java-serialized file named "account" in the app-private
 * "q1sdk" directory. getAccountHistoryFile resolves that file through the application context held
 * by ContextRepository and creates the directory and an empty file when missing. queryCache
 * deserializes the record as AccountInfo and re-encodes it as JSON, while recoverAccountHistory
 * returns the deserialized object itself. Both read paths catch every exception, log it and return
 * null, so an empty freshly created file, which ObjectInputStream cannot open, ends in null.
 */
package com.q1.sdk.user.data;

import android.content.Context;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.ObjectUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AccountInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * 功能描述：旧版本使用的数据源，此处只保留了旧的读取代码
 */
@Deprecated
public class UseCacheDataSource {
    private static Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     * Creates the directory or file when missing, so callers always receive a File; a failed
     * create is only logged, and the later read then fails.
     */
    private static File getAccountHistoryFile() {
        File dir = CacheFactory.obtainRepository(ContextRepository.class)
                .getApplicationContext().getDir("q1sdk", Context.MODE_PRIVATE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File historyFile = new File(dir, "account");
        Q1LogUtils.d(getTag(), "getAccountHistoryFile() " + historyFile.exists()
                + " account historyFile:" + historyFile.getName());
        if (!historyFile.exists()) {
            try {
                historyFile.createNewFile();
            } catch (IOException e) {
                Q1LogUtils.d(getTag(), "getAccountHistoryFile() createNewFile error:" + e.toString());
            }
        }
        return historyFile;
    }

    /**
     * A non-AccountInfo object fails the cast inside the try, so it yields null just like an empty
     * or unreadable file.
     */
    public static String queryCache() {
        ObjectInputStream inputStream = null;
        FileInputStream fileStream = null;
        String info = null;
        try {
            File historyFile = getAccountHistoryFile();
            if (historyFile == null) {
                return null;
            }
            fileStream = new FileInputStream(historyFile);
            inputStream = new ObjectInputStream(fileStream);
            info = GsonUtils.toJson((AccountInfo) inputStream.readObject());
            Q1LogUtils.d(getTag(), "获取 Cache 用户列表成功.");
        } catch (Exception e) {
            new AccountInfo();
            Q1LogUtils.w(getTag(), "获取 Cache 用户列表失败, msg = " + e.toString());
        } finally {
            ObjectUtils.closeQuietly(inputStream);
            ObjectUtils.closeQuietly(fileStream);
        }
        return info;
    }

    /**
     * Returns whatever object the file holds, or null when the file is null or any read error
     * occurs, which is only logged.
     */
    private static Object readFileObject(File file) {
        Object obj = null;
        ObjectInputStream inputStream = null;
        FileInputStream fileStream = null;
        if (file != null) {
            try {
                fileStream = new FileInputStream(file);
                inputStream = new ObjectInputStream(fileStream);
                obj = inputStream.readObject();
            } catch (Exception e) {
                Q1LogUtils.d(getTag(), "readFileObject()：" + e.toString());
            } finally {
                ObjectUtils.closeQuietly(inputStream);
                ObjectUtils.closeQuietly(fileStream);
            }
        }
        return obj;
    }

    public static AccountInfo recoverAccountHistory() {
        Object obj = readFileObject(getAccountHistoryFile());
        // The instanceof check turns a stored object of another type into null instead of a cast
        // failure.
        return obj instanceof AccountInfo ? (AccountInfo) obj : null;
    }

}
