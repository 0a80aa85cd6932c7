/*
 * Links a dialog class to a page id: each constant's name matches a PageIdConstant code (LA, RN),
 * and obtain looks up the constant for a dialog class.
 */
package com.q1.sdk.user.constants.enums;

import android.app.Dialog;

import com.q1.sdk.common.ui.base.BaseReportDialog;
import com.q1.sdk.user.ui.AccountLoginRegisterDialog;
import com.q1.sdk.user.ui.addiction.AuthenticationDialog;

public enum DialogViewIdEnum {
    LA(AccountLoginRegisterDialog.class),
    RN(AuthenticationDialog.class);

    /**
     * Matches by Class equality, so a subclass does not find its parent's constant; an unlisted
     * class or null yields null.
     */
    public static DialogViewIdEnum obtain(Class className) {
        DialogViewIdEnum[] values = values();
        for (DialogViewIdEnum value : values) {
            if (value.className.equals(className)) {
                return value;
            }
        }
        return null;
    }

    private final Class<? extends Dialog> className;

    DialogViewIdEnum(Class<? extends BaseReportDialog> className) {
        this.className = className;
    }
}
