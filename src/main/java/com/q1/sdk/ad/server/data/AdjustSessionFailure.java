package com.q1.sdk.ad.server.data;

import org.json.JSONObject;

/**
 * The Adjust service's answer that a session failed (overseas builds), passed on to Unity.
 */
public class AdjustSessionFailure {
    public boolean willRetry;
    public String adid;
    public String message;
    public String timestamp;
    public JSONObject jsonResponse;
}
