/*
 * Maps each core window key to a new dialog instance. The positional parameters are cast in the
 * order each constructor takes them. DialogFactory asks its registered obtainers in turn and keeps
 * the first non-null object, so returning null here lets another module's obtainer answer the key.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;

import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIWindow;
import com.q1.sdk.entity.ThirdShareInfo;

/**
 * The core's obtainer: builds a new window for each CommonUIWindow key from the positional parms
 * (see the key's comment); null for keys of other modules. Registered by the core initializer.
 */
public class CommonDialogFactory implements DialogFactory.IObtain {

    @Override
    public Object obtainClazz(UIWindow uiWindow, Object[] parms) {
        if (uiWindow == CommonUIWindow.ConfirmAndCancelDialog) {
            // parms must hold five entries in this order: content, confirm text, cancel text,
            // show-cancel flag and listener. A shorter array throws
            // ArrayIndexOutOfBoundsException, and a value of another type throws
            // ClassCastException.
            return new ConfirmAndCancelMvpDialog((String) parms[0], (String) parms[1], (String) parms[2],
                    (Boolean) parms[3], (ConfirmAndCancelMvpDialog.OnConfirmAndCancelClickListener) parms[4]);
        } else if (uiWindow == CommonUIWindow.PrivacyPolicyDialog) {
            return new PrivacyPolicyDialog((PrivacyPolicyCallback) parms[0]);
        } else if (uiWindow == CommonUIWindow.ChannelPrivacyPolicyDialog) {
            return new ChannelPrivacyPolicyDialog((PrivacyPolicyCallback) parms[0]);
        } else if (uiWindow == CommonUIWindow.PrivacyWebViewDialog) {
            return new PrivacyWebViewDialog((PrivacyPolicyCallback) parms[0]);
        } else if (uiWindow == CommonUIWindow.SettingPermissionDialog) {
            return new SettingPermissionDialog((Integer) parms[0]);
        } else if (uiWindow == CommonUIWindow.ThirdShareDialog) {
            // The activity comes first and the share info second; swapping them fails the casts.
            return new ThirdShareDialog((Activity) parms[0], (ThirdShareInfo) parms[1]);
        } else if (uiWindow == CommonUIWindow.ThirdMapDialog) {
            return new ThirdMapDialog((Activity) parms[0]);
        } else if (uiWindow == CommonUIWindow.AuthTipDialog) {
            return new AuthTipDialog((String) parms[0]);
        }
        return null;
    }
}
