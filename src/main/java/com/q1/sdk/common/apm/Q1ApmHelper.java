package com.q1.sdk.common.apm;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

/**
 * The SDK's side of the APM module: sends its log files when the player gives feedback.
 */
public class Q1ApmHelper extends Q1Object.Q1OtherObject {

    /**
     * Reports each APM log file (LogUtils, e.g. the block log) through the report pipeline, with
     * the feedback's ext map, then deletes it. Runs on the IO pool.
     */
    public static void uploadLogFile(final HashMap<String, Object> ext) {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                File dir = LogUtils.logDir();
                File[] files = dir == null ? null : dir.listFiles();
                if (files == null || files.length == 0) {
                    Q1LogUtils.d(getTag(), "uploadLogFile: no log file");
                    return;
                }
                for (File file : files) {
                    try {
                        String log = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                                .action("uploadLogFile")
                                .params("file_name", file.getName())
                                .params("log", log)
                                .ext(ext == null ? new HashMap<String, Object>() : ext)
                                .target(ReportTarget.BC_USER)
                                .track();
                        file.delete();
                    } catch (Exception e) {
                        Q1LogUtils.e(getTag(), "uploadLogFile " + file.getName() + " failed: " + e);
                    }
                }
            }
        });
    }
}
