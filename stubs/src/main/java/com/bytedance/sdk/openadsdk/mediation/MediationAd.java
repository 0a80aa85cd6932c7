/*
 * Stand-in for the GroMore ad mediation SDK, which no registry serves: the load and show calls the
 * union ad library makes. It mediates to the GDT stand-in, recorded there under "GroMore".
 */
package com.bytedance.sdk.openadsdk.mediation;

import com.qq.e.ads.GDTAd;
import com.qq.e.ads.GDTAdListener;

public class MediationAd {

    public static void load(String adType, String posId, MediationAdListener listener) {
        GDTAd.load("GroMore", adType, posId, listener);
    }

    public static void show(String adType, String posId, String extraInfo, MediationAdListener listener) {
        GDTAd.show("GroMore", adType, posId, extraInfo, listener);
    }
}
