/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves: the listener of a
 * login or share, answered by Tencent.onActivityResultData.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();

    void onWarning(int code);
}
