package com.q1.sdk.common.receiver;

import java.util.ArrayList;
import java.util.List;

public class ReceiverManager {

    private static volatile ReceiverManager sInstance;
    private List<IModuleReceiver> receivers = new ArrayList<>();

    /**
     * Creates the shared instance lazily, on first use.
     */
    public static ReceiverManager sharedInstance() {
        if (sInstance == null) {
            synchronized (ReceiverManager.class) {
                if (sInstance == null) {
                    sInstance = new ReceiverManager();
                }
            }
        }
        return sInstance;
    }

    public void registerReceiver(IModuleReceiver receiver) {
        // Duplicates, by equals, are ignored; null is never added.
        if (receivers.contains(receiver)) {
            return;
        }
        if (receiver != null) {
            // onInit runs once, before the receiver is stored.
            receiver.onInit();
            receivers.add(receiver);
        }
    }
}
