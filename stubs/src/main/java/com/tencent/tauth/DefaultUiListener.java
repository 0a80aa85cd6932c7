/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves: a listener whose
 * methods do nothing, for callers that override some of them.
 */
package com.tencent.tauth;

public class DefaultUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWarning(int code) {
    }
}
