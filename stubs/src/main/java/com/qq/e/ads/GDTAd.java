/*
 * Stand-in for the Tencent GDT ad network SDK, which no registry serves: the load and show calls
 * the union ad library makes. A load with a position id fills at once; a show of a loaded ad is
 * shown, exposed, rewarded (reward video) and closed at once; the stand-in's user never clicks or
 * complains. A show of an ad that is not loaded, or a load without a position id, answers an
 * error. Each call is recorded in `calls` ("load|show network, type, posId[, extra]").
 */
package com.qq.e.ads;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GDTAd {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private static final Set<String> loaded = ConcurrentHashMap.newKeySet();

    public static void load(String adType, String posId, GDTAdListener listener) {
        load("GDT", adType, posId, listener);
    }

    public static void show(String adType, String posId, String extraInfo, GDTAdListener listener) {
        show("GDT", adType, posId, extraInfo, listener);
    }

    /** The load of a network that serves its ads through this one (mediation). */
    public static void load(String network, String adType, String posId, GDTAdListener listener) {
        calls.add("load " + network + ", " + adType + ", " + posId);
        if (posId == null || posId.isEmpty()) {
            listener.onLoadError(4001, "no ad position id");
            return;
        }
        loaded.add(network + "/" + posId);
        listener.onLoaded();
    }

    public static void show(String network, String adType, String posId, String extraInfo, GDTAdListener listener) {
        calls.add("show " + network + ", " + adType + ", " + posId + ", " + extraInfo);
        if (!loaded.remove(network + "/" + posId)) {
            listener.onShowError(4002, "ad not loaded");
            return;
        }
        listener.onShow();
        listener.onExpose();
        if ("RewardVideoAD".equals(adType)) {
            listener.onReward();
        }
        listener.onClose();
    }
}
