package com.q1.sdk.common.receiver;

/**
 * A module's receiver of bus events, registered once with ReceiverManager, which calls onInit
 * right away so that it starts observing.
 */
public interface IModuleReceiver {

    void onInit();
}
