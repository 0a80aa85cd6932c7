package com.q1.sdk.apm.bean;

/**
 * A message on an APM bus: what it is (e.g. 48, a block) and what it carries.
 */
public class Message {
    public static final int TYPE_BLOCK = 48;

    public final int what;
    public final Object obj;

    public Message(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }
}
