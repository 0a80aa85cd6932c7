/*
 * Records the outcome of initialising one module. The constructor fixes the event name, success
 * status, message and privacy consent, while the cost is the one field set afterwards, through
 * setStream_cost. toString may be replaced by a PatchProxy result; otherwise it prints all five
 * fields.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class InitModuleEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final boolean agree_privacy;
    private final String stream_event;
    /**
     * Not final and not set by the constructor, so it stays null until setStream_cost is called.
     */
    private String stream_cost;
    private final String stream_message;
    private final boolean stream_status;

    public InitModuleEntity(String event, boolean status, String msg, boolean agree_privacy) {
        this.stream_event = event;
        this.stream_status = status;
        this.stream_message = msg;
        this.agree_privacy = agree_privacy;
    }

    public String getStreamEvent() {
        return this.stream_event;
    }

    public String getStreamMessage() {
        return this.stream_message;
    }

    public String getStream_cost() {
        return this.stream_cost;
    }

    public boolean isAgreePrivacy() {
        return this.agree_privacy;
    }

    public boolean isStreamStatus() {
        return this.stream_status;
    }

    public void setStream_cost(String stream_cost) {
        this.stream_cost = stream_cost;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 707, new Class[0], String.class);
        // agree_privacy is quoted while stream_status is not, e.g. agree_privacy='true',
        // stream_status=true; stream_cost prints unquoted, as null when unset.
        return proxy.isSupported ? (String) proxy.result : "InitModuleEntity{stream_event='" + this.stream_event + "', stream_status=" + this.stream_status + ", stream_message='" + this.stream_message + "', agree_privacy='" + this.agree_privacy + "', stream_cost=" + this.stream_cost + "}";
    }
}
