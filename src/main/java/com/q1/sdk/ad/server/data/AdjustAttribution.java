package com.q1.sdk.ad.server.data;

/**
 * The install attribution the Adjust service reports back (overseas builds), passed on to Unity.
 */
public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String adid;
    public String costType;
    public String costCurrency;
    public String fbInstallReferrer;
}
