package com.q1.sdk.common.ui.manager;

import com.q1.sdk.common.ui.AuthTipDialog;
import com.q1.sdk.common.ui.ChannelPrivacyPolicyDialog;
import com.q1.sdk.common.ui.ConfirmAndCancelMvpDialog;
import com.q1.sdk.common.ui.PrivacyPolicyDialog;
import com.q1.sdk.common.ui.PrivacyWebViewDialog;
import com.q1.sdk.common.ui.SettingPermissionDialog;
import com.q1.sdk.common.ui.ThirdMapDialog;
import com.q1.sdk.common.ui.ThirdShareDialog;

/**
 * Windows of the core module, built by the core's DialogFactory obtainer.
 */
public class CommonUIWindow {
    /**
     * parms: content, confirm text, cancel text, show cancel (Boolean),
     * ConfirmAndCancelMvpDialog.OnConfirmAndCancelClickListener.
     */
    public static final UIWindow ConfirmAndCancelDialog = new UIWindow(ConfirmAndCancelMvpDialog.class);

    /**
     * parms: PrivacyPolicyCallback.
     */
    public static final UIWindow PrivacyPolicyDialog = new UIWindow(PrivacyPolicyDialog.class);

    /**
     * parms: PrivacyPolicyCallback.
     */
    public static final UIWindow ChannelPrivacyPolicyDialog = new UIWindow(ChannelPrivacyPolicyDialog.class);

    /**
     * The confidentiality agreement page. parms: PrivacyPolicyCallback.
     */
    public static final UIWindow PrivacyWebViewDialog = new UIWindow(PrivacyWebViewDialog.class);

    /**
     * parms: the permission type (Integer, PermissionUseCase.TYPE_*).
     */
    public static final UIWindow SettingPermissionDialog = new UIWindow(SettingPermissionDialog.class);

    /**
     * parms: Activity, ThirdShareInfo. The same dialog as LoginUIWindow.ThirdShareDialog.
     */
    public static final UIWindow ThirdShareDialog = new UIWindow(ThirdShareDialog.class);

    /**
     * parms: the tip (String).
     */
    public static final UIWindow AuthTipDialog = new UIWindow(AuthTipDialog.class);

    /**
     * parms: Activity.
     */
    public static final UIWindow ThirdMapDialog = new UIWindow(ThirdMapDialog.class);
}
