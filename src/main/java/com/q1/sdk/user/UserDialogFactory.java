/*
 * Builds the dialog object for a requested login or user-center window and returns it to the
 * shared DialogFactory, using the positional entries of parms as constructor arguments. A Robust
 * PatchProxy hook is checked first, and when a patch handles the call its result replaces all
 * dispatch. Otherwise an identity chain over LoginUIWindow constants picks one branch, and an
 * unmatched window yields null. Callers must pass parms in the exact order and types each branch
 * casts. The authentication branch is the only one with a side effect: it hides every UIManager
 * window first.
 */
package com.q1.sdk.user;

import android.app.Activity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.ui.DialogFactory;
import com.q1.sdk.common.ui.QrCodeDialog;
import com.q1.sdk.common.ui.ThirdShareDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.manager.UIWindow;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.user.constants.enums.UpgradeEnum;
import com.q1.sdk.user.entity.AddictionEntity;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.LoginPageInfo;
import com.q1.sdk.user.entity.RandomRegisterEntity;
import com.q1.sdk.user.ui.AccountContactDialog;
import com.q1.sdk.user.ui.AccountLoginRegisterDialog;
import com.q1.sdk.user.ui.AddictionDialog;
import com.q1.sdk.user.ui.AddictionTipDialog;
import com.q1.sdk.user.ui.AgreePrivacyAndLoginDialog;
import com.q1.sdk.user.ui.BlockTipDialog;
import com.q1.sdk.user.ui.CaptchaVerifyDialog;
import com.q1.sdk.user.ui.CaptchaVerifyPromptDialog;
import com.q1.sdk.user.ui.EncounterProblemsDialog;
import com.q1.sdk.user.ui.GameAuthTipDialog;
import com.q1.sdk.user.ui.NoRoleDialog;
import com.q1.sdk.user.ui.OtherLoginDialog;
import com.q1.sdk.user.ui.PhoneLoginDialog;
import com.q1.sdk.user.ui.PhoneLoginPromptDialog;
import com.q1.sdk.user.ui.QueryAccountByPhoneResultDialog;
import com.q1.sdk.user.ui.QuickLoginDialog;
import com.q1.sdk.user.ui.RegisterSuccessDialog;
import com.q1.sdk.user.ui.ShareAccountLoginDialog;
import com.q1.sdk.user.ui.SlidingVerifyDialog;
import com.q1.sdk.user.ui.SwitchAccountDialog;
import com.q1.sdk.user.ui.ThirdLoginDialog;
import com.q1.sdk.user.ui.UpdatePwdWayDialog;
import com.q1.sdk.user.ui.UserCenterSettingDialog;
import com.q1.sdk.user.ui.UserCenterVipSettingPermissionDialog;
import com.q1.sdk.user.ui.UserCenterWebViewDialog;
import com.q1.sdk.user.ui.addiction.AuthenticationDialog;
import com.q1.sdk.user.ui.addiction.PayAuthenticationDialog;
import com.q1.sdk.user.ui.pwd.BindPhoneCaptchaVerifyDialog;
import com.q1.sdk.user.ui.pwd.OldPassBindPhoneDialog;
import com.q1.sdk.user.ui.pwd.OldPassSettingPassDialog;
import com.q1.sdk.user.ui.pwd.OldPasswordDialog;
import com.q1.sdk.user.ui.pwd.ResetPassDialog;
import com.q1.sdk.user.ui.pwd.RetrievePassDialog;
import com.q1.sdk.user.ui.pwd.SecurityUpgradeDialog;
import com.q1.sdk.user.ui.pwd.SettingPassDialog;
import com.q1.sdk.user.ui.pwd.UpdatePwdGetCaptchaDialog;
import com.q1.sdk.user.ui.retrieveaccount.AccountResetPassDialog;
import com.q1.sdk.user.ui.retrieveaccount.QueryAccountCaptchaDialog;
import com.q1.sdk.user.ui.retrieveaccount.QueryAccountResultDialog;
import com.q1.sdk.user.ui.retrieveaccount.QueryIdCardFormAccountDialog;
import com.q1.sdk.user.ui.retrieveaccount.ResetPwdGetCaptchaDialog;
import com.q1.sdk.user.ui.retrieveaccount.RetrieveAccountWayDialog;
import com.q1.sdk.user.ui.retrieveaccount.RetrieveTypeEnum;
import com.q1.sdk.user.ui.visitor.BindByCaptchaDialog;
import com.q1.sdk.user.ui.visitor.BindByPasswordDialog;
import com.q1.sdk.user.ui.visitor.BindingAccountDialog;
import com.q1.sdk.user.ui.visitor.SetAccountInfoDialog;
import com.q1.sdk.user.ui.visitor.VisitorFreeHintDialog;
import com.q1.sdk.user.ui.visitor.VisitorJumpEnum;
import com.q1.sdk.user.ui.visitor.VisitorLoginHintDialog;
import com.q1.sdk.user.ui.visitor.VisitorUpgradeDialog;

/**
 * Serves user-module windows to DialogFactory through the IObtain contract. The class keeps no
 * instance state, so every call to obtainClazz builds a fresh dialog.
 */
public class UserDialogFactory implements DialogFactory.IObtain {
    /**
     * Static, so one value covers all instances. It is handed to every PatchProxy.proxy call in
     * this class and decides whether a patch redirect takes over obtainClazz.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserDialogFactory() {
    }

    /**
     * Returns a new dialog instance as Object, so the caller must cast it to the type it expects.
     * Branches that take no arguments never read parms, so an empty or even null array works for
     * them. A missing entry throws ArrayIndexOutOfBoundsException, and an entry of the wrong type
     * throws ClassCastException.
     */
    @Override
    public Object obtainClazz(UIWindow uiWindow, Object[] parms) {
        // Hot-patch hook: a loaded patch may replace this method's result
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{uiWindow, parms}, this, changeQuickRedirect, false, 76,
                new Class[]{UIWindow.class, Object[].class}, Object.class);
        // When isSupported is true, the patch's result is returned exactly as produced, even if it
        // is null. In that case no dialog below is built and hideAll is not called.
        if(patchResult.isSupported) {
            return patchResult.result;
        } else if(uiWindow == LoginUIWindow.AccountContactDialog) {
            return new AccountContactDialog((String)parms[0]);
        } else if(uiWindow == LoginUIWindow.DIALOG_AUTHENTICATION) {
            // Runs before the dialog is constructed, so windows that UIManager already tracks are
            // hidden before AuthenticationDialog exists. The other branches leave open windows
            // untouched.
            UIManager.getInstance().hideAll();
            return new AuthenticationDialog((VisitorJumpEnum)parms[0]);
        } else if(uiWindow == LoginUIWindow.AccountLoginRegisterDialog) {
            // The builder constructor is chosen only when exactly one argument is passed. For
            // example, {builder} gives the JumpBuilder constructor, while {} or a two-entry array
            // gives the no-arg form. A null parms throws NullPointerException here because length
            // is read.
            return parms.length == 1?new AccountLoginRegisterDialog((JumpBuilder)parms[0]):new AccountLoginRegisterDialog();
        } else if(uiWindow == LoginUIWindow.BindingAccountDialog) {
            return new BindingAccountDialog((VisitorJumpEnum)parms[0]);
        } else if(uiWindow == LoginUIWindow.VisitorLoginHintDialog) {
            return new VisitorLoginHintDialog((VisitorJumpEnum)parms[0]);
        } else if(uiWindow == LoginUIWindow.RetrievePassDialog) {
            return new RetrievePassDialog((String)parms[0]);
        } else if(uiWindow == LoginUIWindow.BindByCaptchaDialog) {
            // Both entries are Strings, so swapping them compiles and runs without error but
            // passes the values in the wrong roles. Callers must keep index 0 and index 1 in the
            // constructor's order.
            return new BindByCaptchaDialog((String)parms[0], (String)parms[1]);
        } else if(uiWindow == LoginUIWindow.BindByPasswordDialog) {
            return new BindByPasswordDialog((String)parms[0]);
        } else if(uiWindow == LoginUIWindow.SettingPassDialog) {
            return new SettingPassDialog();
        } else if(uiWindow == LoginUIWindow.PayAuthenticationDialog) {
            return new PayAuthenticationDialog();
        } else if(uiWindow == LoginUIWindow.EncounterProblemsDialog) {
            return new EncounterProblemsDialog();
        } else if(uiWindow == LoginUIWindow.ResetPassDialog) {
            return new ResetPassDialog((String)parms[0], (String)parms[1]);
        } else if(uiWindow == LoginUIWindow.PhoneLoginPromptDialog) {
            // The entry must be a boxed Integer. A Long or a String holding digits fails the cast
            // with ClassCastException, not a conversion.
            return new PhoneLoginPromptDialog((Integer)parms[0]);
        } else if(uiWindow == LoginUIWindow.VisitorFreeHintDialog) {
            return new VisitorFreeHintDialog();
        } else if(uiWindow == LoginUIWindow.VisitorUpgradeDialog) {
            return new VisitorUpgradeDialog((VisitorJumpEnum)parms[0]);
        } else if(uiWindow == LoginUIWindow.SetAccountInfoDialog) {
            return new SetAccountInfoDialog((String)parms[0]);
        } else if(uiWindow == LoginUIWindow.RegisterSuccessDialog) {
            return new RegisterSuccessDialog((RandomRegisterEntity)parms[0]);
        } else if(uiWindow == LoginUIWindow.NoRoleDialog) {
            return new NoRoleDialog();
        } else if(uiWindow == LoginUIWindow.QrCodeDialog) {
            return new QrCodeDialog();
        } else if(uiWindow == LoginUIWindow.AddictionDialog) {
            return new AddictionDialog((AddictionEntity)parms[0]);
        } else if(uiWindow == LoginUIWindow.OtherLoginDialog) {
            return new OtherLoginDialog();
        } else if(uiWindow == LoginUIWindow.PhoneLoginDialog) {
            // Same length rule as AccountLoginRegisterDialog: only a one-entry array is read as a
            // JumpBuilder, and any other length uses the no-arg constructor.
            return parms.length == 1?new PhoneLoginDialog((JumpBuilder)parms[0]):new PhoneLoginDialog();
        } else if(uiWindow == LoginUIWindow.QuickLoginDialog) {
            return new QuickLoginDialog();
        } else if(uiWindow == LoginUIWindow.OldPasswordDialog) {
            return new OldPasswordDialog();
        } else if(uiWindow == LoginUIWindow.OldPassBindPhoneDialog) {
            return new OldPassBindPhoneDialog();
        } else if(uiWindow == LoginUIWindow.UpdatePwdWayDialog) {
            return new UpdatePwdWayDialog();
        } else if(uiWindow == LoginUIWindow.OldPassSettingPassDialog) {
            // Needs two entries: index 0 must be a JumpBuilder and index 1 must be an
            // UpgradeEnum.PwdUpdateEnum. A one-entry array fails on parms[1].
            return new OldPassSettingPassDialog((JumpBuilder)parms[0], (UpgradeEnum.PwdUpdateEnum)parms[1]);
        } else if(uiWindow == LoginUIWindow.UpdatePwdGetCaptchaDialog) {
            return new UpdatePwdGetCaptchaDialog();
        } else if(uiWindow == LoginUIWindow.RetrieveAccountWayDialog) {
            return new RetrieveAccountWayDialog((Integer)parms[0]);
        } else if(uiWindow == LoginUIWindow.QueryAccountCaptchaDialog) {
            return new QueryAccountCaptchaDialog();
        } else if(uiWindow == LoginUIWindow.QueryAccountResultDialog) {
            // Index 0 must be a RetrieveTypeEnum and index 1 a JumpBuilder. This is the reverse of
            // the OldPassSettingPassDialog layout, where the builder comes first.
            return new QueryAccountResultDialog((RetrieveTypeEnum)parms[0], (JumpBuilder)parms[1]);
        } else if(uiWindow == LoginUIWindow.QueryIdCardFormAccountDialog) {
            return new QueryIdCardFormAccountDialog();
        } else if(uiWindow == LoginUIWindow.AccountResetPassDialog) {
            return new AccountResetPassDialog((JumpBuilder)parms[0]);
        } else if(uiWindow == LoginUIWindow.ResetPwdGetCaptchaDialog) {
            return new ResetPwdGetCaptchaDialog((JumpBuilder)parms[0]);
        } else if(uiWindow == LoginUIWindow.BlockTipDialog) {
            return new BlockTipDialog();
        } else if(uiWindow == LoginUIWindow.ThirdLoginDialog) {
            return new ThirdLoginDialog();
        } else if(uiWindow == LoginUIWindow.SwitchAccountDialog) {
            return new SwitchAccountDialog();
        } else if(uiWindow == LoginUIWindow.ShareAccountLoginDialog) {
            return new ShareAccountLoginDialog();
        } else if(uiWindow == LoginUIWindow.UserCenterSettingDialog) {
            return new UserCenterSettingDialog();
        } else if(uiWindow == LoginUIWindow.UserCenterWebViewDialog) {
            return new UserCenterWebViewDialog((String)parms[0]);
        } else if(uiWindow == LoginUIWindow.SecurityUpgradeDialog) {
            return new SecurityUpgradeDialog();
        } else if(uiWindow == LoginUIWindow.CaptchaVerifyDialog) {
            // The entry must be a Boolean object. A null entry passes the cast but may fail if the
            // constructor unboxes it.
            return new CaptchaVerifyDialog((Boolean)parms[0]);
        } else if(uiWindow == LoginUIWindow.BindPhoneCaptchaVerifyDialog) {
            return new BindPhoneCaptchaVerifyDialog((Boolean)parms[0]);
        } else if(uiWindow == LoginUIWindow.AgreePrivacyAndLoginDialog) {
            return new AgreePrivacyAndLoginDialog((LoginPageInfo)parms[0]);
        } else if(uiWindow == LoginUIWindow.CaptchaVerifyPromptDialog) {
            return new CaptchaVerifyPromptDialog();
        } else if(uiWindow == LoginUIWindow.UserCenterVipSettingPermissionDialog) {
            return new UserCenterVipSettingPermissionDialog();
        } else if(uiWindow == LoginUIWindow.ThirdShareDialog) {
            // This is the only branch that takes an Activity from the caller. Index 0 must be the
            // Activity and index 1 the ThirdShareInfo.
            return new ThirdShareDialog((Activity)parms[0], (ThirdShareInfo)parms[1]);
        } else if(uiWindow == LoginUIWindow.SlidingVerifyDialog) {
            // Index 0 is a String and index 1 an Integer. For example, {"x", 3} builds the dialog,
            // while {3, "x"} throws ClassCastException on the first cast.
            return new SlidingVerifyDialog((String)parms[0], (Integer)parms[1]);
        } else if(uiWindow == LoginUIWindow.QueryAccountByPhoneResultDialog) {
            return new QueryAccountByPhoneResultDialog((JumpBuilder)parms[0]);
        } else if(uiWindow == LoginUIWindow.GameAuthTipDialog) {
            return new GameAuthTipDialog();
        } else {
            // AddictionTipDialog is the last constant tested. Any other window, including a null
            // uiWindow, falls through to null, so callers must handle a null return.
            return uiWindow == LoginUIWindow.AddictionTipDialog?new AddictionTipDialog():null;
        }
    }
}
