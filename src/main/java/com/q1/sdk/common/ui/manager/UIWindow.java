package com.q1.sdk.common.ui.manager;

/**
 * Key of one SDK window, made from the class of the dialog it opens. Keys are compared by
 * identity, so every caller uses the constant of LoginUIWindow or CommonUIWindow.
 */
public class UIWindow {

    private final Class<?> mClazz;

    public UIWindow(Class<?> clazz) {
        this.mClazz = clazz;
    }

    @Override
    public String toString() {
        return mClazz.getSimpleName();
    }
}
