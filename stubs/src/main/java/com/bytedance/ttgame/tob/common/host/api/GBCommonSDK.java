/*
 * Stand-in for the Douyin (Bytedance ttgame tob) host SDK, which no registry serves. Only the
 * members DouYinAdManager, DouYinLinkHelper and DouYinAuthUseCase call. init succeeds at once,
 * the game never runs in the cloud, and getService hands out stand-ins of the data-link, aweme
 * (Douyin authorization) and game-role services. Every call, the services' too, is recorded in
 * `calls` ("name arg, arg") so tests can check what the SDK was given. Authorization is refused
 * unless a test puts an auth code in `awemeAuthCode`.
 */
package com.bytedance.ttgame.tob.common.host.api;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.optional.aweme.api.GameAccountRole;
import com.bytedance.ttgame.tob.optional.aweme.api.IAwemeService;
import com.bytedance.ttgame.tob.optional.aweme.api.IGameRoleService;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IDouYinAuthInfoDelegate;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IGameRoleReportResult;
import com.bytedance.ttgame.tob.optional.aweme.api.responce.AuthResponse;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GBCommonSDK {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    public static volatile String awemeAuthCode;
    public static volatile String openExtraInfo = "";

    private static final DataLinkService DATA_LINK = new DataLinkService();
    private static final AwemeService AWEME = new AwemeService();
    private static final GameRoleService GAME_ROLE = new GameRoleService();

    public static void record(String call) {
        calls.add(call);
    }

    public static void onCreate(Application application) {
        record("onCreate");
    }

    public static boolean isRunningCloud() {
        return false;
    }

    public static void init(Activity activity, InitCallback callback, InitConfig config) {
        record("init " + config);
        callback.onSuccess();
    }

    public static void setGameActivity(Activity activity) {
        record("setGameActivity");
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        if (service == IDataLinkService.class) {
            return (T) DATA_LINK;
        }
        if (service == IAwemeService.class) {
            return (T) AWEME;
        }
        if (service == IGameRoleService.class) {
            return (T) GAME_ROLE;
        }
        return null;
    }

    public static boolean handleOpenURL(String url) {
        record("handleOpenURL " + url);
        return false;
    }

    public static String getOpenExtraInfo() {
        return openExtraInfo;
    }

    private static class DataLinkService implements IDataLinkService {

        /**
         * Like every data-link event below, this one is only recorded and answers true whatever
         * its arguments; this stub never reports an event as not taken.
         */
        @Override
        public boolean onGameActive() {
            record("onGameActive");
            return true;
        }

        @Override
        public boolean onAccountRegister(String userId) {
            record("onAccountRegister " + userId);
            return true;
        }

        @Override
        public boolean onAccountLogin(String userId, long lastLoginTime) {
            record("onAccountLogin " + userId + ", " + lastLoginTime);
            return true;
        }

        @Override
        public boolean onRoleRegister(String userId, String roleId) {
            record("onRoleRegister " + userId + ", " + roleId);
            return true;
        }

        @Override
        public boolean onRoleLogin(String userId, String roleId, long lastLoginTime) {
            record("onRoleLogin " + userId + ", " + roleId + ", " + lastLoginTime);
            return true;
        }

        @Override
        public boolean onPay(String userId, String roleId, String orderId, long amountFen, String productId,
                             String productName, String productDesc) {
            record("onPay " + userId + ", " + roleId + ", " + orderId + ", " + amountFen + ", " + productId
                    + ", " + productName + ", " + productDesc);
            return true;
        }
    }

    private static class AwemeService implements IAwemeService {

        @Override
        public void setDouYinAuthInfoDelegate(IDouYinAuthInfoDelegate delegate) {
            record("setDouYinAuthInfoDelegate");
        }

        @Override
        public void authorize(Activity activity, String scope, AwemeAuthCallback callback) {
            record("authorize " + scope);
            AuthResponse response = new AuthResponse();
            String authCode = awemeAuthCode;
            if (authCode != null) {
                response.authCode = authCode;
            } else {
                response.errorCode = -1;
                response.errorMsg = "authorization refused (stand-in)";
            }
            callback.onResponse(response);
        }

        @Override
        public void clearDouYinAuthInfo() {
            record("clearDouYinAuthInfo");
        }
    }

    private static class GameRoleService implements IGameRoleService {

        @Override
        public void reportGameRole(String gameUserId, GameAccountRole role, IGameRoleReportResult result) {
            record("reportGameRole " + gameUserId + ", " + role);
            // The role is reported as a success at once, without any check. The result type also
            // has onFailed, which this stub never calls.
            result.onSuccess();
        }
    }
}
