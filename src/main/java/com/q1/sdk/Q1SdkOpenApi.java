/*
 * Exposes static entry points for binding a phone number and withdrawing red packets, built on top
 * of the user module. A static initializer probes for the class com.q1.sdk.user.Q1User and records
 * the result in isInit. Each phone method checks isInit first, then checks for a login (a
 * non-empty user id), and only then delegates to LoginApiRequest, BindUseCase or SessionUseCase,
 * which it gets from CacheFactory. The binding methods chain the bind, then a session refresh,
 * then the caller's IQ1Callback. The red-packet methods skip both checks and go straight to
 * RedPacketUseCase.
 */
package com.q1.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.callback.RedpacketCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.RedpacketInfo;
import com.q1.sdk.common.entity.RedpacketWithdrawInfo;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.QueryPhoneModel;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.constants.enums.CaptchaSendType;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.listener.IRefreshSessionListener;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.usecase.BindUseCase;
import com.q1.sdk.user.usecase.RedPacketUseCase;
import com.q1.sdk.user.usecase.SessionUseCase;
import com.q1.sdk.utils.MatcherUtils;

import java.util.List;

public class Q1SdkOpenApi {
    /**
     * Only the static initializer sets this. It stays false when the user module class cannot be
     * loaded, and then every phone method reports error -1 through its callback and does nothing
     * else.
     */
    private static boolean isInit;

    public Q1SdkOpenApi() {
    }

    private static Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    static {
        // Class.forName loads and initializes the named class. A ClassNotFoundException leaves
        // isInit false and only logs a warning, so the class itself still loads.
        try {
            Class.forName("com.q1.sdk.user.Q1User");
            isInit = true;
        } catch (ClassNotFoundException e) {
            Q1LogUtils.w(getTag(), "Q1SdkOpenApi 不可被调用，必须使用冰川用户体系才能调用");
        }

    }

    //请求绑定验证码
    public static void requestCaptchaForBinding(String phone, final IQ1Callback callback) {
        //如果没有引入 user 模块
        if (!isInit) {
            String msg = "requestCaptchaForBinding 不可被调用，必须使用冰川用户体系才能调用";
            Q1LogUtils.w(getTag(), msg);
            callback.onError(-1, msg);
            return;
        }
        // The login check comes after the module check. A user with an empty user id gets error -2
        // from dispatchNonLoginError.
        if (isNonLogin()) {
            dispatchNonLoginError(callback);
            return;
        }

        // An invalid phone number only shows a toast inside checkPhone. In that case the callback
        // receives neither success nor error.
        if (!checkPhone(phone)) {
            return;
        }

        // The phone number is AES-encrypted before it is sent. On success the returned data string
        // is passed to the callback unchanged.
        LoginApiRequest.getInstance().getCaptcha(AESHelper.encrypt(phone),
                5, CaptchaSendType.SEND_SMS, new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    //无论绑定成功与否 均触发回调  成功后需要判断一下  如果返回值的 isbindphone==-1 才是已绑定
    public static void bindPhoneAndQuery(String phone, String yzm, final IQ1Callback<QueryPhoneModel> callback) {
        //如果没有引入 user 模块
        if (!isInit) {
            String msg = "bindPhoneAndQuery 不可被调用，必须使用冰川用户体系才能调用";
            Q1LogUtils.w(getTag(), msg);
            callback.onError(-1, msg);
            return;
        }

        if (isNonLogin()) {
            dispatchNonLoginError(callback);
            return;
        }

        // The outcome reaches the callback only after the bind and then the session refresh have
        // both completed. A failure at either step is forwarded with that step's own code and
        // message.
        BindUseCase bindUseCase = CacheFactory.obtainUseCase(BindUseCase.class);
        bindUseCase.doBindMobile(phone, yzm, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                SessionUseCase useCase = CacheFactory.obtainUseCase(SessionUseCase.class);
                useCase.doRefreshSession(true, new IRefreshSessionListener() {
                    @Override
                    public void onSuccessMore(LoginEntity data) {
                        //刷新会话后返回绑定查询结果
                        if (callback != null) {
                            // The model is built only after the refresh succeeds, from the user
                            // info that UserRepository holds at that moment. An isbindphone value
                            // of -1 means the phone is bound.
                            callback.onSuccess(getQueryPhoneModel());
                        }
                    }

                    @Override
                    public void onFailureMore(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    /**
     * Runs the same bind-then-refresh chain as bindPhoneAndQuery, but on success it passes the
     * refreshed LoginEntity rather than a QueryPhoneModel.
     */
    @Deprecated
    public static void confirmBindingCaptcha(String phone, String yzm, final IQ1Callback callback) {
        //如果没有引入 user 模块
        if (!isInit) {
            String msg = "confirmBindingCaptcha 不可被调用，必须使用冰川用户体系才能调用";
            Q1LogUtils.w(getTag(), msg);
            callback.onError(-1, msg);
            return;
        }

        if (isNonLogin()) {
            dispatchNonLoginError(callback);
            return;
        }

        BindUseCase bindUseCase = CacheFactory.obtainUseCase(BindUseCase.class);
        bindUseCase.doBindMobile(phone, yzm, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                SessionUseCase useCase = CacheFactory.obtainUseCase(SessionUseCase.class);
                useCase.doRefreshSession(true, new IRefreshSessionListener() {
                    @Override
                    public void onSuccessMore(LoginEntity data) {
                        //通知绑定成功即可
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailureMore(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }


    //查询是否绑定手机号

    public static void queryBindingPhone(IQ1Callback<QueryPhoneModel> callback) {
        //如果没有引入 user 模块
        if (!isInit) {
            String msg = "queryBindingPhone 不可被调用，必须使用冰川用户体系才能调用";
            Q1LogUtils.w(getTag(), msg);
            callback.onError(-1, msg);
            return;
        }

        if (isNonLogin()) {
            dispatchNonLoginError(callback);
            return;
        }
        // Answers synchronously from the cached user info, with no network request.
        callback.onSuccess(getQueryPhoneModel());
    }

    /**
     * When UserInfo.isBindMobile() is true, sets isbindphone to -1 with the bound message;
     * otherwise sets 0 with the unbound message. In both cases maskphone is copied from
     * getMobile().
     */
    private static QueryPhoneModel getQueryPhoneModel() {
        UserInfo userInfo = getUserInfo();
        QueryPhoneModel model = new QueryPhoneModel();
        if (userInfo.isBindMobile()) {
            model.setMessage("已绑定手机号");
            model.setIsbindphone(-1);
        } else {
            model.setIsbindphone(0);
            model.setMessage("未绑定手机号");
        }
        model.setMaskphone(userInfo.getMobile());
        return model;
    }

    /**
     * Returns false for an empty number or for one that MatcherUtils.isNumber11 rejects. Each
     * rejection shows its own tip on the activity held by ContextRepository.
     */
    private static boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            Q1ToastUtils.showTips(
                    CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                    ResUtils.getString(com.q1.sdk.user.R.string.q1_enter_phone_number));
            return false;
        }
        if (!MatcherUtils.isNumber11(phone)) {
            Q1ToastUtils.showTips(
                    CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                    ResUtils.getString(com.q1.sdk.user.R.string.q1_phone_number_format_error));
            return false;
        }
        return true;
    }


    private static UserInfo getUserInfo() {
        return CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
    }


    /**
     * Code -2 means not logged in, which callers can tell apart from the -1 used when the user
     * module is absent.
     */
    private static void dispatchNonLoginError(IQ1Callback callback) {
        callback.onError(-2, "请先登录");
    }

    /**
     * Counts as logged in only when the user id is non-empty. TextUtils.isEmpty treats both null
     * and "" as not logged in.
     */
    private static boolean isNonLogin() {
        return TextUtils.isEmpty(getUserInfo().getUserId());
    }

    /**
     * 获取可提现的记录
     */
    public static void getRedpacketWithdrawList(final RedpacketCallback<List<RedpacketWithdrawInfo>> callback) {
        // Has neither the isInit check nor the login check. The list and any error reach the
        // caller only through RedpacketCallback, as RedPacketUseCase delivers them.
        RedPacketUseCase redPacketUseCase = CacheFactory.obtainUseCase(RedPacketUseCase.class);
        redPacketUseCase.getRedpacketWithdrawList(callback);
    }

    /**
     * 提现
     *
     * @param redpacketInfo 提现到的账号信息
     */
    public static void redpacketWithdraw(RedpacketInfo redpacketInfo, final RedpacketCallback<Integer> callback) {
        // Logs a fixed tag and message, then hands the account info and callback straight to
        // RedPacketUseCase without any checks.
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getRedPacketWithdraw() called.");
        RedPacketUseCase redPacketUseCase = CacheFactory.obtainUseCase(RedPacketUseCase.class);
        redPacketUseCase.getRedPacketWithdraw(redpacketInfo, callback);
    }
}
