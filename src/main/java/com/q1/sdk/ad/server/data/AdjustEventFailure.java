package com.q1.sdk.ad.server.data;

import org.json.JSONObject;

/**
 * The Adjust service's answer that a tracked event failed (overseas builds), passed on to Unity.
 */
public class AdjustEventFailure {
    public boolean willRetry;
    public String adid;
    public String message;
    public String timestamp;
    public String eventToken;
    public String callbackId;
    public JSONObject jsonResponse;
}
