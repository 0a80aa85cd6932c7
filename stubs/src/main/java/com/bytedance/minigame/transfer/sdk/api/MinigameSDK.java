/*
 * Stand-in for the Douyin mini-game SDK's entry MinigameSDK (the SDK is not served by any
 * registry), the members DouYinMinigameSDKLogin and DouYinMinigameSDKPay call. start succeeds
 * once init was given an app id and hands out the account and payment services. Login is refused
 * unless a test authorizes it by putting a login code in `loginCode` (with `adult`); logout
 * answers the scene in `logoutScene`. Payment answers unpaid (CODE_UNPAID) unless a test marks
 * the order paid (markPaid(cpOrderNo)); the refund page answers that the player left it. Every
 * call is recorded in `calls`.
 */
package com.bytedance.minigame.transfer.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.bytedance.minigame.transfer.sdk.api.business.api.account.IAccountService;
import com.bytedance.minigame.transfer.sdk.api.business.api.account.ILoginListener;
import com.bytedance.minigame.transfer.sdk.api.business.api.account.ILogoutListener;
import com.bytedance.minigame.transfer.sdk.api.business.api.account.IMinigameUserInfo;
import com.bytedance.minigame.transfer.sdk.api.business.api.payment.IPayCallback;
import com.bytedance.minigame.transfer.sdk.api.business.api.payment.IPaymentService;
import com.bytedance.minigame.transfer.sdk.api.business.api.payment.IRefundCallback;
import com.bytedance.minigame.transfer.sdk.api.business.api.payment.OrderInfo;
import com.bytedance.minigame.transfer.sdk.api.callback.Result;
import com.bytedance.minigame.transfer.sdk.api.init.callback.IStartCallback;
import com.bytedance.minigame.transfer.sdk.api.init.config.InitConfig;

import org.json.JSONObject;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * All state is static. init keeps the config, and start succeeds only when that config has a
 * non-empty app id. Only after that does getBusinessService return the shared account and payment
 * services. Nothing resets PAID, sStarted or the recorded calls between uses.
 */
public class MinigameSDK {
    public static final int CODE_NOT_STARTED = -1;
    public static final int CODE_LOGIN_REFUSED = -2;
    public static final int CODE_UNPAID = 1;

    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static volatile String loginCode;
    public static volatile boolean adult = true;
    public static volatile String logoutScene = "switch_account";

    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();
    private static volatile InitConfig sConfig;
    private static volatile boolean sStarted;
    private static final AccountService ACCOUNT = new AccountService();
    private static final PaymentService PAYMENT = new PaymentService();

    public static void init(Application application, InitConfig config) {
        calls.add("init " + config);
        sConfig = config;
    }

    public static void start(Activity activity, IStartCallback callback) {
        calls.add("start");
        InitConfig config = sConfig;
        if (config == null || TextUtils.isEmpty(config.getAppId())) {
            callback.onFail(CODE_NOT_STARTED, "not initialized with an app id");
            return;
        }
        sStarted = true;
        callback.onSuccess();
    }

    public static Object getBusinessService(Class<?> service) {
        if (!sStarted) {
            return null;
        }
        if (service == IAccountService.class) {
            return ACCOUNT;
        }
        if (service == IPaymentService.class) {
            return PAYMENT;
        }
        return null;
    }

    public static void markPaid(String cpOrderNo) {
        PAID.add(cpOrderNo);
    }

    private static final class UserInfo implements IMinigameUserInfo {
        private final String code;
        private final boolean adult;

        UserInfo(String code, boolean adult) {
            this.code = code;
            this.adult = adult;
        }

        @Override
        public String getCode() {
            return code;
        }

        @Override
        public boolean isAdult() {
            return adult;
        }

        @Override
        public JSONObject getExtraInfo() {
            return new JSONObject();
        }

        @Override
        public String toString() {
            return "UserInfo{code=" + code + ", adult=" + adult + "}";
        }
    }

    private static final class AccountService implements IAccountService {
        private volatile ILoginListener loginListener;
        private volatile ILogoutListener logoutListener;
        private volatile IMinigameUserInfo user;

        @Override
        public void setLoginListener(ILoginListener listener) {
            loginListener = listener;
        }

        @Override
        public void setLogoutListener(ILogoutListener listener) {
            logoutListener = listener;
        }

        /**
         * Answers at once from the static loginCode, with no login screen such as the real SDK
         * shows; a null code fails with CODE_LOGIN_REFUSED.
         */
        @Override
        public void login(Activity activity) {
            calls.add("login");
            String code = loginCode;
            ILoginListener listener = loginListener;
            if (code == null) {
                if (listener != null) {
                    listener.onFail(CODE_LOGIN_REFUSED, "login refused");
                }
                return;
            }
            user = new UserInfo(code, adult);
            if (listener != null) {
                listener.onSuccess(user);
            }
        }

        @Override
        public void logout(Activity activity) {
            calls.add("logout");
            user = null;
            ILogoutListener listener = logoutListener;
            if (listener != null) {
                listener.onSuccess(logoutScene);
            }
        }

        @Override
        public boolean isLogin() {
            return user != null;
        }

        @Override
        public IMinigameUserInfo getUserInfo() {
            return user;
        }
    }

    private static final class PaymentService implements IPaymentService {
        @Override
        public void pay(Activity activity, OrderInfo orderInfo, IPayCallback callback) {
            calls.add("pay " + orderInfo.getCpOrderNo());
            if (PAID.contains(orderInfo.getCpOrderNo())) {
                callback.onResult(new Result<>(0, "paid", orderInfo));
            } else {
                callback.onResult(new Result<>(CODE_UNPAID, "unpaid", orderInfo));
            }
        }

        @Override
        public void showRefundPage(Activity activity, IRefundCallback callback) {
            calls.add("showRefundPage");
            callback.onExit("closed");
        }
    }
}
