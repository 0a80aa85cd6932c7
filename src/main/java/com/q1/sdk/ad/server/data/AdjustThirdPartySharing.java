package com.q1.sdk.ad.server.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's third-party sharing choice for the Adjust service (overseas builds): on or off,
 * with options per partner, each a partner name, a key and a value.
 */
public class AdjustThirdPartySharing {
    public final Boolean isEnabled;
    public final List<String[]> granularOptions = new ArrayList<>();
    public final List<Object[]> partnerSharingSettings = new ArrayList<>();

    public AdjustThirdPartySharing(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void addGranularOption(String partnerName, String key, String value) {
        granularOptions.add(new String[]{partnerName, key, value});
    }

    public void addPartnerSharingSetting(String partnerName, String key, boolean value) {
        partnerSharingSettings.add(new Object[]{partnerName, key, value});
    }
}
