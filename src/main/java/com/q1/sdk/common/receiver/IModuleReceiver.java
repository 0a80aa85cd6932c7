package com.q1.sdk.common.receiver;

/**
 * A module's listener on the LiveDataBus, registered through ReceiverManager at the module's start.
 */
public interface IModuleReceiver {

    /**
     * Adds the module's observers.
     */
    void onInit();
}
