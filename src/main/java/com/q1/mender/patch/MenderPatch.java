/*
 * Runs the hot-patch cycle for one menderId on the IO pool. doFetchPatch asks the server for patch
 * info and stops early on a failed request, a blacklisted device, no patch or the version already
 * installed. Otherwise it downloads the file to patch_<version>.tmp and checks its size;
 * parsePatch then checks the md5, and installPatch renames the file to patch_<version>.jar and
 * records it through SpHelper. The outcome of each step goes to the PatchReporter given to the
 * builder, which must be set before fetchPatch runs. The patchInfo field carries the server answer
 * from doFetchPatch into parsePatch and installPatch.
 */
package com.q1.mender.patch;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.HttpHelper;
import com.q1.common.net.httpconnection.entity.DownloadResponse;
import com.q1.common.net.httpconnection.entity.HttpResponse;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.CommLogUtils;
import com.q1.mender.patch.entity.ReportParams;
import com.q1.mender.patch.helper.SpHelper;
import com.q1.mender.patch.reporter.PatchReporter;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * 一个 menderId 的热更：向后台查询热更开关和匹配条件的补丁，下载、校验并保存补丁，记录其版本号，
 * 每一步的结果交给 PatchReporter。补丁类的加载由宿主的 dex 加载器完成，不在这里。
 */
public class MenderPatch {

    /**
     * 热更开关，result 为 true 时开启
     */
    public static final String SWITCH_PATH = "/api/v1/mender/switch";

    /**
     * 补丁信息，参数为各匹配条件和 menderId。result 为 {"inBlackList":false,"version":3,"url":"...",
     * "size":1024,"md5":"..."}，没有匹配的补丁时没有 version
     */
    public static final String PATCH_INFO_PATH = "/api/v1/mender/patch";

    /**
     * Origin of a file passed to parsePatch. FROM_NET files are md5-checked and installed;
     * FROM_DEBUG files are only checked to exist and be non-empty.
     */
    private static final int FROM_NET = 1;
    private static final int FROM_DEBUG = 2;

    // 与 Q1Mender 读取黑名单状态的 SharedPreferences 相同
    private static final String SP_NAME = "Mender";
    /**
     * Stored as 1 or 0, and rewritten on every patch-info answer that parses.
     */
    private static final String IN_BLACK_LIST_KEY = "IN_BLACK_LIST_KEY";
    /**
     * Last answer of the switch query, returned when a later query fails.
     */
    private static final String MENDER_OPEN_KEY = "MENDER_OPEN_KEY";

    /**
     * Milliseconds menderIsOpen waits for the switch request before it falls back to the stored
     * value.
     */
    private static final long SWITCH_TIMEOUT = 5000;

    private final Application app;
    private final String domain;
    private boolean debug;
    private String baseVersion;
    private PatchReporter patchReporter;
    private String menderId;
    /**
     * Insertion-ordered, so request parameters keep the order in which conditions were added.
     */
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    /**
     * 正在下载的补丁信息，解析网络补丁时用于校验
     */
    private JSONObject patchInfo;

    private MenderPatch(Application application, boolean debug, String domain) {
        this.app = application;
        this.debug = debug;
        // A null domain becomes empty, which turns off the switch query. Trailing slashes are
        // stripped so that domain plus path has one slash, e.g. "a.com//" becomes "a.com".
        String host = domain == null ? "" : domain;
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        this.domain = host;
    }

    public static MenderPatch init(Application application, boolean debug, String domain) {
        return new MenderPatch(application, debug, domain);
    }

    /**
     * 向后台查询热更开关，在 IO 线程请求并等待结果。请求失败时使用上次查询的结果，从未查询成功时为关闭
     */
    public boolean menderIsOpen() {
        SharedPreferences sp = app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // With no domain, no request is made and the stored answer (false if none) is returned.
        if (!TextUtils.isEmpty(domain)) {
            final Map<String, Object> params = new HashMap<>();
            params.put("package_name", app.getPackageName());
            // The request runs as a FutureTask on the IO pool so that this thread can bound its
            // wait with get(timeout). A timeout, a failed request or a body that won't parse all
            // land in the catch; the task is not cancelled and a late result is ignored.
            FutureTask<HttpResponse> task = new FutureTask<>(new Callable<HttpResponse>() {
                @Override
                public HttpResponse call() {
                    return HttpHelper.getInstance().getHttpClient().execute("get", domain + SWITCH_PATH, params, null);
                }
            });
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(task);
            try {
                JSONObject body = new JSONObject(task.get(SWITCH_TIMEOUT, TimeUnit.MILLISECONDS).getBody());
                // Only a body with succeed true and a result key updates the stored value; any
                // other answer falls through to the last stored one.
                if (body.optBoolean("succeed") && body.has("result")) {
                    boolean open = body.optBoolean("result");
                    sp.edit().putBoolean(MENDER_OPEN_KEY, open).apply();
                    return open;
                }
            } catch (Exception e) {
                CommLogUtils.w(Q1Tag.Q1_MENDER, "MenderPatch.menderIsOpen() failed: " + e);
            }
        }
        return sp.getBoolean(MENDER_OPEN_KEY, false);
    }

    public MenderPatch baseVersion(String baseVersion) {
        // Sent as base_version with each patch query.
        this.baseVersion = baseVersion;
        return this;
    }

    public MenderPatch patchReporter(PatchReporter patchReporter) {
        this.patchReporter = patchReporter;
        return this;
    }

    public MenderPatch debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * 查询补丁时作为参数发给后台，同名条件后加的覆盖先加的
     */
    public MenderPatch addCondition(String key, Object value) {
        conditions.put(key, value);
        return this;
    }

    public MenderPatch menderId(String menderId) {
        this.menderId = menderId;
        return this;
    }

    public String getMenderId() {
        return menderId;
    }

    /**
     * 在 IO 线程查询补丁信息，有新补丁时下载、校验并安装
     */
    public void fetchPatch(final String appId, final String pid, final String deviceId) {
        // Returns at once. Any exception in the query, the download or a reporter callback is only
        // logged, with the menderId.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                try {
                    doFetchPatch(appId, pid, deviceId);
                } catch (Exception e) {
                    CommLogUtils.e(Q1Tag.Q1_MENDER, "MenderPatch.fetchPatch() failed, menderId: " + menderId + ", " + e);
                }
            }
        });
    }

    private synchronized void doFetchPatch(String appId, String pid, String deviceId) throws Exception {
        // Conditions are copied first, so a condition named menderId, base_version, appid, pid or
        // uuid is overwritten by the fixed keys below.
        Map<String, Object> params = new LinkedHashMap<>(conditions);
        params.put("menderId", menderId);
        params.put("base_version", baseVersion);
        params.put("appid", appId);
        params.put("pid", pid);
        params.put("uuid", deviceId);
        HttpResponse response = HttpHelper.getInstance().getHttpClient()
                .execute("get", domain + PATCH_INFO_PATH, params, null);
        if (debug) {
            CommLogUtils.d(Q1Tag.Q1_MENDER, "MenderPatch patch info: " + response);
        }
        JSONObject info = null;
        // A non-200 code, succeed false or a missing result object all count as a failed request.
        if (response.getCode() == 200) {
            JSONObject body = new JSONObject(response.getBody());
            if (body.optBoolean("succeed")) {
                info = body.optJSONObject("result");
            }
        }
        if (info == null) {
            patchReporter.onUpdateCheck(new ReportParams(ReportParams.CODE_REQUEST_FAILED));
            return;
        }

        boolean inBlackList = info.optBoolean("inBlackList");
        // Saved before it is acted on, so the stored flag follows the latest answer, including a
        // reset to 0.
        app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putInt(IN_BLACK_LIST_KEY, inBlackList ? 1 : 0).apply();
        if (inBlackList) {
            patchReporter.onUpdateCheck(new ReportParams(ReportParams.CODE_IN_BLACK_LIST));
            return;
        }
        // A missing version reads as 0 and is treated as no patch.
        int version = info.optInt("version");
        if (version <= 0) {
            patchReporter.onUpdateCheck(new ReportParams(ReportParams.CODE_NO_PATCH));
            return;
        }
        // Only an equal version is skipped. A lower server version still replaces a higher
        // installed one, e.g. with 5 installed, an answer of 3 installs 3.
        if (version == SpHelper.getPatchVersion(menderId)) {
            patchReporter.onUpdateCheck(new ReportParams(ReportParams.CODE_PATCH_INSTALLED));
            return;
        }
        patchReporter.onUpdateCheck(new ReportParams(ReportParams.CODE_OK));

        // Downloaded under a .tmp name in the menderId folder, so the .jar name is only ever given
        // by the rename in installPatch.
        File file = new File(getPatchDir(), "patch_" + version + ".tmp");
        DownloadResponse download = HttpHelper.getInstance().getHttpClient()
                .download(info.optString("url"), null, file.getAbsolutePath(), null);
        // Either a non-200 code or an error object counts as failure, and the partial file is
        // deleted.
        if (download.getCode() != 200 || download.getError() != null) {
            file.delete();
            patchReporter.onDownloadFailed(new ReportParams(ReportParams.CODE_DOWNLOAD_FAILED));
            return;
        }
        // A size of 0 or a missing size skips this check; the md5 is still checked later.
        long size = info.optLong("size");
        if (size > 0 && file.length() != size) {
            file.delete();
            patchReporter.onDownloadFailed(new ReportParams(ReportParams.CODE_SIZE_MISMATCH));
            return;
        }
        patchReporter.onDownloadSucceed(new ReportParams(ReportParams.CODE_OK));

        // parsePatch and installPatch read md5 and version from this field, not from a parameter,
        // so it must be set before the call.
        patchInfo = info;
        parsePatch(file, FROM_NET);
    }

    /**
     * 校验补丁文件：网络补丁按补丁信息里的 md5 校验，通过后安装。debug 补丁（from 为 2）没有补丁信息，
     * 只检查文件，不安装也不记录版本号
     */
    private void parsePatch(File file, int from) {
        // Applies to both origins: a missing, non-regular or empty file fails before any hashing.
        if (!file.isFile() || file.length() == 0) {
            patchReporter.onParseFailed(new ReportParams(ReportParams.CODE_FILE_INVALID));
            return;
        }
        if (from == FROM_NET) {
            String md5 = patchInfo.optString("md5");
            // An empty expected md5 fails. A read error also fails, because md5() then returns an
            // empty string that can't equal the non-empty expected value. The file is deleted in
            // both cases.
            if (TextUtils.isEmpty(md5) || !md5.equalsIgnoreCase(md5(file))) {
                file.delete();
                patchReporter.onParseFailed(new ReportParams(ReportParams.CODE_MD5_MISMATCH));
                return;
            }
        }
        patchReporter.onParseSucceed(new ReportParams(ReportParams.CODE_OK));
        if (from == FROM_DEBUG) {
            CommLogUtils.d(Q1Tag.Q1_MENDER, "MenderPatch debug patch parsed: " + file.getAbsolutePath());
            return;
        }
        // The version comes from the same info whose md5 just matched.
        installPatch(file, patchInfo.optInt("version"));
    }

    /**
     * 把补丁文件保存为 menderId 目录下的 patch_<version>.jar，删除之前安装的补丁，记录版本号和路径
     */
    private void installPatch(File file, int version) {
        File patch = new File(getPatchDir(), "patch_" + version + ".jar");
        // Read before the rename so the previous jar can be deleted afterwards, unless its path
        // equals the new jar's path.
        String oldPath = SpHelper.getPatchPath(menderId);
        patch.delete();
        // On failure the temp file is dropped and the stored version and path stay as they were.
        if (!file.renameTo(patch)) {
            file.delete();
            patchReporter.onInstallFailed(new ReportParams(ReportParams.CODE_INSTALL_FAILED));
            return;
        }
        if (oldPath != null && !oldPath.equals(patch.getAbsolutePath())) {
            new File(oldPath).delete();
        }
        // Recorded only once the jar is in place, so the stored path names a file that was renamed
        // successfully.
        SpHelper.savePatch(menderId, version, patch.getAbsolutePath());
        CommLogUtils.i(Q1Tag.Q1_MENDER, "MenderPatch installed, menderId: " + menderId + ", version: " + version);
        patchReporter.onInstallSucceed(new ReportParams(ReportParams.CODE_OK));
    }

    private File getPatchDir() {
        // Resolves to files/mender/<menderId>. mkdirs runs on each call and does nothing when the
        // folder already exists.
        File dir = new File(app.getFilesDir(), "mender" + File.separator + menderId);
        dir.mkdirs();
        return dir;
    }

    /**
     * Returns the lowercase hex MD5 of the file (32 characters), reading it in 8 KB chunks; any
     * exception yields an empty string.
     */
    private static String md5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff maps a negative byte into 0..255 so that %02x prints two
                // digits, e.g. byte -1 prints "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
