/*
 * Stand-in for the ThinkingData analytics SDK instance (the vendor SDK is not served by any
 * registry). One instance per project app id. It sends nothing: it records what it is given
 * (events with the super properties added, user property writes, login and logout), for tests
 * to read with getInstance(appId).getRecords().
 */
package cn.thinkingdata.analytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThinkingAnalyticsSDK {
    private static final Map<String, ThinkingAnalyticsSDK> INSTANCES = new ConcurrentHashMap<>();

    private final TDConfig config;
    private final List<Record> records = new CopyOnWriteArrayList<>();
    private JSONObject superProperties = new JSONObject();
    private volatile String distinctId = UUID.randomUUID().toString();
    private volatile String accountId = "";

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
    }

    /**
     * The instance of the config's project, made on first use.
     */
    public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        ThinkingAnalyticsSDK instance = INSTANCES.get(config.appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(config);
            INSTANCES.put(config.appId, instance);
        }
        return instance;
    }

    /**
     * The started instance of the project, null when none.
     */
    public static ThinkingAnalyticsSDK getInstance(String appId) {
        return appId == null ? null : INSTANCES.get(appId);
    }

    public TDConfig getConfig() {
        return config;
    }

    public void identify(String identity) {
        this.distinctId = identity;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void login(String accountId) {
        this.accountId = accountId == null ? "" : accountId;
        records.add(new Record("login", this.accountId, new JSONObject()));
    }

    public void logout() {
        this.accountId = "";
        records.add(new Record("logout", "", new JSONObject()));
    }

    /**
     * Records the event with the super properties, then the given ones (which win on a shared
     * key).
     */
    public void track(String eventName, JSONObject properties) {
        JSONObject all = new JSONObject();
        synchronized (this) {
            merge(all, superProperties);
        }
        merge(all, properties);
        records.add(new Record("track", eventName, all));
    }

    public void userSet(JSONObject properties) {
        records.add(new Record("user_set", "", copy(properties)));
    }

    public void userSetOnce(JSONObject properties) {
        records.add(new Record("user_setOnce", "", copy(properties)));
    }

    public void userAdd(JSONObject properties) {
        records.add(new Record("user_add", "", copy(properties)));
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
    }

    public synchronized void clearSuperProperties() {
        superProperties = new JSONObject();
    }

    public synchronized JSONObject getSuperProperties() {
        return copy(superProperties);
    }

    /**
     * The properties the SDK adds by itself to each event.
     */
    public JSONObject getPresetProperties() {
        JSONObject preset = new JSONObject();
        try {
            preset.put("#os", "Android");
            preset.put("#distinct_id", distinctId);
        } catch (JSONException ignored) {
        }
        return preset;
    }

    /**
     * Everything given so far, oldest first.
     */
    public List<Record> getRecords() {
        return new ArrayList<>(records);
    }

    private static JSONObject copy(JSONObject source) {
        JSONObject target = new JSONObject();
        merge(target, source);
        return target;
    }

    private static void merge(JSONObject target, JSONObject source) {
        if (source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                target.put(key, source.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * One thing the instance was given: type ("track", "user_set", "user_setOnce", "user_add",
     * "login", "logout"), the event name or account id, the properties.
     */
    public static class Record {
        public final String type;
        public final String name;
        public final JSONObject properties;

        Record(String type, String name, JSONObject properties) {
            this.type = type;
            this.name = name;
            this.properties = properties;
        }

        @Override
        public String toString() {
            return type + " " + name + " " + properties;
        }
    }
}
