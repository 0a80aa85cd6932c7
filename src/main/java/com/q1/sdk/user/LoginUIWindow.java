/*
 * Gathers dialog classes from the user.ui packages and two from common.ui into shared UIWindow
 * constants, each made by handing one dialog class literal to the UIWindow constructor. Code
 * elsewhere can name a window through these fields instead of importing the dialog class itself.
 * The constants are static final, so each is built once when the class initializes and then
 * shared, and nothing here depends on call order.
 */
package com.q1.sdk.user;

import com.q1.sdk.common.ui.QrCodeDialog;
import com.q1.sdk.common.ui.ThirdShareDialog;
import com.q1.sdk.common.ui.manager.UIWindow;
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
import com.q1.sdk.user.ui.visitor.BindByCaptchaDialog;
import com.q1.sdk.user.ui.visitor.BindByPasswordDialog;
import com.q1.sdk.user.ui.visitor.BindingAccountDialog;
import com.q1.sdk.user.ui.visitor.SetAccountInfoDialog;
import com.q1.sdk.user.ui.visitor.VisitorFreeHintDialog;
import com.q1.sdk.user.ui.visitor.VisitorLoginHintDialog;
import com.q1.sdk.user.ui.visitor.VisitorUpgradeDialog;

/**
 * Has no methods or instance state; it serves only as a namespace of constants.
 */
public class LoginUIWindow {
    /**
     * Each field reuses its dialog's simple name; in PhoneLoginDialog.class the name before .class
     * is read as a type, so the literal still points at the imported dialog class, not at this
     * field.
     */
    public static final UIWindow PhoneLoginDialog = new UIWindow(PhoneLoginDialog.class);// 快速体验、手机登录、账号登录
    public static final UIWindow AccountLoginRegisterDialog = new UIWindow(AccountLoginRegisterDialog.class);// 登录、注册
    public static final UIWindow ThirdLoginDialog = new UIWindow(ThirdLoginDialog.class);// 其他登录方式
    public static final UIWindow OtherLoginDialog = new UIWindow(OtherLoginDialog.class);
    public static final UIWindow BlockTipDialog = new UIWindow(BlockTipDialog.class);

    /**
     * The one constant whose name differs from its class; it wraps AuthenticationDialog from the
     * user.ui.addiction subpackage.
     */
    public static final UIWindow DIALOG_AUTHENTICATION = new UIWindow(AuthenticationDialog.class);
    /**
     * From user.ui.pwd, as are SecurityUpgradeDialog, RetrievePassDialog, the OldPass and
     * OldPassword dialogs, ResetPassDialog, BindPhoneCaptchaVerifyDialog and
     * UpdatePwdGetCaptchaDialog.
     */
    public static final UIWindow SettingPassDialog = new UIWindow(SettingPassDialog.class);

    public static final UIWindow SecurityUpgradeDialog = new UIWindow(SecurityUpgradeDialog.class);// 账号安全升级

    /**
     * Comes from user.ui.visitor, together with the binding, account-info, free-hint and upgrade
     * dialogs further down.
     */
    public static final UIWindow VisitorLoginHintDialog = new UIWindow(VisitorLoginHintDialog.class);// 游客登录提示

    public static final UIWindow PhoneLoginPromptDialog = new UIWindow(PhoneLoginPromptDialog.class);// 快速体验、手机登录弹窗提示

    public static final UIWindow AgreePrivacyAndLoginDialog = new UIWindow(AgreePrivacyAndLoginDialog.class);//协议、隐私协议

    public static final UIWindow SlidingVerifyDialog = new UIWindow(SlidingVerifyDialog.class);// 滑动验证

    public static final UIWindow RegisterSuccessDialog = new UIWindow(RegisterSuccessDialog.class);// 注册成功

    public static final UIWindow RetrievePassDialog = new UIWindow(RetrievePassDialog.class);// 找回密码

    /**
     * Unlike RetrievePassDialog above, this one lives in user.ui.retrieveaccount, along with
     * ResetPwdGetCaptchaDialog, AccountResetPassDialog and the QueryAccountCaptcha,
     * QueryAccountResult and QueryIdCardFormAccount dialogs.
     */
    public static final UIWindow RetrieveAccountWayDialog = new UIWindow(RetrieveAccountWayDialog.class);// 找回账号方式


    /**
     * Despite the Pwd in its name, this class is imported from user.ui.retrieveaccount, so it is a
     * different class from UpdatePwdGetCaptchaDialog in user.ui.pwd.
     */
    public static final UIWindow ResetPwdGetCaptchaDialog = new UIWindow(ResetPwdGetCaptchaDialog.class);

    public static final UIWindow CaptchaVerifyDialog = new UIWindow(CaptchaVerifyDialog.class);

    public static final UIWindow QuickLoginDialog = new UIWindow(QuickLoginDialog.class);

    public static final UIWindow BindByPasswordDialog = new UIWindow(BindByPasswordDialog.class);

    public static final UIWindow BindByCaptchaDialog = new UIWindow(BindByCaptchaDialog.class);

    /**
     * Imported from the top-level user.ui package, not from retrieveaccount like the other
     * account-query dialogs.
     */
    public static final UIWindow QueryAccountByPhoneResultDialog = new UIWindow(QueryAccountByPhoneResultDialog.class);

    public static final UIWindow OldPassSettingPassDialog = new UIWindow(OldPassSettingPassDialog.class);

    public static final UIWindow OldPassBindPhoneDialog = new UIWindow(OldPassBindPhoneDialog.class);

    public static final UIWindow UpdatePwdGetCaptchaDialog = new UIWindow(UpdatePwdGetCaptchaDialog.class);

    public static final UIWindow QueryAccountResultDialog = new UIWindow(QueryAccountResultDialog.class);

    public static final UIWindow AccountResetPassDialog = new UIWindow(AccountResetPassDialog.class);

    public static final UIWindow QueryIdCardFormAccountDialog = new UIWindow(QueryIdCardFormAccountDialog.class);

    public static final UIWindow ResetPassDialog = new UIWindow(ResetPassDialog.class);

    /**
     * Imported from user.ui.pwd; CaptchaVerifyDialog above is a separate class from user.ui.
     */
    public static final UIWindow BindPhoneCaptchaVerifyDialog = new UIWindow(BindPhoneCaptchaVerifyDialog.class);

    /**
     * ThirdShareDialog and QrCodeDialog below come from com.q1.sdk.common.ui rather than from the
     * user packages.
     */
    public static final UIWindow ThirdShareDialog = new UIWindow(ThirdShareDialog.class);

    public static final UIWindow SetAccountInfoDialog = new UIWindow(SetAccountInfoDialog.class);

    public static final UIWindow QrCodeDialog = new UIWindow(QrCodeDialog.class);

    public static final UIWindow NoRoleDialog = new UIWindow(NoRoleDialog.class);

    /**
     * UserCenterVipSettingPermissionDialog, UserCenterWebViewDialog and UserCenterSettingDialog
     * all come from the top-level user.ui package.
     */
    public static final UIWindow UserCenterVipSettingPermissionDialog = new UIWindow(UserCenterVipSettingPermissionDialog.class);

    public static final UIWindow UpdatePwdWayDialog = new UIWindow(UpdatePwdWayDialog.class);

    public static final UIWindow OldPasswordDialog = new UIWindow(OldPasswordDialog.class);

    public static final UIWindow EncounterProblemsDialog = new UIWindow(EncounterProblemsDialog.class);

    public static final UIWindow AccountContactDialog = new UIWindow(AccountContactDialog.class);

    public static final UIWindow QueryAccountCaptchaDialog = new UIWindow(QueryAccountCaptchaDialog.class);

    /**
     * AddictionDialog and AddictionTipDialog are imported from user.ui, while AuthenticationDialog
     * and PayAuthenticationDialog come from user.ui.addiction.
     */
    public static final UIWindow AddictionDialog = new UIWindow(AddictionDialog.class);

    public static final UIWindow BindingAccountDialog = new UIWindow(BindingAccountDialog.class);

    public static final UIWindow VisitorUpgradeDialog = new UIWindow(VisitorUpgradeDialog.class);

    public static final UIWindow VisitorFreeHintDialog = new UIWindow(VisitorFreeHintDialog.class);// 游客提示弹窗

    public static final UIWindow CaptchaVerifyPromptDialog = new UIWindow(CaptchaVerifyPromptDialog.class);// 验证码校验框关闭弹框

    public static final UIWindow SwitchAccountDialog = new UIWindow(SwitchAccountDialog.class);// 切换账号

    public static final UIWindow ShareAccountLoginDialog = new UIWindow(ShareAccountLoginDialog.class);

    /**
     * The second user.ui.addiction class here, alongside the one behind DIALOG_AUTHENTICATION.
     */
    public static final UIWindow PayAuthenticationDialog = new UIWindow(PayAuthenticationDialog.class);

    public static final UIWindow UserCenterWebViewDialog = new UIWindow(UserCenterWebViewDialog.class);

    public static final UIWindow UserCenterSettingDialog = new UIWindow(UserCenterSettingDialog.class);

    public static final UIWindow GameAuthTipDialog = new UIWindow(GameAuthTipDialog.class);

    /**
     * Adding a window means importing its dialog class and declaring one more constant of the same
     * form; nothing else in this class registers it.
     */
    public static final UIWindow AddictionTipDialog = new UIWindow(AddictionTipDialog.class);

}
