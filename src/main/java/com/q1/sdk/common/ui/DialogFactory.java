package com.q1.sdk.common.ui;

import com.q1.sdk.common.ui.manager.UIWindow;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Builds the window object for a UIWindow. Each module registers one IObtain at start (the user
 * module its UserDialogFactory); UIManager asks them in registration order and takes the first
 * non-null answer.
 */
public class DialogFactory {

    private static final List<IObtain> sObtains = new CopyOnWriteArrayList<>();

    public static void addObtain(IObtain obtain) {
        sObtains.add(obtain);
    }

    /**
     * Null when no registered obtainer knows the window.
     */
    public static Object obtainClazz(UIWindow uiWindow, Object[] parms) {
        for (IObtain obtain : sObtains) {
            Object window = obtain.obtainClazz(uiWindow, parms);
            if (window != null) {
                return window;
            }
        }
        return null;
    }

    public interface IObtain {
        /**
         * Returns a new window object for uiWindow built from the positional parms, or null when
         * the window is not this obtainer's.
         */
        Object obtainClazz(UIWindow uiWindow, Object[] parms);
    }
}
