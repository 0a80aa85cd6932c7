package com.q1.sdk.ad.server.data;

import org.json.JSONObject;

/**
 * The Adjust service's answer that a tracked event was taken (overseas builds), passed on to Unity.
 */
public class AdjustEventSuccess {
    public String adid;
    public String message;
    public String timestamp;
    public String eventToken;
    public String callbackId;
    public JSONObject jsonResponse;
}
