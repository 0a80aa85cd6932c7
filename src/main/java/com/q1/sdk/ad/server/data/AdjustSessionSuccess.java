package com.q1.sdk.ad.server.data;

import org.json.JSONObject;

/**
 * The Adjust service's answer that a session was taken (overseas builds), passed on to Unity.
 */
public class AdjustSessionSuccess {
    public String adid;
    public String message;
    public String timestamp;
    public JSONObject jsonResponse;
}
