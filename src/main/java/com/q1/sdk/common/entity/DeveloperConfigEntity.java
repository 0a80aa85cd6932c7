/*
 * Stores a developer configuration covering logging, crash and blocking switches, report filters
 * and custom parameters. Each is held in a field that is read and written through its own getter
 * and setter with no checks or conversions. Several fields are typed Object, so a getter returns
 * whatever type was set and callers must cast. customParams keeps a raw string while
 * mCustomParamsMap holds a map, and no code here links them: setting one leaves the other
 * unchanged. toString lists every field after giving PatchProxy the chance to return a patched
 * string.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.Map;

public class DeveloperConfigEntity {
    /**
     * Patch hook used by toString, the only method of this class that goes through PatchProxy;
     * CustomParams declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The int fields default to 0 and the boolean switches to false until set, so an unset
     * configuration reports openLog, openCrash and openBlocked as false.
     */
    private int blockedFps;
    private int blockedIntervalValue;
    private String customParams;
    /**
     * Filled only through setCustomParamsMap; before that getCustomParamsMap returns null, and
     * afterwards it returns the very map that was passed in.
     */
    private Map<String, Object> mCustomParamsMap;
    /**
     * Typed Object, so getId returns whatever was set, for example a number or a string.
     */
    private Object id;
    private Object logKey;
    private int logLevel;
    private int logUpLoading;
    private Object logUpLoadingUrl;
    private int logValidity;
    private int logcatLevel;
    private Object name;
    private boolean openBlocked;
    private boolean openCrash;
    private boolean openLog;
    /**
     * Like reportBlackList, untyped; its shape depends on the caller that sets it.
     */
    private Object paramsBlackList;
    private Object reportBlackList;
    private Object reportEvent;
    private int reportLevel;
    private Object reportParams;

    public int getBlockedFps() {
        return this.blockedFps;
    }

    public int getBlockedIntervalValue() {
        return this.blockedIntervalValue;
    }

    public String getCustomParams() {
        return this.customParams;
    }

    /**
     * Returns the stored map itself, so changes made through it are seen by later readers of this
     * object.
     */
    public Map<String, Object> getCustomParamsMap() {
        return this.mCustomParamsMap;
    }

    public Object getId() {
        return this.id;
    }

    public Object getLogKey() {
        return this.logKey;
    }

    public int getLogLevel() {
        return this.logLevel;
    }

    public int getLogUpLoading() {
        return this.logUpLoading;
    }

    public Object getLogUpLoadingUrl() {
        return this.logUpLoadingUrl;
    }

    public int getLogValidity() {
        return this.logValidity;
    }

    public int getLogcatLevel() {
        return this.logcatLevel;
    }

    public Object getName() {
        return this.name;
    }

    public Object getParamsBlackList() {
        return this.paramsBlackList;
    }

    public Object getReportBlackList() {
        return this.reportBlackList;
    }

    public Object getReportEvent() {
        return this.reportEvent;
    }

    public int getReportLevel() {
        return this.reportLevel;
    }

    public Object getReportParams() {
        return this.reportParams;
    }

    public boolean isOpenBlocked() {
        return this.openBlocked;
    }

    public boolean isOpenCrash() {
        return this.openCrash;
    }

    public boolean isOpenLog() {
        return this.openLog;
    }

    public void setBlockedFps(int blockedFps) {
        this.blockedFps = blockedFps;
    }

    public void setBlockedIntervalValue(int blockedIntervalValue) {
        this.blockedIntervalValue = blockedIntervalValue;
    }

    public void setCustomParams(String customParams) {
        this.customParams = customParams;
    }

    public void setCustomParamsMap(Map<String, Object> customParamsMap) {
        this.mCustomParamsMap = customParamsMap;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public void setLogKey(Object logKey) {
        this.logKey = logKey;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setLogUpLoading(int logUpLoading) {
        this.logUpLoading = logUpLoading;
    }

    public void setLogUpLoadingUrl(Object logUpLoadingUrl) {
        this.logUpLoadingUrl = logUpLoadingUrl;
    }

    public void setLogValidity(int logValidity) {
        this.logValidity = logValidity;
    }

    public void setLogcatLevel(int logcatLevel) {
        this.logcatLevel = logcatLevel;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public void setOpenBlocked(boolean openBlocked) {
        this.openBlocked = openBlocked;
    }

    public void setOpenCrash(boolean openCrash) {
        this.openCrash = openCrash;
    }

    public void setOpenLog(boolean openLog) {
        this.openLog = openLog;
    }

    public void setParamsBlackList(Object paramsBlackList) {
        this.paramsBlackList = paramsBlackList;
    }

    public void setReportBlackList(Object reportBlackList) {
        this.reportBlackList = reportBlackList;
    }

    public void setReportEvent(Object reportEvent) {
        this.reportEvent = reportEvent;
    }

    public void setReportLevel(int reportLevel) {
        this.reportLevel = reportLevel;
    }

    public void setReportParams(Object reportParams) {
        this.reportParams = reportParams;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 703, new Class[0], String.class);
        // Object fields print through their own toString and only customParams is quoted, so a
        // null shows as customParams='null' but as id=null elsewhere.
        return proxy.isSupported ? (String) proxy.result : "DeveloperConfigEntity{id=" + this.id + ", name=" + this.name + ", openLog=" + this.openLog + ", logcatLevel=" + this.logcatLevel + ", reportLevel=" + this.reportLevel + ", logLevel=" + this.logLevel + ", logKey=" + this.logKey + ", logValidity=" + this.logValidity + ", logUpLoading=" + this.logUpLoading + ", logUpLoadingUrl=" + this.logUpLoadingUrl + ", openCrash=" + this.openCrash + ", openBlocked=" + this.openBlocked + ", blockedFps=" + this.blockedFps + ", blockedIntervalValue=" + this.blockedIntervalValue + ", reportBlackList=" + this.reportBlackList + ", paramsBlackList=" + this.paramsBlackList + ", reportParams=" + this.reportParams + ", reportEvent=" + this.reportEvent + ", customParams='" + this.customParams + "', mCustomParamsMap=" + this.mCustomParamsMap + "}";
    }

    /**
     * A key and value pair of strings, reachable only through its getters and setters.
     */
    public static class CustomParams {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * These field names start with a capital letter, unlike the rest of the class, while the
         * accessors are still getKey and setKey.
         */
        private String Key;
        private String Value;

        public String getKey() {
            return this.Key;
        }

        public String getValue() {
            return this.Value;
        }

        public void setKey(String key) {
            this.Key = key;
        }

        public void setValue(String value) {
            this.Value = value;
        }
    }
}
