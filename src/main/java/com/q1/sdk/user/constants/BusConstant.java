/*
 * Groups named message values by screen or flow, with each nested enum holding the actions that
 * one area can receive, such as updating a tip, filling an account or starting a countdown. The
 * types carry no fields or methods of their own beyond a static Robust hook. Because each group is
 * a separate type, values are told apart by identity rather than by name.
 */
package com.q1.sdk.user.constants;

import com.q1.meituan.robust.ChangeQuickRedirect;

/**
 * Each nested enum is its own type, so a handler taking PhoneLogin cannot be given a QuickLogin
 * value, and same-named constants such as updateTipTv in different enums are never equal.
 */
public class BusConstant {

    /**
     * 登录第三方平台
     */
    public enum ThirdLogin {
        /**
         * token过期，重新初始化配置数据
         */
        initConfigView;

        /**
         * Static, so it belongs to the enum class rather than to the initConfigView constant; no
         * constant in these enums holds data of its own.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 其他方式登录
     */
    public enum OtherLogin {
        /**
         * 初始化配置视图
         */
        initConfigView;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 手机号登录
     */
    public enum PhoneLogin {
        /**
         * 自动填充账号
         */
        autoFillAccount,
        /**
         * 登录成功
         */
        loginSuc,
        /**
         * 更新提示语
         */
        updateTipTv,
        /**
         * 显示跳转文字
         */
        showGoTextView;

        /**
         * ordinal() follows declaration order, so autoFillAccount is 0 and showGoTextView is 3;
         * inserting a constant in the middle shifts every later ordinal and anything keyed on it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 账号登录注册
     */
    public enum AccountLoginRegister {
        /**
         * 自动填充账号
         */
        autoFillAccount,
        /**
         * 更新 登录按钮
         */
        loginBtnTvUpdate,
        /**
         * 历史账号帮助
         */
        historyAccountHelp,
        /**
         * 获取推荐账号
         */
        getAccountRecommend,
        /**
         * 设置密码可见
         */
        setPasswordEditToggle,
        /**
         * 更新提示语
         */
        updateTipTv,
        /**
         * 检测调试码
         */
        checkDebugCode;

        /**
         * values() returns these seven constants in declaration order, with updateTipTv at ordinal
         * 5.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }


    /**
     * 快速登录
     */
    public enum QuickLogin {
        /***
         * 更新提示语
         */
        updateTipTv,
        /**
         * 更新 登录按钮
         */
        loginBtnTvUpdate,
        /**
         * 获取推荐账号
         */
        getAccountRecommend,
        /**
         * 自动填充账号
         */
        autoFillAccount,
        /**
         * 设置密码可见
         */
        setPasswordEditToggle;

        /**
         * All five names here also appear in AccountLoginRegister but in a different order, e.g.
         * updateTipTv is ordinal 0 here and 5 there.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }


    /**
     * 访客提示语(账号登录)
     */
    public enum VisitorLoginHint {
        /**
         * The lone semicolon declares zero constants and is still required before the field;
         * values() returns an empty array, so no non-null value of this type exists.
         */
        ;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 验证码焦点监听,倒计时
     */
    public enum CaptchaEditText {
        /**
         * 开始倒计时
         */
        startCountDown;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 验证码控制中心 BUS
     */
    public enum CaptchaEngineBus {
        /**
         * 发送验证码状态
         */
        sendStatus,
        /**
         * 更新提示语
         */
        updateTipTv,
        /**
         * 更新发送按钮,如(重新发送), 可再次发送验证码
         */
        updateTipTvSend,
        /**
         * 开始倒计时
         */
        startCountDown;

        /**
         * startCountDown also exists in CaptchaEditText; they are different constants, so a
         * comparison against one never matches the other.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 绑定账号 BUS
     */
    public enum BindingAccount {
        /**
         * 更新提示语
         */
        updateTipTv;

        public static ChangeQuickRedirect changeQuickRedirect;
    }


    /**
     * 重置密码--获取验证码
     */
    public enum ResetPwdGetCaptcha {
        /**
         * 更新提示语发送
         */
        updateTipTvSend;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 通过用户协议
     */
    public enum Protocol {
        /**
         * 同意协议
         */
        agreeProtocol;

        public static ChangeQuickRedirect changeQuickRedirect;
    }


    /**
     * 找回账号--通过身份证号,验证是否有账号信息
     * 找回密码--通过身份证号,验证是否有账号信息
     */
    public enum QueryIdCardFormAccount {
        /**
         * 更新提示语
         */
        updateTipTv;

        public static ChangeQuickRedirect changeQuickRedirect;
    }


    /**
     * 找回账号--验证验证码
     * 找回密码--验证验证码
     */
    public enum QueryAccountCaptcha {
        /**
         * 更新提示语
         */
        updateTipTv;

        public static ChangeQuickRedirect changeQuickRedirect;
    }


    /**
     * 更新密码-两步验证 BUS
     */
    public enum UpdatePwdGetCaptcha {
        /**
         * 更新提示语发送
         */
        updateTipTvSend;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 原密码
     */
    public enum OldPassword {
        /**
         * 更新提示语
         */
        updateTipTv;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 重置账号--两步验证
     * 强制更改密码--验证验证码
     */
    public enum BindPhone {
        /**
         * 绑定状态
         */
        bindStatus;

        public static ChangeQuickRedirect changeQuickRedirect;
    }


    /**
     * 绑定手机号，通过账号密码验证
     */
    public enum BindByPassword {
        /**
         * Also declares no constants, so only null can be passed where a BindByPassword is
         * expected.
         */
        ;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 访客升级
     */
    public enum VisitorUpgrade {
        /**
         * 自动填充账号
         */
        autoFillAccount,
        /**
         * 设置密码可见
         */
        setPasswordEditToggle,
        /**
         * 获取推荐账号
         */
        getAccountRecommend;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 认证
     */
    public enum Authentication {
        /**
         * 更新提示语
         */
        updateTipTv,
        /**
         * 认证确认 按钮
         */
        authenticationConfirmBtn;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public enum H5WebShare {
        sendJsEvent;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 登录，游戏金币相关
     */
    public enum CouponPayActivityP {
        /**
         * With nine constants, this is the largest enum in the class.
         */
        updateBestBalanceView,
        updateBestCouponView,
        onOrderSuccess,
        showUseCoupon,
        showRecommendPay, //推荐支付客户端
        isWeixinPayDefault,
        showBalanceRlView,
        updateUseCouponSucView,
        updateDiscountTipText;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 二维码支付Handler
     */
    public enum CodePayActivityP {
        /**
         * 倒计时
         */
        refreshForCountTimer;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 验证码输入, 验证身份证号码
     */
    public enum CaptchaVerifyP {
        /**
         * 发送状态
         */
        sendStatus;

        /**
         * Like every nested enum here, it carries only this static hook and no per-constant
         * fields.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
