package com.q1.sdk.common.constants;

/**
 * Field names of an event sent to the analytics (ThinkingData) HTTP API: the request fields, the
 * event's data fields and its preset ('#') and SDK properties.
 */
public class ThinkingConstants {
    // request
    public static final String APP_ID = "appid";
    public static final String DEBUG = "debug";
    public static final String DATA = "data";
    // event data
    public static final String DISTINCT_ID = "#distinct_id";
    public static final String TYPE = "#type";
    public static final String TIME = "#time";
    public static final String EVENT_NAME = "#event_name";
    public static final String PROPERTIES = "properties";
    // preset properties
    public static final String OS = "#os";
    public static final String OS_VERSION = "#os_version";
    public static final String ZONE_OFFSET = "#zone_offset";
    public static final String BUNDLE_ID = "#bundle_id";
    public static final String INSTALL_TIME = "#install_time";
    public static final String APP_VERSION = "#app_version";
    public static final String DEVICE_MODEL = "#device_model";
    // SDK properties
    public static final String PID = "pid";
    public static final String OLD_UUID = "old_uuid";
    public static final String UUID = "uuid";
    public static final String SDK_VER = "sdk_ver";
}
