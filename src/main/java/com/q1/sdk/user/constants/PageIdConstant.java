package com.q1.sdk.user.constants;

/**
 * 功能描述：页面id
 */
public class PageIdConstant {
    /**
     * 登录方式
     */
    public static final String LoginType_unkLogin = "UNK";
    /**
     * Login-type codes, not page ids. LoginWayEnum.getLoginTypeUI returns the "UNK" code for any
     * login way whose code is empty.
     */
    public static final String LoginType_noUiLogin = "LNU";
    public static final String LoginType_autoLogin= "LAT";

    /**
     * 账号登录注册弹框 LA
     */
    public static final String AccountLoginRegisterDialog = "LA";
    /**
     * 账号密码重置弹框 FC
     */
    public static final String AccountResetPassDialog = "FC";
    /**
     *防沉迷提示弹框 AA
     */
    public static final String AddictionDialog = "AA";
    /**
     * 同意政策和隐私并登陆 AC
     */
    public static final String AgreePrivacyAndLoginDialog = "AC";
    /**
     * 实名弹框 RN
     */
    public static final String AuthenticationDialog = "RN";
    /**
     * 通过验证码绑定弹框 UC
     */
    public static final String BindByCaptchaDialog = "UC";
    /**
     * 绑定手机号时的二次验证 BPV
     */
    public static final String BindPhoneCaptchaVerifyDialog = "BPV";
    /**
     * 绑定账号弹框 UA
     */
    public static final String BindingAccountDialog = "UA";
    /**
     * 封号提示弹框 FH
     */
    public static final String BlockTipDialog = "FH";
    /**
     * 二次登录验证弹框 LPV
     */
    public static final String CaptchaVerifyDialog = "LPV";
    /**
     * EncounterProblemsDialog NH
     */
    public static final String EncounterProblemsDialog = "NH";
    /**
     * 游戏新设备登录验证 GA
     */
    public static final String GameAuthTipDialog = "GA";
    /**
     * 第三方或手机号登录账号和密码 LO
     */
    public static final String OtherLoginDialog = "LO";
    /**
     * 输入老密码 UP
     */
    public static final String OldPasswordDialog = "UP";
    /**
     * 其他登录方式 LT
     */
    public static final String ThirdLoginDialog = "LT";
    /**
     *  账号设置密码 SI
     */
    public static final String SetAccountInfoDialog = "SI";
    /**
     * 游戏补充安全信息弹框 BP
     */
    public static final String SecurityUpgradeDialog = "BP";
    /**
     * 设置密码弹框 SP
     */
    public static final String SettingPassDialog = "SP";
    /**
     * 检测不到老密码，设置保护场景 ST
     */
    public static final String OldPassSettingPassDialog = "ST";
    /**
     * sdk切换账号弹框 SL
     */
    public static final String SwitchAccountDialog = "SL";
    /**
     * 手机号验证码登录 LP
     */
    public static final String PhoneLoginDialog = "LP";
    /**
     * 手机号登录校验注册 GL
     */
    public static final String PhoneLoginPromptDialog = "GL";
    /**
     * 忘记账号-手机号-查询结果弹框 PL
     */
    public static final String QueryAccountByPhoneResultDialog = "PL";
    /**
     * 查询账号的验证码弹框 FF
     */
    public static final String QueryAccountCaptchaDialog = "FF";
    /**
     * 根据身份证件查询账号结果弹框 IS
     */
    public static final String QueryIdCardFormAccountDialog = "IS";
    /**
     * 游戏快速登录弹框 LQ
     */
    public static final String QuickLoginDialog = "LQ";
    /**
     *重置密码弹框 FS
     */
    public static final String ResetPassDialog = "FS";
    /**
     * 修改密码的验证码弹框 RG
     */
    public static final String ResetPwdGetCaptchaDialog = "RG";
    /**
     * 忘记密码-结果-各个弹框 SF
     */
    public static final String RetrieveAccountWayDialog = "SF";
    /**
     * 忘记密码-结果-登录成功弹框 FV
     */
    public static final String RetrievePassDialog = "FV";
    /**
     * 展示滑动二次验证弹框 SV
     */
    public static final String SlidingVerifyDialog = "SV";
    /**
     * 退出登录弹框 LOF
     */
    public static final String PAGE_ID_LOGOFF_TIP = "LOF";
    /**
     * SDK修改密码获取验证码（未登录）  PC
     */
    public static final String UpdatePwdGetCaptchaDialog = "PC";
    /**
     * 修改密码方式 SC
     */
    public static final String UpdatePwdWayDialog = "SC";
    /**
     * 游客登录提示弹框 TU
     */
    public static final String VisitorLoginHintDialog = "TU";
    /**
     * 游客升级提示弹框 UR
     */
    public static final String VisitorUpgradeDialog = "UR";
    /**
     *  弹框反馈及上报重要标识
     */
    public static final String ShanYanUiDialog = "LL";
    /**
     * Used by LoginWayEnum.SHARE_ACCOUNT_LOGIN. LoginWayEnum.ONE_KEY_LOGIN uses the "LL" code
     * above, so changing either value changes the login type those ways report.
     */
    public static final String ShareAccountLoginDialog = "SA";

    /**
     * Same "RN" value as AuthenticationDialog, so a report carrying "RN" cannot tell the two
     * apart. DialogViewIdEnum.RN maps only to AuthenticationDialog.
     */
    public static final String PayAuthenticationDialog = "RN";
}
