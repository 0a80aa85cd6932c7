/*
 * Holds the integer and string codes shared by the login flow: one-key login results, server and
 * session error codes, login-type numbers, platform names sent in reports, and page and step
 * identifiers. Several groups reuse the same small numbers, so an int only has meaning together
 * with the group it came from. A few fields are non-final statics and so are read at run time.
 */
package com.q1.sdk.user.constants;

public class LoginConstants {
    public static final int SHANYAN_AUTH_SUCCESS = 1000;   //山颜拉起授权成功,
    public static final int CODE_LOGIN_CANCEL = 1001;  //取消
    public static final int CODE_LOGIN_FAILURE = 1002;   //失败, 对峡一键登录
    public static final int CODE_BIND_ACCOUNT_FAILURE = 1003;  //绑定了其他手机号
    public static final int SHANYAN_BACK_CODE = 1011;  //从一键登录返回上个页面
    public static final int SHANYAN_GET_PHONE_INFO = 1022; //闪验成功取到回调
    public static final int LOGIN_FOR_QQ_CANCEL = -12345;
    public static final int GET_TOKEN_SUCCESS = 2000;
    /**
     * The two permission request codes differ from each other, so a result can be matched to the
     * request that produced it.
     */
    public static final int REQUEST_CODE_PERMISSION = 1024;
    public static final int REQUEST_CODE_NOTIFICATION_PERMISSION = 1025;

    /**
     * SESSION错误返回码
     */
    public static final int CODE_SESSION_ERROR = -1101;
    public static final int CODE_SERVER_ERR = 500;
    public static final int CODE_LOGIN_EXPIRED = 401;
    public static final int CODE_REFRESH_SESSION = 403;
    /**
     * 登录密码错误
     */
    public static final int CODE_LOGIN_PASSWORD_ERROR = 7;
    //web登录返回码
    public  static final int GAMES_WEB_REQUEST_CODE = 60001;
    /**
     * -1 matches no case in UserLoginCallback's report switches, so an unknown type reports no
     * success or failure event; RESULTS_ERROR_CODE has the same value.
     */
    public static final int LOGIN_TYPE_UNKNOW = -1;
    public static final int LOGIN_FOR_AUTO_LOGIN = 99;
    /**
     * UserLoginCallback's report switches recognise eight types: PHONE, ACCOUNT, ONE_KEY,
     * GUEST_LOGIN, WX, QQ, TAPTAP and DOUYIN.
     */
    public static final int LOGIN_FOR_PHONE = 1;
    public static final int LOGIN_FOR_ACCOUNT = 2;
    public static final int LOGIN_FOR_ONE_KEY = 3;
    /**
     * The _TYPE series overlaps the LOGIN_FOR_ numbering, e.g. 4 is guest login in one and WeChat
     * in the other; mixing both in one switch would not compile because of duplicate case labels.
     */
    public static final int LOGIN_FOR_WX_TYPE = 4;
    public static final int LOGIN_FOR_GUEST_LOGIN = 4;
    public static final int LOGIN_FOR_QQ_TYPE = 5;
    /**
     * LOGIN_FOR_REGISTER equals LOGIN_FOR_QQ_TYPE (5), and LOGIN_FOR_RANDOM_REGISTER equals
     * LOGIN_FOR_TAP_TYPE (6).
     */
    public static final int LOGIN_FOR_REGISTER = 5;
    public static final int LOGIN_FOR_RANDOM_REGISTER = 6;
    public static final int LOGIN_FOR_TAP_TYPE = 6;
    public static final int LOGIN_FOR_WX = 7;
    public static final int LOGIN_FOR_QQ = 8;
    public static final int LOGIN_FOR_DOUYIN_TYPE = 8;
    public static final int LOGIN_FOR_TAPTAP = 9;
    public static final int LOGIN_FOR_DOUYIN = 10;
    public static final int LOGIN_FOR_DOUYIN_MINIGAME = 11;
    /**
     * Not final, so the value is read at run time, cannot serve as a case label, and is what
     * UserLoginCallback sends as the platform for LOGIN_FOR_ONE_KEY.
     */
    public static String LOGIN_PLATFORM_SHAN_YAN = "shanyan";
    public static final int PHONE_LOGIN = 1;
    /**
     * Both phone values are 1, so an int alone cannot tell a phone login from a phone
     * register-login.
     */
    public static final int PHONE_REGISTER_LOGIN = 1;
    public static final int SHANYAN_CLICK_OPERATOR_AGREEMENT = 0;
    public static final int SHANYAN_CLICK_USER_AGREEMENT = 1;
    public static final int SHANYAN_CLICK_PROTOCOL_PRIVACY = 2;
    public static final int SHANYAN_CLICK_CHILD_AGREEMENT = 3;
    /**
     * SHANYAN_CLICK_TYPE_LOGIN shares 3 with SHANYAN_CLICK_CHILD_AGREEMENT, so the two are
     * distinguished only by the context they are read in.
     */
    public static final int SHANYAN_CLICK_TYPE_LOGIN = 3;
    public static final int SHANYAN_ACTION_CHECKBOX_UNSELECTED = 0;
    public static final int SHANYAN_ACTION_ID_CHECKBOX = 2;
    public static final int SHANYAN_CLICK_TYPE = 1;
    /**
     * These platform names become the "platform" report property for WeChat, QQ and TapTap logins;
     * like the one above, they are non-final.
     */
    public static String LOGIN_PLATFORM_WEI_XIN = "weixin";
    public static String LOGIN_PLATFORM_QQ = "qq";
    public static String LOGIN_PLATFORM_TAP = "taptap";
    /**
     * 抖音登录
     */
    public static String LOGIN_PLATFORM_DOU_YIN = "douyin";


//=====================================================业务逻辑使用的常量=================================================================

    /**
     * 去账号登录
     */
    public static final int PHONE_LOGIN_JUMP_ACCOUNT_LOGIN = 0;
    public static final int PHONE_LOGIN_JUMP_ACCOUNT_CENTER = 1;
    /**
     * 绑定手机号码
     */
    public static final int UPDATE_OLD_PASS = 1;
    public static final int BIND_PHONE_CODE_PASS = 2;
    public static final int UPDATE_PHONE_CAPTCHA_PASS = 3;
    /**
     * GO_ONE_KEY_LOGIN shares 2 with BIND_PHONE_CODE_PASS, and UPDATE_OLD_PASS shares 1 with
     * PHONE_LOGIN_JUMP_ACCOUNT_CENTER.
     */
    public static final int GO_ONE_KEY_LOGIN = 2;

    /**
     * 页面UI来源
     */
    public static int USER_CENTER_JUMP_UI = 1;
    /**
     * Non-final, like USER_CENTER_JUMP_UI above; the two UI sources are 1 and 0.
     */
    public static int SDK_JUMP_UI = 0;

    /**
     * 登录后, callBAck类型,普通注册/访客绑定
     */
    public static final int LOGIN_CALLBACK_REGISTER = 1;
    public static final int LOGIN_CALLBACK_REGISTER_BIND = 2;

    /**
     * 访客绑定账号
     */
    public static final int VISITOR_LOGIN_BIND_ACCOUNT = 0;
    public static final int VISITOR_FREE_BIND_ACCOUNT = 11;
    public static final int ACCOUNT_REGISTER = 2;
    public static final int BIND_ACCOUNT = 3;
    public static final int BIND_PHONE = 5;
    /**
     * Equal to LOGIN_TYPE_UNKNOW, so -1 can come from either meaning.
     */
    public static final int RESULTS_ERROR_CODE = -1;
    public static final int CODE_NOT_OWN_NUMBER = 0; // 不是自己号码需要主动获取收到的短信
    public static final int CODE_OWN_NUMBER = 1;  //是自己号码，点击下一步即可

    /**
     * 通过对峡一键登录, 获取Debug码
     */
    public static final int REQUEST_ERROR_NOT_BIND_PHONE = 2;   //该手机未在平台绑定账户
    /**
     * These two error values equal ACCOUNT_REGISTER (2) and BIND_ACCOUNT (3), so they are read
     * only in the context of the request that returned them.
     */
    public static final int REQUEST_ERROR_ACCOUNT_BIND_PHONE_NOT_MATCH = 3;  //该账号已绑定其他手机号

    /**
     * 验证码情景 默认值
     */
    public static final int DEFAULT_NONE = -100;

    /**
     * 是否拥有手机
     */
    public static final int OWN_NUMBER = 0; //自有号码,跳转更新界面
    /**
     * This pair is the reverse of CODE_NOT_OWN_NUMBER and CODE_OWN_NUMBER: here 0 means the user
     * owns the number, there 0 means they do not, so reading a value against the wrong pair flips
     * its meaning.
     */
    public static final int NOT_OWN_NUMBER = 1; //无自有号码,跳转更绑手机号

    /**
     * 余额支付流程C
     */
    public static final int CONFIG_COUPON = 1;
    public static final int CONFIG_BALANCE = 2;

    /**
     * 注册页面配置
     */
    public static final int CONFIG_REG_PHONE_PAGE = 1;
    public static final int CONFIG_REG_ACCOUNT_PAGE = 2;
    public static final int CONFIG_REG_ALL = 3;

    public static final int RETRIEVE_FORM_CAPTCHA = 1;
    public static final int RETRIEVE_FORM_LOCAL_SD = 2;
    /**
     * The retrieval sources run 1 to 3 with no gaps.
     */
    public static final int RETRIEVE_FORM_LOCAL_HTTP = 3;

    public static final double DEFAULT_PERCENTAGE = 80.0;

    /**
     * 不为空,不为空字符串
     * 大于....
     */
    public static int SHOW_VIEW_LESS = 1;
    /**
     * Non-final like SHOW_VIEW_LESS, so these eight comparison codes (1 to 8, no gaps) are
     * run-time values and cannot be case labels.
     */
    public static int SHOW_VIEW_GREATER = 2;
    public static int SHOW_VIEW_EQUAL = 3;
    public static int SHOW_VIEW_NO_EQUAL = 4;
    public static int SHOW_VIEW_CONTAIN = 5;
    public static int SHOW_VIEW_NO_CONTAIN = 6;
    public static int SHOW_VIEW_NULL = 7;
    public static int SHOW_VIEW_NOT_NULL = 8;

    /**
     * -200, -100  都有可能是未知数
     * 建议-200
     */
    public static final int UNKNOWN_INTEGER = -200;

    /**
     * 找回密码
     */
    public static final int FIND_PASSWORD = 4;

    /**
     * 重置账号--> 需要强性更改账号
     */
    public static final int FIND_ACCOUNT_AND_RESET_PWD = 7;

    /**
     * 升级账号， 1绑定手机升级， 2完善资料
     */
    public static final int UPGRADE_BIND_PHONE = 1;
    /**
     * The upgrade kinds are 1 and 2 and overlap the other 1-and-2 pairs in this class.
     */
    public static final int UPGRADE_PERSONALITY = 2;

    /**
     * 强制验证验证码
     */
    public static final int SECURITY_VERIFICARION = 6;


    /**
     * 页面跳转来源
     */
    public static final int PAGE_FROM_FIND_PASS = 111;            //找回账号页面
    /**
     * Page-source codes form the consecutive block 111 to 118, which overlaps no other int
     * constant in this class.
     */
    public static final int PAGE_FROM_SDK_AUTH = 112;             //sdk认证页面
    public static final int PAGE_FROM_GAME_AUTH = 113;            //游戏认证页面
    public static final int PAGE_FROM_ADDICTION_AUTH = 114;       //防沉迷认证页面
    public static final int PAGE_FROM_SDK_VISITOR = 115;          //sdk访客绑定页
    public static final int PAGE_FROM_GAME_VISITOR = 116;         //游戏访客绑定页
    public static final int PAGE_FROM_ADDICTION_VISITOR = 117;    //防沉迷访客绑定页
    public static final int PAGE_FROM_UPlEVEL_AUTH = 118;         //防沉迷升级账号认证页

}
