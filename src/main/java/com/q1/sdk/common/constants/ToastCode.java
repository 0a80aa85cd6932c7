/*
 * Every factory goes through the single private constructor, which joins a two-digit module code,
 * a two-digit CodeFrom code and a three-digit detail code. The detail text comes from the detail
 * enum, or from MSG_NETWORK for network tips.
 */
package com.q1.sdk.common.constants;

/**
 * A tip shown to the player together with the code it is reported under.
 * <p>
 * errorCode is made of the module (2 digits), the source (2 digits) and the detail (3 digits),
 * for example login / BC / empty account = "1001101". errorMsg is the detail text that is
 * reported; toastMsg is the text shown, the detail text followed by the code. Every get* call
 * returns a new instance, so a caller may change its texts.
 */
public class ToastCode {

    /**
     * Init has no CodeModule constant, so its module code is kept here and getInitCode passes it
     * in directly.
     */
    private static final String MODULE_INIT = "50";
    /**
     * Every network tip uses this detail code and MSG_NETWORK, whatever the module or source.
     */
    private static final String DETAIL_NETWORK = "400";
    private static final String MSG_NETWORK = "网络连接失败，请检查网络后重试";

    /**
     * These fields are public and mutable, and they are set once by the constructor. Changing
     * errorCode afterwards does not update toastMsg, which already has the old code baked into it.
     */
    public String errorCode;
    public String errorMsg;
    public String toastMsg;

    private ToastCode(String module, CodeFrom from, String detail, String msg) {
        // Example: getLoginCode(CodeFrom.BC, CodeDetailLogin.BC_PARAM_01) gives "10" + "01" +
        // "101" = "1001101". A null from throws a NullPointerException here.
        this.errorCode = module + from.code + detail;
        this.errorMsg = msg;
        // The toast text is the detail text followed by the code in ASCII parentheses, for example
        // BC_PARAM_01's text + "(1001101)".
        this.toastMsg = msg + "(" + errorCode + ")";
    }

    /**
     * Nothing checks that the source matches the detail, so a WEIXIN_* detail passed with
     * CodeFrom.QQ still builds a code without complaint.
     */
    public static ToastCode getLoginCode(CodeFrom from, CodeDetailLogin detail) {
        return new ToastCode(CodeModule.LOGIN.code, from, detail.code, detail.msg);
    }

    /**
     * Phone binding reuses the login details under module "40". For example, BC with BC_PARAM_04
     * gives "4001104".
     */
    public static ToastCode getBindCode(CodeFrom from, CodeDetailLogin detail) {
        return new ToastCode(CodeModule.BIND_PHONE.code, from, detail.code, detail.msg);
    }

    /**
     * Example: BC with BC_THIRD_CALLBACK_01 gives "3001301".
     */
    public static ToastCode getAuthCode(CodeFrom from, CodeDetailAuth detail) {
        return new ToastCode(CodeModule.AUTH.code, from, detail.code, detail.msg);
    }

    /**
     * Example: BC with BC_CONFIG_02 gives "5001202".
     */
    public static ToastCode getInitCode(CodeFrom from, CodeDetailInit detail) {
        return new ToastCode(MODULE_INIT, from, detail.code, detail.msg);
    }

    public static ToastCode getPayCode(CodeFrom from, CodeDetailPay detail) {
        return new ToastCode(CodeModule.PAY.code, from, detail.code, detail.msg);
    }

    /**
     * Example: getNetworkCode(CodeModule.PAY, CodeFrom.BC) gives "2001400". There is no CodeModule
     * for init, so no "50" network code can be built here.
     */
    public static ToastCode getNetworkCode(CodeModule module, CodeFrom from) {
        return new ToastCode(module.code, from, DETAIL_NETWORK, MSG_NETWORK);
    }

    /**
     * The feature a tip belongs to.
     */
    public enum CodeModule {
        LOGIN("10"),
        PAY("20"),
        AUTH("30"),
        BIND_PHONE("40"),
        /**
         * Among the factories, only getNetworkCode takes a CodeModule argument, so OTHER ("90")
         * can be reached only through it.
         */
        OTHER("90");

        private final String code;

        CodeModule(String code) {
            this.code = code;
        }
    }

    /**
     * Where the error comes from: the SDK's own backend (BC) or a third-party SDK.
     */
    public enum CodeFrom {
        /**
         * All source codes are exactly two digits, which keeps every errorCode at seven
         * characters.
         */
        BC("01"),
        WEIXIN("02"),
        QQ("03"),
        TAPTAP("04"),
        DOUYIN("05"),
        SHANYAN("06");

        private final String code;

        CodeFrom(String code) {
            this.code = code;
        }
    }

    /**
     * In the entries shown, 1xx codes are input checks, 2xx are missing configuration and 3xx are
     * third-party callbacks. Codes repeat across sources, for example both WEIXIN_CONFIG_01 and
     * QQ_CONFIG_01 are "201", so the CodeFrom passed is what tells them apart.
     */
    public enum CodeDetailLogin {
        BC_PARAM_01("101", "请输入账号"),
        BC_PARAM_02("102", "请输入密码"),
        BC_PARAM_03("103", "密码格式不正确"),
        BC_PARAM_04("104", "请输入手机号"),
        BC_PARAM_05("105", "请输入验证码"),
        BC_PARAM_06("106", "手机号格式不正确"),
        BC_PARAM_07("107", "验证码格式不正确"),
        BC_PARAM_08("108", "登录状态异常，请重新登录"),
        BC_PARAM_09("109", "登录方式异常"),
        BC_PARAM_10("110", "登录信息异常，请重新获取验证码"),
        BC_PARAM_11("111", "账号异常，请联系客服"),
        WEIXIN_CONFIG_01("201", "未集成微信登录"),
        WEIXIN_CONFIG_02("202", "未配置微信appId"),
        WEIXIN_CONFIG_03("203", "未配置微信secret"),
        WEIXIN_PARAM_01("112", "未安装微信"),
        WEIXIN_THIRD_CALLBACK_01("301", "获取微信用户信息失败"),
        WEIXIN_THIRD_CALLBACK_02("302", "微信授权失败"),
        WEIXIN_THIRD_CALLBACK_03("303", "已取消微信授权"),
        WEIXIN_THIRD_CALLBACK_04("304", "微信授权被拒绝"),
        WEIXIN_THIRD_CALLBACK_05("305", "微信授权数据异常"),
        QQ_CONFIG_01("201", "未集成QQ登录"),
        QQ_CONFIG_02("202", "未配置QQ appId"),
        QQ_THIRD_CALLBACK_01("301", "QQ授权数据为空"),
        QQ_THIRD_CALLBACK_02("302", "QQ授权警告"),
        QQ_THIRD_CALLBACK_03("303", "已取消QQ授权"),
        QQ_THIRD_CALLBACK_04("304", "QQ授权失败"),
        QQ_THIRD_CALLBACK_05("305", "QQ授权错误信息为空"),
        TAPTAP_CONFIG_01("201", "未集成TapTap登录"),
        TAPTAP_CONFIG_02("202", "未配置TapTap clientId"),
        TAPTAP_CONFIG_03("203", "未配置TapTap clientToken"),
        TAPTAP_PARAM_01("112", "TapTap登录信息为空"),
        TAPTAP_THIRD_CALLBACK_01("301", "已取消TapTap授权"),
        TAPTAP_THIRD_CALLBACK_02("302", "TapTap授权失败"),
        TAPTAP_THIRD_CALLBACK_03("303", "TapTap授权错误信息为空"),
        TAPTAP_THIRD_CALLBACK_04("304", "TapTap授权数据为空"),
        DOUYIN_CONFIG_01("201", "未集成抖音登录"),
        DOUYIN_THIRD_CALLBACK_01("301", "已取消抖音授权"),
        DOUYIN_THIRD_CALLBACK_02("302", "抖音授权失败");

        private final String code;
        private final String msg;

        CodeDetailLogin(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        /**
         * Only the login details expose their text publicly. The text of the other detail enums
         * can be reached only through a built ToastCode.
         */
        public String msg() {
            return msg;
        }
    }

    public enum CodeDetailAuth {
        BC_PARAM_01("101", "请输入真实姓名"),
        BC_PARAM_02("102", "请输入身份证号"),
        BC_PARAM_03("103", "身份证号格式不正确"),
        BC_THIRD_CALLBACK_01("301", "实名认证未通过");

        private final String code;
        private final String msg;

        CodeDetailAuth(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public enum CodeDetailInit {
        BC_CONFIG_02("202", "后台未开启任何登录方式，请检查配置");

        private final String code;
        private final String msg;

        CodeDetailInit(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public enum CodeDetailPay {
        BC_PARAM_01("101", "支付参数为空"),
        BC_PARAM_02("102", "余额支付参数为空"),
        BC_PARAM_03("103", "余额为空"),
        BC_PARAM_04("104", "优惠券支付参数为空"),
        BC_PARAM_05("105", "优惠券为空");

        private final String code;
        private final String msg;

        CodeDetailPay(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
