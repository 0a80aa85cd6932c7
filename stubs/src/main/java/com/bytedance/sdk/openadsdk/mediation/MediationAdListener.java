/*
 * Stand-in for the GroMore ad mediation SDK (see MediationAd): the states of one ad.
 */
package com.bytedance.sdk.openadsdk.mediation;

import com.qq.e.ads.GDTAdListener;

public interface MediationAdListener extends GDTAdListener {
}
