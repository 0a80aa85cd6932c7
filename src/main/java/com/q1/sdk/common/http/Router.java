/*
 * Builds full backend URLs from the one domain that ConfigRepository holds. getHost reads that
 * domain and trims its trailing slashes, makeUrl appends a Cmd route path, and wrapperUrl also
 * adds the params as a query string. The three H5 getters join their page paths to the same
 * domain. Nothing is cached, so each call reads the domain again, and URLs built after the domain
 * changes use the new one. When no domain is set, each builder returns only its path.
 */
package com.q1.sdk.common.http;

import android.text.TextUtils;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.utils.StringUtil;

import java.util.Map;

/**
 * Builds backend URLs. Every route lives on the one domain that ConfigRepository keeps: the domain
 * the settings sent last, else the hostProUrl manifest meta-data.
 */
public class Router {

    /**
     * Route paths, relative to the domain.
     */
    public static class Cmd {
        // settings and common
        public static final String GET_APPSETTING_ENCRYPT = "/api/v1/appsetting/encrypt";
        public static final String GET_APPSETTING_CONFIG_VERSION = "/api/v1/appsetting/configversion";
        public static final String GET_APPSETTING_DEVELOPER = "/api/v1/appsetting/developer";
        public static final String DEVELOPER_CONFIG_VERSION = "/api/v1/appsetting/developerversion";
        public static final String GET_VIP_APPSETTING = "/api/v1/appsetting/vip";
        public static final String GET_TIME = "/api/v1/time";
        public static final String DEBUG_AUDIT_DETECTION_CODE = "/api/v1/debug/detectioncode";
        public static final String JUMP_GAME_AUTH_CALLBACK = "/api/v1/douyin/jumpauth";
        public static final String GAME_PUSH_UPLOAD = "/api/v1/push/upload";
        public static final String LOG_LOGIN_V2 = "/api/v2/log/login";
        // BC reports: the start's events and the other (user) events
        public static final String REPORT_APP_START_LOG = "/AppStartLog";
        /**
         * Unlike the versioned /api routes, the two report paths sit straight under the domain
         * root, so makeUrl gives the domain followed by "/ActionLog".
         */
        public static final String REPORT_ACTION_LOG = "/ActionLog";
        // images
        public static final String GET_IMAGE_CREDENTIAL = "/api/v1/image/credential";
        public static final String SUBMIT_IMAGE_SCAN = "/api/v1/image/scan";
        public static final String UPLOAD_IMAGE = "/api/v1/image/upload";
        public static final String UPLOAD_IMAGE_BY_ID = "/api/v1/image/uploadbyid";
        public static final String GET_IMAGE_REVIEW_STATUS = "/api/v1/image/status";
        // account
        public static final String ACCOUNT_EXIST = "/api/v1/account/exist";
        public static final String REG_LOGIN = "/api/v1/account/reglogin";
        public static final String ACCOUNT_REGISTER = "/api/v1/account/register";
        public static final String ACCOUNT_LOGIN = "/api/v1/account/login";
        public static final String ACCOUNT_RECOMMEND = "/api/v1/account/recommend";
        public static final String PHONE_QUICKLY_LOGIN = "/api/v1/account/phonequicklogin";
        public static final String CAPTCHA_LOGIN = "/api/v1/account/captchalogin";
        public static final String CHECK_CAPTCHA_LOGIN = "/api/v1/account/checkcaptchalogin";
        public static final String PHONE_LOGIN_V2 = "/api/v2/account/phonelogin";
        public static final String GUEST_LOGIN = "/api/v1/account/guestlogin";
        public static final String OPEN_USER_LOGIN = "/api/v1/account/openlogin";
        public static final String OPEN_TAP_LOGIN = "/api/v1/account/taplogin";
        public static final String THIRD_LOGIN = "/api/v1/account/thirdlogin";
        public static final String BYTEDANCE_MG = "/api/v1/account/bytedanceminigame";
        /**
         * This is the only route here versioned v3.1; makeUrl joins it to the domain the same way
         * as the v1 and v2 routes.
         */
        public static final String REFRESH_TAKENS_3_1 = "/api/v3.1/session/refresh";
        public static final String BIND_MOBILE = "/api/v1/account/bindmobile";
        public static final String SET_ACCOUNT = "/api/v1/account/setaccount";
        public static final String FIND_PWD = "/api/v1/account/findpwd";
        public static final String CHANGE_PWD = "/api/v1/account/changepwd";
        public static final String UPDATE_OLD_PWD = "/api/v1/account/updateoldpwd";
        public static final String CHECK_OLD_PWD = "/api/v1/account/checkoldpwd";
        public static final String CHANGE_PASSWORD = "/api/v1/account/changepassword";
        public static final String BIND_CAPTCHA = "/api/v1/account/bindcaptcha";
        public static final String BIND_PWD = "/api/v1/account/bindpwd";
        public static final String BIND_AUTH = "/api/v1/account/bindauth";
        public static final String ID_AUTH = "/api/v1/account/idauth";
        public static final String BINDING_CHECK = "/api/v1/account/bindingcheck";
        public static final String GET_IS_LOGOFF = "/api/v1/account/islogoff";
        public static final String ADDICATION = "/api/v1/account/addiction";
        public static final String REQUEST_CAPTCHA = "/api/v1/captcha/request";
        public static final String SEND_CAPTCHA = "/api/v1/captcha/send";
        public static final String CHECK_CAPTCHAS = "/api/v1/captcha/check";
        public static final String RETRIEVE_ACCOUNT_FOR_CAPTCHA = "/api/v1/retrieve/captcha";
        public static final String RETRIEVE_ACCOUNT_FOR_CAPTCHA_LIST = "/api/v1/retrieve/captcha/accountlist";
        public static final String RETRIEVE_ACCOUNT_ID_CARD_ACCOUNTLIST = "/api/v1/retrieve/idcard/accountlist";
        public static final String RETRIEVE_ACCOUNT_PWD = "/api/v1/retrieve/pwd";
        public static final String DOUYIN_HISTORY_ACCOUNTINFO = "/api/v1/douyin/historyaccount";
        public static final String DOUYIN_ACCOUNT_RECOVER_NOTIFY = "/api/v1/douyin/recovernotify";
        // user centre
        public static final String HOST_MENU_URL = "/api/v1/menu";
        public static final String MENU_SECOND_REQUEST = "/api/v1/menu/second";
        // red packets
        public static final String REDPACKET_ISEXIST = "/api/v1/redpacket/isexist";
        public static final String REDPACKET_MAIN = "/api/v1/redpacket/main";
        public static final String REDPACKET_MAIN_TASK_DETAILS = "/api/v1/redpacket/taskdetails";
        public static final String REDPACKET_WITHDRAW_MAIN = "/api/v1/redpacket/withdraw/main";
        public static final String REDPACKET_WITHDRAW_RECORD = "/api/v1/redpacket/withdraw/record";
        public static final String REDPACKET_WITHDRAW_TEMPLATE = "/api/v1/redpacket/withdraw/template";
        public static final String REDPACKET_WITHDRAW_LIST = "/api/v1/redpacket/withdraw/list";
        public static final String REDPACKET_WITHDRAW = "/api/v1/redpacket/withdraw";
        public static final String REDPACKET_WALLET_RECORD = "/api/v1/redpacket/wallet/record";
        public static final String REDPACKET_WALLET_RECEIVE = "/api/v1/redpacket/wallet/receive";
        public static final String REDPACKET_USER_BIND = "/api/v1/redpacket/userbind";
        public static final String REDPACKET_BIND_ALIPAY = "/api/v1/redpacket/bind/alipay";
        public static final String REDPACKET_BIND_WXCHAT = "/api/v1/redpacket/bind/wechat";
        // pay
        public static final String FREE = "/pay/free";
        /**
         * Most pay routes live under /api/v1/pay, but FREE above has no /api prefix and the coupon
         * routes below use /api/v1/coupon.
         */
        public static final String ORDER = "/api/v1/pay/order";
        public static final String GET_ORDER_STATUS = "/api/v1/pay/orderstatus";
        public static final String SAND_BOX_NOTIFY = "/api/v1/pay/sandboxnotify";
        public static final String MARKETING_CONSULT = "/api/v1/pay/marketingconsult";
        public static final String DY_GAMEGEN_SIGN = "/api/v1/pay/douyin/gensign";
        public static final String CREATE_CODE = "/api/v1/pay/qrcode";
        public static final String COUPONLIST = "/api/v1/coupon/list";
        public static final String GET_COUPON_BALANCE = "/api/v1/coupon/balance";
        public static final String GET_COUPON_CODE = "/api/v1/coupon/code";
    }

    /**
     * These H5 page paths are private and are reached only through the three getters at the end of
     * the class, which put them on the same domain as the API routes.
     */
    private static final String RED_PACKET_H5_PATH = "/h5/redpacket";
    private static final String FEEDBACK_PATH = "/h5/feedback";
    private static final String LOGOFF_PATH = "/h5/logoff";

    /**
     * The domain (scheme and host, no trailing slash) that serves the given route.
     */
    public static String getHost(String cmd) {
        // The cmd argument plays no part in the result: every route and page gets the same domain,
        // read fresh from the repository on each call.
        String domain = CacheFactory.obtainRepository(ConfigRepository.class).getDomain();
        // With an empty domain the result is "", so makeUrl returns the bare path, for example
        // "/api/v1/time", which is a relative string rather than a full URL.
        if (TextUtils.isEmpty(domain)) {
            return "";
        }
        // A loop rather than a single check, so a domain ending in "//" is cut back too. Every
        // path starts with "/", so without this trim the joined URL would hold a double slash.
        while (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        return domain;
    }

    /**
     * This is plain concatenation and relies on cmd starting with "/", as every Cmd constant and
     * H5 path here does; a cmd without it would run straight into the host name.
     */
    public static String makeUrl(String cmd) {
        return getHost(cmd) + cmd;
    }

    /**
     * makeUrl with the params as a query string, e.g. ".../api/v1/account/login?appid=1&sign=ab".
     */
    public static String wrapperUrl(String cmd, Map<String, Object> params) {
        String url = makeUrl(cmd);
        // Both null and empty maps leave the URL as makeUrl built it, with no "?" appended.
        if (params == null || params.isEmpty()) {
            return url;
        }
        // It starts the query with "?" unless the URL already holds one, as a cmd that carries its
        // own query would, in which case the params follow after "&". StringUtil.convertMap2String
        // renders the pairs.
        return url + (url.contains("?") ? "&" : "?") + StringUtil.convertMap2String(params);
    }

    /**
     * Despite the name, this returns the full page URL, the domain plus "/h5/redpacket", and not a
     * host alone.
     */
    public static String getRedPacketH5Host() {
        return getHost(RED_PACKET_H5_PATH) + RED_PACKET_H5_PATH;
    }

    /**
     * This returns the domain plus "/h5/feedback", or only the path when no domain is set.
     */
    public static String getFeedbackUrl() {
        return getHost(FEEDBACK_PATH) + FEEDBACK_PATH;
    }

    /**
     * The account deletion page.
     */
    public static String getLogoffUrl() {
        // This returns the domain plus "/h5/logoff", built the same way as the other two page
        // URLs.
        return getHost(LOGOFF_PATH) + LOGOFF_PATH;
    }
}
