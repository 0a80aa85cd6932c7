/*
 * Builds and sends the SDK's account HTTP calls: registration, password and captcha login,
 * third-party and guest login, token refresh, binding, password changes, real-name checks,
 * user-center menus, VIP settings, and red-packet wallet and withdrawal endpoints. Most methods
 * follow one pattern. They start from getPublicParams and add request fields either to that query
 * map or to an insertion-ordered LinkedTreeMap body. Both maps go to putSignParams (the body may
 * be null), then Router resolves the endpoint and a BaseApiRequest helper reports to the callback.
 * Login-style calls also write into the inherited mHeaders map, so that map is shared by calls on
 * the one instance getInstance returns. getWxInfo and getOrderStatus skip signing and build bare
 * maps, and getDeliveryAddress only returns a URL string.
 */
package com.q1.sdk.user.http;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.net.okhttp.parser.StringParserAdapter;
import com.q1.common.util.HttpUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.RedpacketUserBindInfo;
import com.q1.sdk.common.entity.RedpacketWithdrawInfo;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.entity.VipEntity;
import com.q1.sdk.common.http.BaseApiRequest;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.constants.enums.CaptchaSendType;
import com.q1.sdk.user.entity.AddictionEntity;
import com.q1.sdk.user.entity.BindingEntity;
import com.q1.sdk.user.entity.DouYinHistoryAccountInfo;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.RedPacketEntity;
import com.q1.sdk.user.entity.RedPacketIconEntity;
import com.q1.sdk.user.entity.RedPacketTaskDetailEntity;
import com.q1.sdk.user.entity.RegAccountsEntity;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.entity.TextListEntity;
import com.q1.sdk.user.entity.ThirdEntity;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.entity.WalletRecordEntity;
import com.q1.sdk.user.entity.WalletWayEntity;
import com.q1.sdk.user.entity.WithdrawTemplateEntity;
import com.q1.sdk.user.entity.WithdrawalRecordEntity;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.usecase.DouYinAuthUseCase;
import com.q1.sdk.utils.ParseUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Request builder for user and wallet endpoints, layered on BaseApiRequest, which supplies the
 * public parameters, signing, URL wrapping, the mHeaders map and the send helpers used below.
 */
public class LoginApiRequest extends BaseApiRequest {
    /**
     * Lazily created shared instance; it stays null until getInstance is first called.
     */
    private static LoginApiRequest loginApiRequest;

    /**
     * Creates the instance on the first call and returns that same object afterwards. The
     * constructor is public, so callers using new get a separate object that does not share this
     * one's fields.
     */
    public static LoginApiRequest getInstance() {
        if (loginApiRequest == null) {
            loginApiRequest = new LoginApiRequest();
        }
        return loginApiRequest;
    }

    public LoginApiRequest() {

    }

    /**
     * Reads the token from the cached LoginRepository on every call rather than storing it, so it
     * always reflects whatever the repository currently holds. redpacketUserBind uses it to build
     * its Authorization header.
     */
    @Override
    public String accessToken() {
        return CacheFactory.obtainRepository(LoginRepository.class).getAccessToken();
    }


    /**
     * 检查用户是不是注册过
     *
     * @param username
     * @param callback
     */
    public void checkUserNameExist(String username, InnerCallback<Boolean> callback) {
        // GET request: the account goes into the query map next to the public parameters, and no
        // body exists, which is why putSignParams receives null.
        Map<String, Object> params = getPublicParams();
        params.put("account", username);
        params.put("isencrypt", 1);
        String url = Router.makeUrl(Router.Cmd.ACCOUNT_EXIST);
        // Signing runs after every query field is added, so any field put into params after this
        // line would not be seen by putSignParams.
        putSignParams(params, null);
        // Unlike most requests here, no headers are attached. The raw Response wrapper is parsed
        // by JsonParserAdapter and handed to getQ1ResponseCallback together with the method name
        // and params.
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(Response.class))
                .execute(getQ1ResponseCallback(url, false, "get", params, callback));
    }

    /**
     * 帐号快速注册
     *
     * @param username
     * @param password
     * @param callback
     */
    public void registerAndLogin(String username, String password,
                                 final InnerCallback<LoginEntity> callback) {
        // LinkedTreeMap keeps insertion order, so the JSON body serializes with account first,
        // then password.
        Map<String, Object> json = new LinkedTreeMap<>();
        json.put("account", username);
        json.put("password", password);
        Map<String, Object> params = getPublicParams();
        params.put("isencrypt", 1);
        // putSignParams gets both the query map and the body, so both must be complete before this
        // call.
        putSignParams(params, json);
        // For POSTs the query map is folded into the URL by wrapperUrl, while the body travels
        // separately in postJsonWithHeaders.
        String url = wrapperUrl(Router.Cmd.REG_LOGIN, params);
        // The app version is written into the shared mHeaders map. This class only ever adds to
        // that map, so the entry is present for later requests that send mHeaders from this
        // instance.
        mHeaders.put("idCardLockedVersion", AppUtils.getVersion());
        // Runs before the request is sent so that whatever it changes is in place for
        // postJsonWithHeaders; the other login entry points repeat the same step.
        setEmulatorLogin();
        postJsonWithHeaders(url, true, json, callback);
    }

    /**
     * 注册
     *
     * @param username
     * @param password
     * @param callback
     */
    public void registerByPassword(String username, String password,
                                   boolean isBind,
                                   final InnerCallback<LoginEntity> callback) {
        // Same sequence as registerAndLogin but with an isbind flag in the body, and without the
        // isencrypt=1 query flag.
        Map<String, Object> json = new LinkedTreeMap<>();
        json.put("account", username);
        json.put("password", password);
        json.put("isbind", isBind);
        Map<String, Object> params = getPublicParams();
        putSignParams(params, json);
        String url = wrapperUrl(Router.Cmd.ACCOUNT_REGISTER, params);
        mHeaders.put("idCardLockedVersion", AppUtils.getVersion());
        setEmulatorLogin();
        postJsonWithHeaders(url, true, json, callback);
    }

    /**
     * 登录
     *
     * @param username
     * @param password
     * @param callback
     */
    public void loginByPassword(String username, String password,
                                final InnerCallback<LoginEntity> callback) {
        // The query flag isencrypt=1 is added before signing. The body carries account and
        // password in that insertion order.
        Map<String, Object> params = getPublicParams();
        params.put("isencrypt", 1);
        Map<String, Object> json = new LinkedTreeMap<>();
        json.put("account", username);
        json.put("password", password);
        putSignParams(params, json);
        String url = wrapperUrl(Router.Cmd.ACCOUNT_LOGIN, params);
        mHeaders.put("idCardLockedVersion", AppUtils.getVersion());
        setEmulatorLogin();
        postJsonWithHeaders(url, true,
                json, callback);
    }

    /**
     * 快速获取手机号
     *
     * @param token
     * @param callback
     */
    public void quicklyMobile(String token, InnerCallback<LoginEntity> callback) {
        // The body sends the token with isbind fixed to false, so this path never requests a
        // binding.
        Map<String, Object> jsonObject = new LinkedTreeMap<>();
        jsonObject.put("token", token);
        jsonObject.put("isbind", false);
        Map<String, Object> params = getPublicParams();
        putSignParams(params, jsonObject);
        String url = wrapperUrl(Router.Cmd.PHONE_QUICKLY_LOGIN, params);
        mHeaders.put("idCardLockedVersion", AppUtils.getVersion());
        setEmulatorLogin();
        postJsonWithHeaders(url, true,
                jsonObject, callback);

    }

    /**
     * 手机号+验证码登录
     */
    public void loginByCaptcha(String mobile, String captcha, boolean isBind, int captchaType,
                               InnerCallback<LoginEntity> callback) {
        // Delegates to postPhoneCaptcha with the CAPTCHA_LOGIN command. queryAccountByPhone shares
        // the same body and headers and differs only in endpoint.
        postPhoneCaptcha(Router.Cmd.CAPTCHA_LOGIN, mobile, captcha, isBind, captchaType, callback);
    }

    /**
     * Shared builder for the two phone-plus-captcha endpoints. The path argument picks the Router
     * command, and everything else is identical: a four-field body, isencrypt=1, the version
     * header, the emulator step, then a POST with headers.
     */
    private void postPhoneCaptcha(String path, String mobile, String captcha, boolean isBind, int captchaType,
                                  InnerCallback<LoginEntity> callback) {
        Map<String, Object> jsonObject = new LinkedTreeMap<>();
        jsonObject.put("mobile", mobile);
        jsonObject.put("captcha", captcha);
        jsonObject.put("isbind", isBind);
        jsonObject.put("captchatype", captchaType);
        Map<String, Object> params = getPublicParams();
        params.put("isencrypt", 1);
        putSignParams(params, jsonObject);
        String url = wrapperUrl(path, params);
        mHeaders.put("idCardLockedVersion", AppUtils.getVersion());
        setEmulatorLogin();
        postJsonWithHeaders(url, true, jsonObject, callback);
    }

    /**
     * 手机号+验证码查询关联账号，只有一个账号时直接登录
     */
    public void queryAccountByPhone(String mobile, String captcha, boolean isBind, int captchaType,
                                    InnerCallback<LoginEntity> callback) {
        // Same payload as loginByCaptcha, sent to the PHONE_LOGIN_V2 command. Whether the response
        // holds a list or a direct login is decided by the server, and the result type here is
        // LoginEntity either way.
        postPhoneCaptcha(Router.Cmd.PHONE_LOGIN_V2, mobile, captcha, isBind, captchaType, callback);
    }

    /**
     * 手机号关联的账号中选一个登录，验证码已在查询时校验
     */
    public void postCheckCaptchaLogin(String userId, String account, String mobile, String captcha,
                                      int captchaType, InnerCallback<LoginEntity> callback) {
        // Sends the chosen account's userid and account together with the mobile, captcha and
        // captcha type used for the earlier phone query. These fields are signed with isencrypt=1
        // like the other login calls.
        Map<String, Object> jsonObject = new LinkedTreeMap<>();
        jsonObject.put("userid", userId);
        jsonObject.put("account", account);
        jsonObject.put("mobile", mobile);
        jsonObject.put("captcha", captcha);
        jsonObject.put("captchatype", captchaType);
        Map<String, Object> params = getPublicParams();
        params.put("isencrypt", 1);
        putSignParams(params, jsonObject);
        String url = wrapperUrl(Router.Cmd.CHECK_CAPTCHA_LOGIN, params);
        mHeaders.put("idCardLockedVersion", AppUtils.getVersion());
        setEmulatorLogin();
        postJsonWithHeaders(url, true, jsonObject, callback);
    }

    /**
     * 绑定手机号
     *
     * @param token
     * @param code
     * @param isCustumerRegister
     * @param callback
     */
    public void bindMobile(String token, String code, boolean isCustumerRegister,
                           InnerCallback<String> callback) {

        // The token argument is sent as the mobile field and code as the captcha field. No
        // isencrypt flag or version header is set here.
        Map<String, Object> jsonObject = new LinkedTreeMap<>();
        jsonObject.put("mobile", token);
        jsonObject.put("captcha", code);
        jsonObject.put("isCustumerRegister", isCustumerRegister);
        Map<String, Object> params = getPublicParams();
        putSignParams(params, jsonObject);
        String url = wrapperUrl(Router.Cmd.BIND_MOBILE, params);

        // Sent as a PATCH with headers; setAccount, findPassword and changePassword use the same
        // verb.
        patchJsonWithHeaders(url, true, jsonObject,
                callback);
    }

    /**
     * 有token绑定用户名则直接绑定用户名
     */
    public void setAccount(String account, String password, String captcha,
                           InnerCallback<String> callback) {
        // Body order is account, captcha, password. This differs from registration, which puts
        // password right after account.
        Map<String, Object> jsonObject = new LinkedTreeMap<>();
        jsonObject.put("account", account);
        jsonObject.put("captcha", captcha);
        jsonObject.put("password", password);
        Map<String, Object> params = getPublicParams();
        putSignParams(params, jsonObject);
        String url = wrapperUrl(Router.Cmd.SET_ACCOUNT, params);
        patchJsonWithHeaders(url, true, jsonObject,
                callback);
    }

    /**
     * 找回密码
     *
     * @param account
     * @param password
     * @param code
     * @param callback
     */
    public void findPassword(String account, String password, String code,
                             InnerCallback<String> callback) {
        // The only PATCH here that adds isencrypt=1 to the query before signing.
        Map<String, Object> jsonObject = new LinkedTreeMap<>();
        jsonObject.put("account", account);
        jsonObject.put("password", password);
        jsonObject.put("captcha", code);
        Map<String, Object> params = getPublicParams();
        params.put("isencrypt", 1);
        putSignParams(params, jsonObject);
        String url = wrapperUrl(Router.Cmd.FIND_PWD, params);
        patchJsonWithHeaders(url, true, jsonObject,
                callback);
    }

    /**
     * 修改密码
     *
     * @param password
     * @param callback
     */
    public void changePassword(String password, InnerCallback<String> callback) {
        // Only the new password is sent. Which user it applies to is left to whatever the
        // header-sending helper attaches.
        Map<String, Object> jsonObject = new LinkedTreeMap<>();
        jsonObject.put("password", password);
        Map<String, Object> params = getPublicParams();
        putSignParams(params, jsonObject);
        String url = wrapperUrl(Router.Cmd.CHANGE_PWD, params);
        patchJsonWithHeaders(url, true, jsonObject,
                callback);
    }

    /**
     * 设置/修改新密码
     *
     * @param oldPassword
     * @param password
     * @param callback
     */
    public void postOldUpdatePwd(String oldPassword, String password, InnerCallback<String> callback) {
        // Sends old and new passwords in one POST body, keyed oldpassword and password.
        Map<String, Object> jsonObject = new LinkedTreeMap<>();
        jsonObject.put("oldpassword", oldPassword);
        jsonObject.put("password", password);
        Map<String, Object> params = getPublicParams();
        putSignParams(params, jsonObject);
        String url = wrapperUrl(Router.Cmd.UPDATE_OLD_PWD, params);
        postJsonWithHeaders(url, true, jsonObject, callback);
    }

    /**
     * 校验旧密码
     *
     * @param oldPassword
     * @param callback
     */
    public void postCheckPwd(String oldPassword, InnerCallback<String> callback) {
        // Sends only oldpassword and expects a String result.
        Map<String, Object> jsonObject = new LinkedTreeMap<>();
        jsonObject.put("oldpassword", oldPassword);
        Map<String, Object> params = getPublicParams();
        putSignParams(params, jsonObject);
        String url = wrapperUrl(Router.Cmd.CHECK_OLD_PWD, params);
        postJsonWithHeaders(url, true, jsonObject, callback);
    }

    /**
     * 绑定帐号
     *
     * @param account
     * @param code
     * @param callback
     */
    public void bindingByCaptcha(String account, String code,
                                 InnerCallback<String> callback) {
        // Account plus captcha body, posted with headers. No isencrypt flag is set.
        Map<String, Object> jsonObject = new LinkedTreeMap<>();
        jsonObject.put("account", account);
        jsonObject.put("captcha", code);
        Map<String, Object> params = getPublicParams();
        putSignParams(params, jsonObject);
        String url = wrapperUrl(Router.Cmd.BIND_CAPTCHA, params);

        postJsonWithHeaders(url, true, jsonObject,
                callback);
    }

    /**
     * 绑定账号，密码登录
     *
     * @param account
     * @param password
     * @param callback
     */
    public void bindingByPassword(String account, String password,
                                  InnerCallback<String> callback) {
        // Same shape as bindingByCaptcha, but sends a password in place of a captcha and targets
        // BIND_PWD.
        Map<String, Object> jsonObject = new LinkedTreeMap<>();
        jsonObject.put("account", account);
        jsonObject.put("password", password);
        Map<String, Object> params = getPublicParams();
        putSignParams(params, jsonObject);
        String url = wrapperUrl(Router.Cmd.BIND_PWD, params);
        postJsonWithHeaders(url, true, jsonObject,
                callback);
    }

    /**
     * 实名认证
     *
     * @param realName 加密后的姓名
     * @param idCard   加密后的身份证号
     */
    public void idAuth(String realName, String idCard, InnerCallback<String> callback) {
        // Adds isencrypt=1 and the version header like the login calls, but does not call
        // setEmulatorLogin.
        Map<String, Object> jsonObject = new LinkedTreeMap<>();
        jsonObject.put("realname", realName);
        jsonObject.put("idcard", idCard);
        Map<String, Object> params = getPublicParams();
        params.put("isencrypt", 1);
        putSignParams(params, jsonObject);
        String url = wrapperUrl(Router.Cmd.ID_AUTH, params);
        mHeaders.put("idCardLockedVersion", AppUtils.getVersion());
        postJsonWithHeaders(url, true, jsonObject, callback);
    }

    /**
     * 更新插码时调用绑定注册
     *
     * @param callback
     */
    public void bindAuth(String openId, InnerCallback<Boolean> callback) {

        // GET with openappid in the query and no body, so putSignParams gets null. The URL comes
        // from makeUrl and params are passed separately.
        Map<String, Object> params = getPublicParams();
        params.put("openappid", openId);
        putSignParams(params, null);
        String url = Router.makeUrl(Router.Cmd.BIND_AUTH);
        getJsonWithHeaders(url, true, params, callback);
    }

    /**
     * 登录是信息检查绑定帐号
     *
     * @param account
     * @param callback
     */
    public void bindingCheck(final String account,
                             InnerCallback<BindingEntity> callback) {
        // Posts only the account and returns a BindingEntity describing its binding state.
        Map<String, Object> jsonObject = new LinkedTreeMap<>();
        jsonObject.put("account", account);
        Map<String, Object> params = getPublicParams();
        putSignParams(params, jsonObject);
        String url = wrapperUrl(Router.Cmd.BINDING_CHECK, params);

        postJsonWithHeaders(url, true, jsonObject,
                callback);
    }

    /**
     * 查询帐号是否已注销
     *
     * @param callback
     */
    public void getIsLogoff(String userId, InnerCallback<Boolean> callback) {
        // Plain getJson with the flag false and userid in the query; no extra headers are added
        // here.
        Map<String, Object> params = getPublicParams();
        params.put("userid", userId);
        putSignParams(params, null);
        String url = Router.makeUrl(Router.Cmd.GET_IS_LOGOFF);
        getJson(url, false, params, callback);
    }

    /**
     * 修改密码预先回显
     *
     * @param callback
     */
    public void getChangePassword(String token, InnerCallback<Object> callback) {
        // Sends the token and a fixed version value of "v2" in the query; the result is left
        // untyped as Object.
        Map<String, Object> params = getPublicParams();
        params.put("token", token);
        params.put("version", "v2");
        putSignParams(params, null);
        String url = Router.makeUrl(Router.Cmd.CHANGE_PASSWORD);
        getJson(url, false, params, callback);
    }

    /**
     * 请求短信验证码
     *
     * @param mobile
     * @param captchaType
     * @param callback
     */
    public void getCaptcha(String mobile, int captchaType,
                           CaptchaSendType sendType, InnerCallback<String> callback) {
        // The body carries mobile, captcha type and the numeric value of the CaptchaSendType enum.
        // A null sendType throws at getValue before anything is sent.
        Map<String, Object> jsonParams = new LinkedTreeMap<>();
        jsonParams.put("mobile", mobile);
        jsonParams.put("captchatype", captchaType);
        jsonParams.put("sendType", sendType.getValue());
        Map<String, Object> params = getPublicParams();
        putSignParams(params, jsonParams);
        String url = wrapperUrl(Router.Cmd.REQUEST_CAPTCHA, params);
        // Captcha types 1 and 4 go through postJson without headers, and every other type uses
        // postJsonWithHeaders. For example, type 4 takes postJson and type 2 takes the header
        // path.
        if (captchaType == 1 || captchaType == 4) {
            postJson(url, true,
                    jsonParams, callback);
        } else {
            postJsonWithHeaders(url, true,
                    jsonParams, callback);
        }
    }

    /**
     * 获取账号列表
     */
    public void getAccountList(String mobile, InnerCallback<String> callback) {
        // The URL is built before signing, which is harmless because makeUrl does not take the
        // params map. The mobile number travels in the query of a GET.
        Map<String, Object> params = getPublicParams();
        params.put("mobile", mobile);
        String url = Router.makeUrl(Router.Cmd.RETRIEVE_ACCOUNT_FOR_CAPTCHA);
        putSignParams(params, null);
        getJson(url, true, params, callback);
    }

    /**
     * 获取身份验证账号列表
     */
    public void getIdCardQueryAccountList(String idCardNo,
                                          InnerCallback<List<RetrieveAccountEntity>> callback) {
        // The identity number goes into the query. The request attaches mHeaders and uses the
        // plain string adapter instead of the Response JSON adapter.
        Map<String, Object> params = getPublicParams();
        params.put("identitynumber", idCardNo);
        String url = Router.makeUrl(Router.Cmd.RETRIEVE_ACCOUNT_ID_CARD_ACCOUNTLIST);
        putSignParams(params, null);
        // StringParserAdapter leaves the body as text, and getStringResponseCallback is given the
        // GET method and params so it can produce the list for the callback.
        OkHttpUtils.get()
                .url(url)
                .headers(mHeaders)
                .params(params)
                .build()
                .setAdapter(new StringParserAdapter())
                .execute(getStringResponseCallback(url, false, "get", params, callback));
    }

    /**
     * 提交手机验证码获取账号列表
     */
    public void postQueryAccountList(String account, String mobile, int captchatype,
                                     InnerCallback<List<RetrieveAccountEntity>> callback) {
        // Fields are filled by position: the account argument is sent as mobile, and the mobile
        // argument as captcha.
        Map<String, Object> json = new LinkedTreeMap<>();
        json.put("mobile", account);
        json.put("captcha", mobile);
        json.put("captchatype", captchatype);

        Map<String, Object> params = getPublicParams();
        putSignParams(params, json);

        String url = wrapperUrl(Router.Cmd.RETRIEVE_ACCOUNT_FOR_CAPTCHA_LIST, params);
        // The signed query map is already in the URL from wrapperUrl, so params here takes the
        // JSON body. The response is read as a string, as in getIdCardQueryAccountList.
        OkHttpUtils.postJson()
                .url(url)
                .headers(mHeaders)
                .params(json)
                .build()
                .setAdapter(new StringParserAdapter())
                .execute(getStringResponseCallback(url, false, "post", json, callback));
    }

    /**
     * 重置密码
     *
     * @param userId
     * @param username
     * @param username1
     * @param mobile
     * @param captchatype
     * @param password
     * @param callback
     */
    public void postResetCaptchaPwd(String userId, String username, String username1,
                                    String mobile, int captchatype, String password,
                                    InnerCallback<String> callback) {
        // Fields are filled by position: username1 goes out as mobile and the mobile argument as
        // captcha. UserId and Account use capitalised keys, unlike the other bodies in this class.
        Map<String, Object> json = new LinkedTreeMap<>();
        // The user id string becomes a long through ParseUtils.stringToLong, with 0L as the
        // fallback argument.
        json.put("UserId", ParseUtils.stringToLong(userId, 0L));
        json.put("Account", username);
        json.put("mobile", username1);
        json.put("captcha", mobile);
        json.put("captchatype", captchatype);
        json.put("password", password);
        Map<String, Object> params = getPublicParams();
        params.put("isencrypt", 1);
        putSignParams(params, json);
        String url = wrapperUrl(Router.Cmd.RETRIEVE_ACCOUNT_PWD, params);
        postJsonWithHeaders(url, true, json, callback);
    }

    /**
     * 验证码验证
     *
     * @param account
     * @param mobile
     * @param captchatype
     * @param callback
     */
    public void checkCaptcha(String account, String mobile, int captchatype,
                             InnerCallback<String> callback) {
        // The mobile argument is sent as the captcha field. The POST goes through postJson, which
        // takes no header map, after isencrypt=1 is signed into the query.
        Map<String, Object> json = new LinkedTreeMap<>();
        json.put("account", account);
        json.put("captcha", mobile);
        json.put("captchatype", captchatype);
        Map<String, Object> params = getPublicParams();
        params.put("isencrypt", 1);
        putSignParams(params, json);
        String url = wrapperUrl(Router.Cmd.CHECK_CAPTCHAS, params);

        postJson(url, true, json,
                callback);
    }

    /**
     * 验证码发送接口
     *
     * @param username
     * @param captchatype
     * @param callback
     */
    public void getSendCaptcha(String username, int captchatype,
                               InnerCallback<String> callback) {
        // Requests a captcha by account name rather than phone number, with isencrypt=1 and no
        // extra headers.
        Map<String, Object> json = new LinkedTreeMap<>();
        json.put("account", username);
        json.put("captchatype", captchatype);
        Map<String, Object> params = getPublicParams();
        params.put("isencrypt", 1);
        putSignParams(params, json);
        String url = wrapperUrl(Router.Cmd.SEND_CAPTCHA, params);

        postJson(url, true, json, callback);
    }

    /**
     * 获取推荐帐号
     *
     * @param callback
     */
    public void getAccountsRecommend(
            InnerCallback<RegAccountsEntity> callback) {

        // GET with only public parameters, so the signed query is the entire request input apart
        // from headers.
        Map<String, Object> params = getPublicParams();
        String url = Router.makeUrl(Router.Cmd.ACCOUNT_RECOMMEND);
        putSignParams(params, null);
        getJsonWithHeaders(url, false, params, callback);
    }

    /**
     * 游戏防沉迷
     *
     * @param isLogin  是否登录
     * @param callback
     */
    public void getAddiction(boolean isLogin, InnerCallback<AddictionEntity> callback) {
        // The version header goes into mHeaders before setHeaderToken and setEmulatorLogin run, so
        // all three are in place before the GET attaches mHeaders.
        Map<String, Object> params = getPublicParams();
        String url = Router.makeUrl(Router.Cmd.ADDICATION);
        putSignParams(params, null);
        mHeaders.put("version", AppUtils.getVersion());
        // Runs before the request is built because headers(mHeaders) below reads the map as it
        // stands when the request is built.
        setHeaderToken();
        setEmulatorLogin();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "getAddiction isLogin:" + isLogin);
        // The flag given to getQ1ResponseCallback is the negation of isLogin: a call with isLogin
        // true passes false, and false passes true.
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .headers(mHeaders)
                .build()
                .setAdapter(new JsonParserAdapter<>(Response.class))
                .execute(getQ1ResponseCallback(url, !isLogin, "get", params, callback));
    }

    /**
     * 3.1— 自动刷新登录token
     */
    public void refreshSession(String accessToken, String refreshToken,
                               InnerCallback<LoginEntity> callback, boolean refresh) {
        // refreshtoken and accesstoken go in the body, in that order, before signing.
        Map<String, Object> jsonObject = new LinkedTreeMap<>();
        jsonObject.put("refreshtoken", refreshToken);
        jsonObject.put("accesstoken", accessToken);
        // When refresh is true, a random UUID string is added under the refresh key, so no two
        // such requests carry the same body. When it is false, the key is absent.
        if (refresh) {
            jsonObject.put("refresh", UUID.randomUUID().toString());
        }
        Map<String, Object> params = getPublicParams();
        putSignParams(params, jsonObject);
        String url = wrapperUrl(Router.Cmd.REFRESH_TAKENS_3_1, params);

        mHeaders.put("idCardLockedVersion", AppUtils.getVersion());
        setEmulatorLogin();
        // Unlike the other login posts, this passes false as the helper flag.
        postJsonWithHeaders(url, false, jsonObject,
                callback);
    }


    /**
     * 第三方登录
     *
     * @param channeluserid
     * @param token
     * @param authmethodstart
     * @param callback
     */
    public void postOpenLogin(String channeluserid, int authmethodstart, String token,
                              String openid,
                              InnerCallback<LoginEntity> callback) {
        // The map returned by getPublicParams here is used as the JSON body, so the body carries
        // the public parameters plus the login and ad-source fields.
        Map<String, Object> params = getPublicParams();
        params.put("openappid", channeluserid);
        params.put("usertype", authmethodstart);
        params.put("token", token);
        params.put("openid", openid);
        params.put("formadid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid());
        params.put("fromrsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid());
        // A second, separate public-parameter map serves as the signed query. Both maps go to
        // putSignParams, and only this second one goes into the URL.
        Map<String, Object> publicParams = getPublicParams();
        putSignParams(publicParams, params);
        String url = wrapperUrl(Router.Cmd.OPEN_USER_LOGIN, publicParams);
        postJsonWithHeaders(url, true, params, callback);

    }

    /**
     * 点触登录
     *
     * @param channeluserid
     * @param token
     * @param authmethodstart
     * @param callback
     */
    public void postTapLogin(String channeluserid, int authmethodstart, String token,
                             String openid,
                             InnerCallback<LoginEntity> callback) {
        // Same two-map layout as postOpenLogin, but the fields move: channeluserid is sent as ext,
        // and openid as openappid.
        Map<String, Object> params = getPublicParams();
        params.put("ext", channeluserid);
        params.put("usertype", authmethodstart);
        params.put("token", token);
        params.put("openappid", openid);
        params.put("formadid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid());
        params.put("fromrsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid());
        Map<String, Object> publicParams = getPublicParams();
        putSignParams(publicParams, params);
        String url = wrapperUrl(Router.Cmd.OPEN_TAP_LOGIN, publicParams);
        postJsonWithHeaders(url, true, params, callback);
    }

    /**
     * 微信oauth2
     *
     * @param appid
     * @param secret
     * @param code
     * @param callback
     */
    public void getWxInfo(String appid, String secret, String code,
                          DefaultResponseCallback<ThirdEntity> callback) {
        // Builds a bare map for the WeChat OAuth code-for-token exchange, with no public
        // parameters and no signing, because the request goes straight to WeChat and not to
        // Router.
        Map<String, Object> params = new HashMap<>();
        params.put("appid", appid);
        params.put("secret", secret);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        // The callback is told the same endpoint that the request uses; the two literals must stay
        // identical.
        callback.setUrl("https://api.weixin.qq.com/sns/oauth2/access_token");
        OkHttpUtils.get()
                .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(ThirdEntity.class))
                .execute(callback);
    }

    /**
     * 用户游客登录
     *
     * @param callback
     */
    public void guestLogin(final InnerCallback<LoginEntity> callback) {
        // Public parameters only, signed with no body, then posted with a null JSON body and the
        // flag false.
        Map<String, Object> params = getPublicParams();
        putSignParams(params, null);
        String url = wrapperUrl(Router.Cmd.GUEST_LOGIN, params);
        mHeaders.put("idCardLockedVersion", AppUtils.getVersion());
        setEmulatorLogin();
        // The version header and emulator step run first, as in the other login paths, even though
        // the body is null.
        postJsonWithHeaders(url, false, null, callback);
    }

    /**
     * 根据订单号获取订单状态
     *
     * @param gameId
     * @param orderId
     * @param callback
     */
    public void getOrderStatus(String gameId, String orderId,
                               DefaultResponseCallback<Integer> callback) {
        // Only gameId and orderNo are sent. No public parameters are merged and no signing is
        // done, which differs from every Router call above.
        Map<String, Object> map = new HashMap<>();
        map.put("gameId", gameId);
        map.put("orderNo", orderId);
        String url = Router.makeUrl(Router.Cmd.GET_ORDER_STATUS);
        // The callback records the URL before HttpUtils.get runs the request.
        callback.setUrl(url);
        HttpUtils.get(url, map, callback);
    }

    /**
     * 获取VIP配置
     */
    public void getVipConfig(String channelUserId, InnerCallback<VipEntity.ResultBean> callback) {
        // A null or empty id only logs a warning and returns. The callback is never invoked in
        // that case, so callers get no success or failure.
        if (TextUtils.isEmpty(channelUserId)) {
            Q1LogUtils.w(Q1Tag.Q1_HTTP, "get vip info userId is null:" + channelUserId);
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_HTTP, "get user vip:" + channelUserId);
        Map<String, Object> params = getPublicParams();
        // The emulator flag is read from the cached DeviceRepository and sent in the query along
        // with the id and app version.
        DeviceRepository deviceRepository = CacheFactory.obtainRepository(DeviceRepository.class);
        params.put("isemulator", deviceRepository.isEmulator());
        params.put("channeluserid", channelUserId);
        params.put("version", AppUtils.getVersion());
        String url = Router.makeUrl(Router.Cmd.GET_VIP_APPSETTING);
        putSignParams(params, null);
        getJson(url, false, params, callback);
    }

    /**
     * 抖音小游戏登录
     *
     * @param openId
     * @param token
     * @param cb
     */
    public void bytedanceMiniGameLogin(String openId, String token, boolean isAdult,
                                       String ext, InnerCallback<LoginEntity> cb) {
        // The body fixes userType to 127 and turns isAdult into 1 or 0. The openId argument is
        // sent under the openAppId key.
        Map<String, Object> jsonObject = new LinkedTreeMap<>();
        jsonObject.put("openAppId", openId);
        jsonObject.put("token", token);
        // Body keys here use camel case (openAppId, userType, isAdult), unlike the lower-case keys
        // of postOpenLogin.
        jsonObject.put("userType", 127);
        jsonObject.put("ext", ext);
        jsonObject.put("isAdult", isAdult ? 1 : 0);
        Map<String, Object> params = getPublicParams();
        putSignParams(params, jsonObject);
        String url = wrapperUrl(Router.Cmd.BYTEDANCE_MG, params);
        postJsonWithHeaders(url, true, jsonObject,
                cb);
    }

    /**
     * 用户中心菜单查询
     */
    public void menuDetail(InnerCallback<UserCenterMenuEntity> callback, boolean isFromFloat) {
        // The float-button scheme id is read twice from ConfigUseCase, once for the log line and
        // once for the query.
        Map<String, Object> params = getPublicParams();
        Q1LogUtils.i(Q1Tag.Q1_USER_CENTER, "广告ID:" + CacheFactory.obtainUseCase(ConfigUseCase.class).getFloatBtnSchemeId());
        params.put("id", CacheFactory.obtainUseCase(ConfigUseCase.class).getFloatBtnSchemeId());
        String url = Router.makeUrl(Router.Cmd.HOST_MENU_URL);
        putSignParams(params, null);
        // The isFromFloat argument is passed straight through as the getJson flag.
        getJson(url, isFromFloat, params, callback);
    }

    /**
     * 用户中心二级菜单请求
     *
     * @param enumcode
     * @param callback
     */
    public void menuSecondRequest(int enumcode, Map<String, Object> map,
                                  InnerCallback<TextListEntity> callback) {
        // enumcode and the scheme id go into the signed query, while any caller-supplied fields
        // form the JSON body.
        Map<String, Object> params = getPublicParams();
        Map<String, Object> jsonObject = new LinkedTreeMap<>();
        params.put("enumcode", enumcode);
        params.put("id", CacheFactory.obtainUseCase(ConfigUseCase.class).getFloatBtnSchemeId());
        // A null or empty map is skipped, so the body may be an empty object; its entries are
        // copied, not kept by reference.
        if (map != null && map.size() > 0) {
            jsonObject.putAll(map);
        }
        putSignParams(params, jsonObject);
        String url = wrapperUrl(Router.Cmd.MENU_SECOND_REQUEST, params);
        postJson(url, false, jsonObject, callback);
    }

    /**
     * 新的领取红包接口, 获取领取地址页面
     *
     * @param userId
     * @return
     */
    public String getDeliveryAddress(String userId, int wishTypeId) {
        // Builds a URL string and sends nothing. The public parameters are signed and serialized
        // onto the red-packet H5 host.
        String url = Router.getRedPacketH5Host();
        Map<String, Object> params = getPublicParams();
        params.put("token", userId);
        // -1 means no record. For example, wishTypeId 7 adds recordId=7, and -1 leaves the key
        // out.
        if (wishTypeId != -1) {
            params.put("recordId", wishTypeId);
        }
        putSignParams(params, null);
        // The query is appended after a literal "?", so the host returned by Router is expected to
        // have no query string of its own.
        String redpacket = url + "?";
        redpacket += StringUtil.convertMap2String(params);
        return redpacket;
    }

    /**
     * GET with the world id in the query and mHeaders attached, parsed into the raw Response
     * wrapper like checkUserNameExist.
     */
    public void getRedPacketIsExist(int worldid, InnerCallback<RedPacketIconEntity> callback) {
        Map<String, Object> params = getPublicParams();
        params.put("worldid", worldid);
        String url = Router.makeUrl(Router.Cmd.REDPACKET_ISEXIST);
        putSignParams(params, null);
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .headers(mHeaders)
                .build()
                .setAdapter(new JsonParserAdapter<>(Response.class))
                .execute(getQ1ResponseCallback(url, false, "get", params, callback));

    }

    /**
     * 红包提现首页
     */
    public void getRedPacketWithdrawMain(long redPacketId, long actorId, InnerCallback<WalletWayEntity> callback) {
        // Both ids go into the signed query of a GET sent with headers and the flag true.
        Map<String, Object> params = getPublicParams();
        params.put("redpacketid", redPacketId);
        params.put("actorid", actorId);
        String url = Router.makeUrl(Router.Cmd.REDPACKET_WITHDRAW_MAIN);
        putSignParams(params, null);
        getJsonWithHeaders(url, true, params, callback);
    }

    /**
     * 红包首页
     */
    public void getRedPacketMain(String actorId, int worldId, boolean needLogin,
                                 InnerCallback<RedPacketEntity> callback) {
        // needLogin is passed straight through as the helper flag. actorId is a String here, while
        // the withdraw main page takes a long.
        Map<String, Object> params = getPublicParams();
        params.put("actorid", actorId);
        params.put("worldid", worldId);
        String url = Router.makeUrl(Router.Cmd.REDPACKET_MAIN);
        putSignParams(params, null);
        getJsonWithHeaders(url, needLogin, params, callback);
    }

    /**
     * 红包任务列表
     */
    public void getRedPacketMainTask(String actorId, int worldId, long redpacketid, int typeId,
                                     long deadlinetime,
                                     InnerCallback<List<RedPacketTaskDetailEntity>> callback) {
        // Five query fields narrow the task list: actor, world, red packet, type and the deadline
        // time value.
        Map<String, Object> params = getPublicParams();
        params.put("actorid", actorId);
        params.put("worldid", worldId);
        params.put("redpacketid", redpacketid);
        params.put("typeid", typeId);
        params.put("deadlinetime", deadlinetime);
        String url = Router.makeUrl(Router.Cmd.REDPACKET_MAIN_TASK_DETAILS);
        putSignParams(params, null);
        getJsonWithHeaders(url, false, params, callback);
    }

    /**
     * 红包提现记录
     */
    public void getRedPacketRecord(String actorId, long redPacketId,
                                   InnerCallback<List<WithdrawalRecordEntity>> callback) {
        // GET of the withdrawal history for one actor and red packet, sent with headers and the
        // flag false.
        Map<String, Object> params = getPublicParams();
        params.put("actorid", actorId);
        params.put("redpacketid", redPacketId);
        String url = Router.makeUrl(Router.Cmd.REDPACKET_WITHDRAW_RECORD);
        putSignParams(params, null);
        getJsonWithHeaders(url, false, params, callback);
    }

    /**
     * 红包钱包记录
     */
    public void getRedPacketWalletRecord(String actorId, long redPacketId, InnerCallback<List<WalletRecordEntity>> callback) {
        // Same query shape as getRedPacketRecord; only the command differs.
        Map<String, Object> params = getPublicParams();
        params.put("actorid", actorId);
        params.put("redpacketid", redPacketId);
        String url = Router.makeUrl(Router.Cmd.REDPACKET_WALLET_RECORD);
        putSignParams(params, null);
        getJsonWithHeaders(url, false, params, callback);
    }

    /**
     * 红包提现相关提现模板
     *
     * @param redpacketid
     */
    public void getRedPacketWalletTemplate(long redpacketid, int typeId, InnerCallback<List<WithdrawTemplateEntity>> callback) {
        // The red-packet id and type id select the templates; there is no actor field.
        Map<String, Object> params = getPublicParams();
        params.put("redpacketid", redpacketid);
        params.put("typeid", typeId);
        String url = Router.makeUrl(Router.Cmd.REDPACKET_WITHDRAW_TEMPLATE);
        putSignParams(params, null);
        getJsonWithHeaders(url, false, params, callback);
    }

    /**
     * 钱包模块领取红包
     *
     * @param redpacketid   红包id
     * @param typeId        红包类型id
     * @param rewardidlist  领取签到的奖励id或者任意奖励id
     * @param callback      callback
     */
    public void postRedPacketWalletReceive(long redpacketid, int typeId, Integer[] rewardidlist,
                                           InnerCallback<String> callback) {
        // The array of reward ids goes into the JSON body as-is, next to the packet and type ids,
        // and the public parameters form only the signed query.
        Map<String, Object> params = new LinkedTreeMap<>();
        params.put("rewardidlist", rewardidlist);
        params.put("redpacketid", redpacketid);
        params.put("typeid", typeId);
        Map<String, Object> publicParams = getPublicParams();
        putSignParams(publicParams, params);
        String url = wrapperUrl(Router.Cmd.REDPACKET_WALLET_RECEIVE, publicParams);
        postJsonWithHeaders(url, true, params, callback);
    }

    /**
     * 钱包模块红包提现
     *
     * @param redpacketid   红包id
     * @param withdrawType  提现方式
     * @param accountNo     提现账号id
     * @param amount        提现金额
     * @param callback      callback
     */
    public void postRedPacketWithdraw(String actorId, String nickname, int actorTypeId,
                                      String accountNo,
                                      int worldId, long redpacketid, int amount,
                                      int withdrawType, InnerCallback<Integer> callback) {
        // Money-related fields go in the body: accountNo is sent as wXBillNo and actorTypeId as
        // typeid.
        Map<String, Object> params = new LinkedTreeMap<>();
        params.put("redpacketid", redpacketid);
        params.put("amount", amount);
        params.put("withdrawtype", withdrawType);
        params.put("typeid", actorTypeId);
        params.put("actorName", nickname);
        params.put("wXBillNo", accountNo);
        // actorid and worldid go into the signed query rather than the body, so they are in the
        // URL from wrapperUrl.
        Map<String, Object> publicParams = getPublicParams();
        publicParams.put("actorid", actorId);
        publicParams.put("worldid", worldId);
        putSignParams(publicParams, params);
        String url = wrapperUrl(Router.Cmd.REDPACKET_WITHDRAW, publicParams);
        postJsonWithHeaders(url, false, params, callback);
    }

    /**
     * 查询红包用户绑定信息
     *
     * @param callback
     */
    public void redpacketUserBind(DefaultResponseCallback<Response<RedpacketUserBindInfo>> callback) {
        // Public parameters are signed with no body and sent through HttpUtils, not through the
        // helpers that use mHeaders.
        Map<String, Object> params = getPublicParams();
        putSignParams(params, null);
        String url = Router.makeUrl(Router.Cmd.REDPACKET_USER_BIND);
        // A fresh header map holds only the bearer token from accessToken(), so nothing placed in
        // mHeaders is sent with this request.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + accessToken());
        callback.setUrl(url);
        HttpUtils.get(url, params, headers, callback);
    }

    /**
     * 获取抖音历史账号信息
     */
    public void douYinHistoryAccountInfo(String openAppId, String openId,
                                         int userType,
                                         String accessToken,
                                         InnerCallback<DouYinHistoryAccountInfo> callback) {
        // The Douyin ids, user type and access token all travel in the signed GET query.
        Map<String, Object> params = getPublicParams();
        params.put("openappid", openAppId);
        params.put("openid", openId);
        params.put("usertype", userType);
        params.put("accesstoken", accessToken);
        putSignParams(params, null);
        String url = Router.makeUrl(Router.Cmd.DOUYIN_HISTORY_ACCOUNTINFO);
        getJsonWithHeaders(url, true, params, callback);
    }


    /**
     * 发送抖音帐号找回通知
     *
     * @param callback
     */
    public void douYinAccountRecoverNotify(String sdkOpenAppId,
                                           int userType, String sdkOpenId,
                                           InnerCallback<String> callback) {
        // Same layout as douYinHistoryAccountInfo; the id is sent under sdkopenid, and the result
        // is a String.
        Map<String, Object> params = getPublicParams();
        params.put("openappid", sdkOpenAppId);
        params.put("usertype", userType);
        params.put("sdkopenid", sdkOpenId);
        putSignParams(params, null);
        String url = Router.makeUrl(Router.Cmd.DOUYIN_ACCOUNT_RECOVER_NOTIFY);
        getJsonWithHeaders(url, true, params, callback);
    }


    /**
     * 提现渠道签约
     */
    public void postBindAlipay(String code, long redpacketid, InnerCallback<String> callback) {
        // The authorization code and packet id go into the signed query, and the POST carries a
        // null body.
        Map<String, Object> params = getPublicParams();
        params.put("code", code);
        params.put("redpacketid", redpacketid);
        putSignParams(params, null);
        String url = wrapperUrl(Router.Cmd.REDPACKET_BIND_ALIPAY, params);
        postJsonWithHeaders(url, true, null, callback);
    }

    /**
     * Same as postBindAlipay apart from the REDPACKET_BIND_WXCHAT command.
     */
    public void postBindWx(String code, long redpacketid, InnerCallback<String> callback) {
        Map<String, Object> params = getPublicParams();
        params.put("code", code);
        params.put("redpacketid", redpacketid);
        putSignParams(params, null);
        String url = wrapperUrl(Router.Cmd.REDPACKET_BIND_WXCHAT, params);
        postJsonWithHeaders(url, true, null, callback);
    }

    /**
     * 获取提现列表
     *
     * @param callback
     */
    public void getRedpacketWithdrawList(String actorId, InnerCallback<List<RedpacketWithdrawInfo>> callback) {
        // Only the actor id is added; the list comes back through getJsonWithHeaders with the flag
        // false.
        Map<String, Object> params = getPublicParams();
        params.put("actorid", actorId);
        putSignParams(params, null);
        String url = Router.makeUrl(Router.Cmd.REDPACKET_WITHDRAW_LIST);
        getJsonWithHeaders(url, false, params, callback);
    }

    /**
     * 第三方登录, ext 为抖音授权的运行类型
     */
    public void thirdLogin(String openAppId, String token, InnerCallback<LoginEntity> callback) {
        // The running type is read from DouYinAuthUseCase when the call is made, not cached in
        // this class.
        int runningType = CacheFactory.obtainUseCase(DouYinAuthUseCase.class).getRunningType();
        Map<String, Object> jsonObject = new LinkedTreeMap<>();
        jsonObject.put("openAppId", openAppId);
        jsonObject.put("token", token);
        jsonObject.put("userType", 135);
        // Concatenating with "" turns the int into a string, so ext is sent as text; a running
        // type of 2, for example, becomes "2".
        jsonObject.put("ext", "" + runningType);
        Map<String, Object> params = getPublicParams();
        putSignParams(params, jsonObject);
        String url = wrapperUrl(Router.Cmd.THIRD_LOGIN, params);
        postJsonWithHeaders(url, true, jsonObject, callback);
    }
}
