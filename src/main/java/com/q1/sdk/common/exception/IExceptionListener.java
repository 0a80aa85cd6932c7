package com.q1.sdk.common.exception;

/**
 * Receives the SDK's own errors and the game's misuse of the SDK (see SdkException).
 */
public interface IExceptionListener {
    void onSdkDevException(String msg);

    void onSdkUnknownException(UnknownEnum type, String msg);

    void onSdkInvokeTimeException(String msg);

    void onGameDevException(GameErrorEnum type, String msg);

    void onSdkConfigException();

    void onSdkContextException();
}
