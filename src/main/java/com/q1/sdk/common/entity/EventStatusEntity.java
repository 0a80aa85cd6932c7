/*
 * Describes one step of an event stream: it takes an event name and optional extras. At
 * construction it also fills the stream id, login type and event source from the
 * ReportTraceRepository obtained through CacheFactory, plus the current time. These values are
 * fixed once built, so an entity reflects the trace state when it was created, not when it is sent
 * or printed.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ReportTraceRepository;

import java.util.HashMap;

public class EventStatusEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String stream_event;
    /**
     * Each of these initialisers calls CacheFactory.obtainRepository on its own, and they all run
     * before the constructor body.
     */
    private final String stream_id = CacheFactory.obtainRepository(ReportTraceRepository.class).getStreamId();
    private final String stream_parent = CacheFactory.obtainRepository(ReportTraceRepository.class).getCurLoginType();
    private HashMap<String, Object> stream_ext;
    /**
     * getCurEventFromType must return a non-null value, or construction throws
     * NullPointerException on getValue.
     */
    private final String stream_from = CacheFactory.obtainRepository(ReportTraceRepository.class).getCurEventFromType().getValue();
    /**
     * Milliseconds since the epoch, captured at construction.
     */
    private final long timestamp = System.currentTimeMillis();

    public EventStatusEntity(String event) {
        this.stream_event = event;
    }

    public EventStatusEntity(String event, HashMap<String, Object> streamExt) {
        this.stream_event = event;
        this.stream_ext = streamExt;
    }

    public String getStreamEvent() {
        return this.stream_event;
    }

    /**
     * The extras are the only value that can change after construction; passing null makes
     * toString print stream_ext=null.
     */
    public void setStreamExt(HashMap<String, Object> streamExt) {
        this.stream_ext = streamExt;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 705, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "EventStatusEntity{stream_id='" + this.stream_id + "', stream_event='" + this.stream_event + "', stream_parent='" + this.stream_parent + "', stream_ext=" + this.stream_ext + ", stream_from='" + this.stream_from + "', timestamp=" + this.timestamp + "}";
    }
}
