package com.q1.sdk.common.entity;

/**
 * The device ids of the ZX id service stored for this device, with their expiry time (ms).
 */
public class ZXIDEntity {
    private String zxid;
    private String aaid;
    private String vaid;
    private long expiredTime;

    public String getZxid() {
        return zxid;
    }

    public String getAaid() {
        return aaid;
    }

    public String getVaid() {
        return vaid;
    }

    public long getExpiredTime() {
        return expiredTime;
    }
}
