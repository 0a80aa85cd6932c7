/*
 * Stores the SDK's configuration values through Q1CacheUtils: the domain, host type, mender flag,
 * config result, version, success flag and the init ConfigEntity. Each is kept in shared
 * preferences under a key with the "ConfigRepository_" prefix, while the config-finished flag is
 * kept only in memory data. doMigrate copies older values from Q1SpUtils and CacheDataSource into
 * these keys, and doPreRead reads the entity once ahead of use. Every method first calls
 * PatchProxy and, when the result is supported, returns the proxy's result instead of running its
 * own body. getInitConfigEntity checks the flag set by setConfigFinish to decide whether a missing
 * entity is reported as an error or only logged as a warning.
 */
package com.q1.sdk.common.repository;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.entity.Q1HelperEntity;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.repository.cache.CacheDataSource;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;

public class ConfigRepository extends AbsRepository {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_PRE = "ConfigRepository_";
    private static final String SP_KEY_DOMAIN = KEY_PRE + "Domain";
    private static final String SP_KEY_HOST_TYPE = KEY_PRE + "HostType";
    private static final String SP_KEY_MENDER = KEY_PRE + "Mender";
    private static final String SP_KEY_CONFIG_RESULT = KEY_PRE + "ConfigResult";
    private static final String SP_KEY_CONFIG_VERSION = KEY_PRE + "ConfigVersion";
    private static final String SP_KEY_CONFIG_SUCCESS = KEY_PRE + "ConfigSuccess";
    private static final String M_KEY_GET_CONFIG_FINISH = KEY_PRE + "GetConfigFinish";
    private static final String SP_KEY_INIT_CONFIG_ENTITY = KEY_PRE + "InitConfigEntity";

    /**
     * Set the first time a missing entity is reported after config has finished, so
     * CONFIG_FROM_NEW_CONFIG_ENTITY is sent at most once per instance; later misses fall through
     * to the warning branch.
     */
    private boolean configEntityEmptyReported = false;

    @Override
    public void doMigrate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The values read from Q1SpUtils are written unconditionally, so any value already stored
        // under these keys is overwritten.
        Q1CacheUtils.setSPreferencesData(SP_KEY_DOMAIN, Q1SpUtils.getDomain());
        Q1CacheUtils.setSPreferencesData(SP_KEY_HOST_TYPE, Q1SpUtils.getHostType());
        Q1CacheUtils.setSPreferencesData(SP_KEY_MENDER, Q1SpUtils.needMender());
        //本地存储的 cache 数据迁移到 sp
        setInitConfigEntity(CacheDataSource.getCacheConfigEntity());
    }

    @Override
    public void doPreRead() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //从 sp 中提前读取一次
        getInitConfigEntity();
    }

    public Q1HelperEntity getConfigResultEntity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1389, new Class[0], Q1HelperEntity.class);
        return proxy.isSupported ? (Q1HelperEntity) proxy.result : Q1CacheUtils.getSPreferencesData(SP_KEY_CONFIG_RESULT, Q1HelperEntity.class);
    }

    public boolean getConfigSuc() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1392, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A missing value counts as false.
        Boolean bool = Q1CacheUtils.getSPreferencesData(SP_KEY_CONFIG_SUCCESS, Boolean.class);
        return bool != null && bool.booleanValue();
    }

    public String getConfigVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1391, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = Q1CacheUtils.getSPreferencesData(SP_KEY_CONFIG_VERSION, String.class);
        // A stored null or empty string comes back as "", so callers never get null from this
        // getter.
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public String getDomain() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1383, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A stored domain wins. Otherwise the value from Q1MetaUtils.hostProUrl is saved, so the
        // next call takes this first branch; if that value is empty too, it is returned as it is
        // and nothing is saved.
        String str = Q1CacheUtils.getSPreferencesData(SP_KEY_DOMAIN, String.class);
        if (!TextUtils.isEmpty(str)) {
            Q1LogUtils.i(getTag(), "config save alldomain:" + str);
            return str;
        }
        String hostProUrl = Q1MetaUtils.hostProUrl();
        if (!TextUtils.isEmpty(hostProUrl)) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_DOMAIN, hostProUrl);
            Q1LogUtils.i(getTag(), "not find host,display manifest:" + hostProUrl);
        }
        return hostProUrl;
    }

    public int getHostType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1385, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A host type that was never stored reads as 0.
        Integer num = Q1CacheUtils.getSPreferencesData(SP_KEY_HOST_TYPE, Integer.class);
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    /**
     * Synchronized so that two threads that both find no stored entity can't both pass the
     * configEntityEmptyReported check and send the report twice.
     */
    public synchronized ConfigEntity getInitConfigEntity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1397, new Class[0], ConfigEntity.class);
        if (proxy.isSupported) {
            return (ConfigEntity) proxy.result;
        }
        // The new ConfigEntity built below is never persisted. Every call that finds nothing
        // stored builds a fresh one, so callers never receive null.
        ConfigEntity configEntity = Q1CacheUtils.getSPreferencesData(SP_KEY_INIT_CONFIG_ENTITY, ConfigEntity.class);
        if (configEntity == null) {
            configEntity = new ConfigEntity();
            // Before setConfigFinish(true), a missing entity is expected and only warned about;
            // once the fetch is done, the first miss is reported and logged as an error.
            if (isGetConfigFinish() && !configEntityEmptyReported) {
                configEntityEmptyReported = true;
                Q1Logger.report(ReportConstants.CONFIG_FROM_NEW_CONFIG_ENTITY, null, getTag());
                Q1LogUtils.e(getTag(), "配置获取错误，new ConfigEntity()取值");
            } else {
                Q1LogUtils.w(getTag(), "配置configEntity为空，new ConfigEntity()取值");
            }
        }
        return configEntity;
    }

    @Override
    public Q1Tag getTag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1398, new Class[0], Q1Tag.class);
        return proxy.isSupported ? (Q1Tag) proxy.result : Q1Object.Q1InitObject.getTag();
    }

    public boolean isGetConfigFinish() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1395, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Unlike the other values, this flag lives in memory data, not in shared preferences.
        Boolean bool = Q1CacheUtils.getMemoryData(M_KEY_GET_CONFIG_FINISH, Boolean.class);
        return bool != null && bool.booleanValue();
    }

    public boolean isNeedMender() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1386, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Boolean bool = Q1CacheUtils.getSPreferencesData(SP_KEY_MENDER, Boolean.class);
        // An absent value defaults to true here, unlike getConfigSuc, which defaults to false.
        return bool == null || bool.booleanValue();
    }

    public void setConfigFinish(boolean finish) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(finish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1394, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1CacheUtils.setMemoryData(M_KEY_GET_CONFIG_FINISH, finish);
    }

    public void setConfigResultEntity(Q1HelperEntity q1HelperEntity) {
        if (PatchProxy.proxy(new Object[]{q1HelperEntity}, this, changeQuickRedirect, false, 1388, new Class[]{Q1HelperEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null entity is not written, so the previously stored result stays in place and only a
        // warning is logged.
        if (q1HelperEntity != null) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_CONFIG_RESULT, q1HelperEntity);
        } else {
            Q1LogUtils.w(getTag(), "存储的 Q1HelperEntity 失败， Q1HelperEntity对象为空");
        }
    }

    public void setConfigSuc(boolean success) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1393, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1CacheUtils.setSPreferencesData(SP_KEY_CONFIG_SUCCESS, Boolean.valueOf(success));
    }

    public void setConfigVersion(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1390, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1CacheUtils.setSPreferencesData(SP_KEY_CONFIG_VERSION, str);
    }

    public void setDomain(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1382, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty domain is ignored and the stored domain is kept.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // getDomain may itself save the manifest fallback before the comparison. An equal value
        // causes neither a bus post nor a write; a new value is posted on updateDomain first and
        // then stored.
        if (!str.equals(getDomain())) {
            LiveDataBus.get().with(BusForeverConstant.Config.updateDomain, String.class).postValue(str);
            Q1CacheUtils.setSPreferencesData(SP_KEY_DOMAIN, str);
        }
    }

    public void setHostType(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 1384, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1CacheUtils.setSPreferencesData(SP_KEY_HOST_TYPE, i);
    }

    public void setInitConfigEntity(ConfigEntity configEntity) {
        if (PatchProxy.proxy(new Object[]{configEntity}, this, changeQuickRedirect, false, 1396, new Class[]{ConfigEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null is skipped, so a null from CacheDataSource during doMigrate leaves any stored
        // entity untouched.
        if (configEntity != null) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_INIT_CONFIG_ENTITY, configEntity);
        }
    }

    public void setNeedMender(boolean z) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1387, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1CacheUtils.setSPreferencesData(SP_KEY_MENDER, Boolean.valueOf(z));
    }
}
