package com.q1.sdk.apm.log;

import android.content.Context;
import android.util.Log;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.apm.utils.TimeSync;
import com.q1.sdk.apm.utils.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Logging of the APM module: logcat, and log files (one per name, appended) in the app's files
 * dir under "q1_apm_log", which Q1ApmHelper.uploadLogFile sends.
 */
public class LogUtils {
    private static final String DIR = "q1_apm_log";

    public static void d(ApmTag tag, String msg) {
        Log.d(tag.name(), msg);
    }

    /**
     * The folder of the log files (null before the SDK has a context).
     */
    public static File logDir() {
        Context context = Q1ContextWrapper.getContext();
        return context == null ? null : new File(context.getFilesDir(), DIR);
    }

    /**
     * Appends "time title\r\ncontent\r\n" to the log file fileName.
     */
    public static synchronized void write2File(String fileName, String title, String content) {
        File dir = logDir();
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return;
        }
        String entry = TimeUtils.getDate2(TimeSync.currentTimeMillis()) + " " + title + "\r\n" + content + "\r\n";
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName), true)) {
            out.write(entry.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(ApmTag.Q1_APM_BLOCK.name(), "write2File " + fileName + " failed: " + e);
        }
    }
}
