/*
 * Records SDK calls and callbacks as JSON for automated testing and writes the growing log to a
 * file. Each public set...DataCall or set...DataCallback wrapper fixes an event type (0 for a call
 * made into the SDK, 1 for a callback from it) and a sort group, then hands off to setSDKData.
 * setSDKData does nothing unless the stored q1_auto_test flag is "1". Entries pile up in one
 * static JSONArray for the life of the process, and every new entry rewrites sdkApiData.json in
 * the external cache directory with the whole array. Separate helpers write bytes or text into the
 * public Downloads folder, and each method first offers its call to PatchProxy and returns early
 * when a patch handles it.
 */
package com.q1.sdk.autotest;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.SpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.plugin.utils.SDKLogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通过此处可以获取到接口数据,模拟SDK的调用和回调
 * 将接口生成一个json数据
 */
public class ApiTestingData {
    /**
     * Fixed name, so each write replaces the same file instead of creating one file per entry.
     */
    private static final String FILE_NAME = "sdkApiData.json";

    //主动调用SDK 接口
    private static final int CALL_TYPE = 0;

    //回调 接口
    private static final int CALL_BACK_TYPE = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all calls and never cleared here, so the file always holds every entry recorded
     * since the class loaded, in the order recorded.
     */
    private static JSONArray jsonArray = new JSONArray();

    //区分接口的排序
    public static final int SORT_INIT = 1000;
    /**
     * The group value is stored as sortId on each entry; the code never reorders the array, so
     * entries stay in insertion order whatever their group.
     */
    public static final int SORT_LOGIN = 2000;//接口分组 2000
    public static final int SORT_PAY = 3000;//接口分组 3000

    // 获取当前方法名
    public static String getCurrentMethodName() {
        // If a patch handles this call, its result is returned and the stack walk below is
        // skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 231, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // 获取堆栈信息
        StackTraceElement[] stackTraces = new Throwable().getStackTrace();
        // 索引 0 是 getCurrentMethodName 本身，索引 1 是上一层调用者
        if (stackTraces.length >= 2) {
            // Frame 0 is this method, so if a method named login calls it, frame 1 yields "login".
            return stackTraces[1].getMethodName();
        }
        // Reached only when the trace has fewer than two frames.
        return "UnknownCaller";
    }


    /**
     * 主动调用SDK初始化数据
     */
    public static void setSDKInitDataCall(String functionName, String callbackParams) {
        if (PatchProxy.proxy(new Object[]{functionName, callbackParams}, null, changeQuickRedirect, true, 232, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Event type 0 (CALL_TYPE) in group 1000; the other five wrappers differ only in this pair
        // of values.
        setSDKData(functionName, callbackParams, CALL_TYPE, SORT_INIT);
    }

    /**
     * 主动调用Login数据
     */
    public static void setSDKLoginDataCall(String functionName, String callbackParams) {
        if (PatchProxy.proxy(new Object[]{functionName, callbackParams}, null, changeQuickRedirect, true, 233, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setSDKData(functionName, callbackParams, CALL_TYPE, SORT_LOGIN);
    }

    /**
     * 主动调用 支付 数据
     */
    public static void setSDKPayDataCall(String functionName, String callbackParams) {
        if (PatchProxy.proxy(new Object[]{functionName, callbackParams}, null, changeQuickRedirect, true, 234, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setSDKData(functionName, callbackParams, CALL_TYPE, SORT_PAY);
    }

    /**
     * 回调 初始化数据
     */
    public static void setSDKInitDataCallback(String functionName, String callbackParams) {
        if (PatchProxy.proxy(new Object[]{functionName, callbackParams}, null, changeQuickRedirect, true, 235, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Event type 1 marks a callback from the SDK rather than a call into it; for example, a
        // login callback is stored as eventType 1, sortId 2000.
        setSDKData(functionName, callbackParams, CALL_BACK_TYPE, SORT_INIT);
    }

    /**
     * 回调 登录调数据
     */
    public static void setSDKLoginDataCallback(String functionName, String callbackParams) {
        if (PatchProxy.proxy(new Object[]{functionName, callbackParams}, null, changeQuickRedirect, true, 236, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setSDKData(functionName, callbackParams, CALL_BACK_TYPE, SORT_LOGIN);
    }

    /**
     * 回调 支付调数据
     */
    public static void setSDKPayDataCallback(String functionName, String callbackParams) {
        if (PatchProxy.proxy(new Object[]{functionName, callbackParams}, null, changeQuickRedirect, true, 237, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setSDKData(functionName, callbackParams, CALL_BACK_TYPE, SORT_PAY);
    }

    /**
     * Builds one entry, appends it to the shared array and rewrites the cache file; timeType is
     * stored as sortId, and eventType separates calls (0) from callbacks (1).
     */
    public static void setSDKData(String functionName, String callbackParams, int eventType, int timeType) {
        if (PatchProxy.proxy(new Object[]{functionName, callbackParams, Integer.valueOf(eventType), Integer.valueOf(timeType)}, null, changeQuickRedirect, true, 238, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SDKLogUtils.d("ApiTestingData.setSDKData functionName = " + functionName);
        SDKLogUtils.d("ApiTestingData.setSDKData callbackParams = " + callbackParams);
        // The flag is read on every call rather than kept here, so each entry is checked against
        // whatever value SpUtils returns at that moment.
        String q1Account = SpUtils.getString("q1_auto_test");
        if (!"1".equals(q1Account)) {
            Log.d("TAG", "ApiTestingData.saveOrUpdateJsonToCache,没有开启自动化测试");
            return;
        }
        try {
            // obj is a top-level wrapper rebuilt each time; only objCallback becomes a new array
            // element.
            JSONObject obj = new JSONObject();
            JSONObject objCallback = new JSONObject();
            obj.put("OS", "Android");
            obj.put("sdkType", "CN");
            objCallback.put("sortId", timeType);
            objCallback.put("functionName", functionName);
            objCallback.put("eventType", eventType);
            objCallback.put("time", System.currentTimeMillis());
            // callbackParams must parse as a JSON object; otherwise the JSONException is thrown
            // here, before the put below, so the entry is not appended and no file is written.
            objCallback.put("callbackParams", new JSONObject(callbackParams));
            jsonArray.put(objCallback);
            // The whole accumulated array is attached, so with three recorded entries the written
            // JSON has OS, sdkType and a result array of three objects.
            obj.put("result", jsonArray);
            // Runs synchronously on the calling thread and writes the full array each time, so the
            // cost grows with the number of recorded entries.
            saveJsonToCache(Q1ContextWrapper.getContext(), obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes data to Downloads or a subfolder of it, replacing any file of the same name, and
     * returns the File on success or null on an IOException.
     */
    public static Object saveBytesToDownload(Context context, String fileName, byte[] data, String mimeType, String relativeSubDir) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, fileName, data, mimeType, relativeSubDir}, null, changeQuickRedirect, true, 241, new Class[]{Context.class, String.class, byte[].class, String.class, String.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // 2) 可选子目录
        File targetDir = downloads;
        // A null, empty or whitespace-only subdirectory writes straight into Downloads; for
        // example, "logs" gives Downloads/logs/fileName.
        if (relativeSubDir != null && !relativeSubDir.trim().isEmpty()) {
            targetDir = new File(downloads, relativeSubDir);
        }
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        // 3) 创建目标文件（如存在则覆盖）
        File outFile = new File(targetDir, fileName);
        // 4) 写入内容
        try (FileOutputStream fos = new FileOutputStream(outFile, false)) {
            // The stream was opened with append set to false, so existing content is truncated;
            // try-with-resources closes it on both the success and failure paths.
            fos.write(data);
            fos.flush();
            SDKLogUtils.d("ApiTestingData.saveOrUpdateJsonToCache JSON写入成功，路径：" + outFile.getAbsolutePath());
            return outFile;
        } catch (IOException e) {
            e.printStackTrace();
            SDKLogUtils.e("ApiTestingData.saveOrUpdateJsonToCache  写入失败：" + e.getMessage());
            return null;
        }
    }

    public static Object saveTextToDownload(Context context, String fileName, String content, String relativeSubDir) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, fileName, content, relativeSubDir}, null, changeQuickRedirect, true, 240, new Class[]{Context.class, String.class, String.class, String.class}, Object.class);
        // Encodes content with the platform default charset and delegates with the mime type
        // text/plain; a null content throws here before any file work.
        return proxy.isSupported ? proxy.result : saveBytesToDownload(context, fileName, content.getBytes(), "text/plain", relativeSubDir);
    }


    // 保存JSON数据到外部cache目录（覆盖原文件）
    private static void saveJsonToCache(Context context, String content) {
        // If a patch handles this call, nothing is written.
        if (PatchProxy.proxy(new Object[]{context, content}, null, changeQuickRedirect, true, 239, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Null when shared storage is unavailable; the entry then stays in memory only and is
        // included in the next successful write.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            SDKLogUtils.d("ApiTestingData.saveJsonToCache, cacheDir is null");
            return;
        }
        File file = new File(cacheDir, FILE_NAME);

        FileOutputStream fos = null;
        try {
            // 确保文件存在
            if (!file.exists()) {
                // A creation failure is only logged; the FileOutputStream below then either
                // creates the file itself or fails with an IOException.
                boolean created = file.createNewFile();
                SDKLogUtils.d(created ? "ApiTestingData.saveOrUpdateJsonToCache 文件创建成功" : "ApiTestingData.saveOrUpdateJsonToCache 文件创建失败");
            } else {
                SDKLogUtils.d("ApiTestingData.saveOrUpdateJsonToCache, 文件已存在，准备更新");
            }
            // 覆盖写入
            fos = new FileOutputStream(file, false);
            // Explicit UTF-8 keeps non-ASCII text in the parameters intact regardless of the
            // default charset.
            fos.write(content.getBytes("UTF-8"));
            fos.flush();
            SDKLogUtils.d("ApiTestingData.saveOrUpdateJsonToCache JSON写入成功，路径：" + file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            SDKLogUtils.e("ApiTestingData.saveOrUpdateJsonToCache  写入失败：" + e.getMessage());
        } finally {
            // Closed in finally so a failed write still releases the stream; an error on close is
            // ignored because the outcome of the write has already been logged.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // 忽略关闭异常
                }
            }
        }
    }
}
