/*
 * Collects what the integration-check page shows and returns each group as JSON text. The data
 * comes from the SDK's cached repositories, the package manager and class lookups. Unity events
 * are kept in a static list that setUnitySDKEvent appends to and getUnitySDKEventInfo reads. Both
 * are synchronized on the class, so a read never sees the list mid-change. The other getters keep
 * no state and read their values at call time; on a JSONException they print it and still return
 * the object built so far.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.Q1HelperEntity;
import com.q1.sdk.common.entity.UnitySDKEventEntity;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The facts the integration-check web page asks for, each as JSON text.
 */
public class Q1HelperUtils {
    /**
     * Third-party SDKs the check page lists: name and a class that is present when the SDK is.
     */
    private static final String[][] THIRD_SDKS = {
            {"wechat", "com.tencent.mm.opensdk.openapi.WXAPIFactory"},
            {"qq", "com.tencent.tauth.Tencent"},
            {"taptap", "com.taptap.sdk.login.TapTapLogin"},
            {"alipay", "com.alipay.sdk.app.OpenAuthTask"},
            {"x5", "com.tencent.smtt.sdk.QbSdk"},
            {"toutiao", "com.bytedance.applog.InitConfig"},
            {"kuaishou", "com.kwai.monitor.log.TurboAgent"},
            {"gdt", "com.qq.gdt.action.GDTAction"},
            {"baidu", "com.baidu.mobads.action.BaiduAction"},
            {"uc", "com.gism.sdk.GismSDK"}
    };

    /**
     * Events are only appended, in arrival order, and never removed, so the list grows for the
     * life of the process. It is touched only under the class lock.
     */
    private static final List<UnitySDKEventEntity> UNITY_EVENTS = new ArrayList<>();

    public static synchronized void setUnitySDKEvent(UnitySDKEventEntity event) {
        if (event != null) {
            UNITY_EVENTS.add(event);
        }
    }

    /**
     * Returns [] when no event was recorded. Otherwise each event becomes one object with
     * eventName and eventContent, in the order the events were added.
     */
    public static synchronized String getUnitySDKEventInfo() {
        JSONArray array = new JSONArray();
        try {
            for (UnitySDKEventEntity event : UNITY_EVENTS) {
                // JSONObject.put drops a key whose value is null, so an event without content
                // gives an object holding only eventName.
                array.put(new JSONObject().put("eventName", event.getEventName())
                        .put("eventContent", event.getEventContent()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * The game's ids and the SDK version.
     */
    public static String getSdkKeyInfo() {
        JSONObject json = new JSONObject();
        try {
            // Each repository is fetched from CacheFactory on every call, so the JSON reflects the
            // values cached at that moment.
            GameConfigRepository gameConfig = CacheFactory.obtainRepository(GameConfigRepository.class);
            json.put("appId", gameConfig.getAppId());
            // The pid is sent as a string, whatever type getPid returns.
            json.put("pid", String.valueOf(gameConfig.getPid()));
            json.put("uuid", CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
            json.put("sdkVersion", AppUtils.getVersion());
            json.put("packageName", AppUtils.getPackName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The backend environment and domain in use.
     */
    public static String getSdkEnvironmInfo() {
        JSONObject json = new JSONObject();
        try {
            GameConfigRepository gameConfig = CacheFactory.obtainRepository(GameConfigRepository.class);
            json.put("environment", gameConfig.getEnvironment());
            json.put("debug", gameConfig.isDebugEnvironment());
            json.put("domain", CacheFactory.obtainRepository(ConfigRepository.class).getDomain());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * How the last settings fetch ended and the settings version.
     */
    public static String getSdkLocalInfo() {
        JSONObject json = new JSONObject();
        try {
            ConfigRepository config = CacheFactory.obtainRepository(ConfigRepository.class);
            // Without a stored result entity, the three config detail keys are left out.
            // configSuccess and configVersion are still written.
            Q1HelperEntity result = config.getConfigResultEntity();
            if (result != null) {
                json.put("configCode", result.getCode());
                json.put("configMessage", result.getMessage());
                json.put("configTime", result.getTime());
            }
            json.put("configSuccess", config.getConfigSuc());
            json.put("configVersion", config.getConfigVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Which third-party SDKs are packed into the app.
     */
    public static String getSdkThirdInfo() {
        JSONObject json = new JSONObject();
        try {
            for (String[] sdk : THIRD_SDKS) {
                // Class.forName succeeds only when the SDK's marker class is packed in the app, so
                // each name maps to true or false. The one-argument forName also initializes the
                // class it finds.
                json.put(sdk[0], hasClass(sdk[1]));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Whether the game has made the calls the SDK needs first.
     */
    public static String getSdkApiInfo() {
        JSONObject json = new JSONObject();
        try {
            // init holds the result of checkInited on the cached ConfigUseCase. setMainActivity is
            // true once Q1ContextWrapper holds a main activity.
            json.put("init", CacheFactory.obtainUseCase(ConfigUseCase.class).checkInited());
            json.put("setMainActivity", Q1ContextWrapper.getMainActivity() != null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Each permission the app asks for, and whether it is granted.
     */
    public static String getSdkPermissionInfo() {
        JSONObject json = new JSONObject();
        Context context = Q1ContextWrapper.getContext();
        try {
            // GET_PERMISSIONS makes the PackageInfo carry requestedPermissions. A
            // NameNotFoundException leaves the object empty, which is printed as {}.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests no permission.
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    // Outside an IPC call, checkCallingOrSelfPermission checks the app's own
                    // process. A permission that is declared but not granted at runtime maps to
                    // false.
                    json.put(permission, context.checkCallingOrSelfPermission(permission)
                            == PackageManager.PERMISSION_GRANTED);
                }
            }
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private static boolean hasClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
