package com.q1.sdk.common.entity;

/**
 * An SDK event a Unity game stores for the integration-check page: its name and content.
 */
public class UnitySDKEventEntity {
    private String eventName;
    private String eventContent;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventContent() {
        return eventContent;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }
}
