package com.q1.sdk.common.entity;

/**
 * An event a web page sends to the SDK: {"eventName":"..","msg":{...}}.
 */
public class JsEvent {
    private String eventName;
    private Object msg;

    public String getEventName() {
        return eventName;
    }

    public Object getMsg() {
        return msg;
    }
}
