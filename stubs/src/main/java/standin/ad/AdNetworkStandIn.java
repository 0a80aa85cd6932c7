/*
 * Stand-in for the ad networks behind the union ad library (GDT, GroMore), which no registry
 * serves. A load with a position id fills at once; a show of a loaded ad is shown, exposed,
 * rewarded (reward video) and closed at once; the stand-in's user never clicks or complains.
 * A show of an ad that is not loaded, or a load without a position id, answers an error. Each
 * call is recorded in `calls` ("name platform, type, posId[, extra]") so tests can check it.
 */
package standin.ad;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdNetworkStandIn {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private static final Set<String> loaded = ConcurrentHashMap.newKeySet();

    public interface Listener {
        void onLoaded();

        void onLoadError(int code, String msg);

        void onShow();

        void onExpose();

        void onReward();

        void onClose();

        void onShowError(int code, String msg);
    }

    public static void load(String platform, String adType, String posId, Listener listener) {
        calls.add("load " + platform + ", " + adType + ", " + posId);
        if (posId == null || posId.isEmpty()) {
            listener.onLoadError(4001, "no ad position id");
            return;
        }
        loaded.add(platform + "/" + posId);
        listener.onLoaded();
    }

    public static void show(String platform, String adType, String posId, String extraInfo, Listener listener) {
        calls.add("show " + platform + ", " + adType + ", " + posId + ", " + extraInfo);
        if (!loaded.remove(platform + "/" + posId)) {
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
