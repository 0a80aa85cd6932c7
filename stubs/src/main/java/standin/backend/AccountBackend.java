/*
 * Part of the stand-in for the maker's sign-in/billing backend, for tests and the example: the
 * account paths (Router.Cmd of the user module). Accounts and sessions are kept in memory and every
 * answer comes from the request: register, log in by password, captcha, one-key token, as a guest
 * or through a third party; session refresh; bind a phone, an account, a password; passwords;
 * real name; anti-addiction; the user centre menus; red packets and the wallet; logoff. Fields the
 * SDK sends encrypted (isencrypt) are read with the request's uuid key. A session is a JWT with the
 * claims TokenParseBizUtil reads. Refusals use the codes the SDK handles: an unknown account
 * (UNKNOWN_ACCOUNT, which also opens registration after a captcha login), a wrong password
 * (WRONG_PASSWORD; the third in a row asks for the sliding verify, SLIDING_VERIFY), a wrong captcha
 * (WRONG_CAPTCHA; the password reset paths answer RESET_WRONG_CAPTCHA), a taken account or phone
 * (ACCOUNT_EXISTS), an expired session (SESSION_EXPIRED), an invalid id card, a withdraw beyond the
 * balance, a logged-off account (LOGGED_OFF), the anti-addiction limits (ADDICTION_*). The captcha
 * sent to a phone is read by the test that plays the phone (lastCaptcha).
 */
package standin.backend;

import com.google.gson.reflect.TypeToken;
import com.q1.sdk.common.http.Router;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AccountBackend {
    public static final int UNKNOWN_ACCOUNT = 100201442;
    public static final int RESET_WRONG_CAPTCHA = 100201442;
    public static final int WRONG_PASSWORD = 100201403;
    public static final int WRONG_CAPTCHA = 100201443;
    public static final int SLIDING_VERIFY = 100201458;
    public static final int ACCOUNT_EXISTS = 100201429;
    public static final int SESSION_EXPIRED = 100201401;
    public static final int BAD_REQUEST = 100201400;
    public static final int INVALID_ID_CARD = 100201460;
    public static final int NOT_ENOUGH_BALANCE = 100201470;
    public static final int LOGGED_OFF = 100201446;
    public static final int ADDICTION_NOT_REAL_NAME = 100401404;
    public static final int ADDICTION_TIME_USED_UP = 100401405;

    /** Third-party user types the login paths use (SDK constants). */
    private static final int USER_TYPE_DOUYIN = 135;
    private static final int USER_TYPE_DOUYIN_MINIGAME = 127;

    private final AtomicLong nextUserId = new AtomicLong(10001);
    private final AtomicInteger nextCaptcha = new AtomicInteger(246801);
    private final Map<String, Account> byName = new ConcurrentHashMap<>();
    private final Map<Long, Account> byId = new ConcurrentHashMap<>();
    private final Map<String, Account> byOpenKey = new ConcurrentHashMap<>();
    private final Map<String, Account> guests = new ConcurrentHashMap<>();
    private final Map<String, Account> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Account> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, String> oneKeyPhones = new ConcurrentHashMap<>();
    private final Map<String, Integer> failedPasswords = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> withdrawals = new CopyOnWriteArrayList<>();
    private volatile Map<String, Object> menu = new LinkedHashMap<>(Map.of("menuEntry", new ArrayList<>()));
    private volatile Map<String, Object> vip = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> menuSeconds = new ConcurrentHashMap<>();
    private volatile String alipayAppId;

    /** One player's account. */
    public static final class Account {
        public final long userId;
        public volatile String name;
        public volatile String password;
        public volatile String mobile;
        public volatile boolean visitor;
        public volatile int realNameStatus;
        public volatile String realName;
        public volatile String idCard;
        public volatile boolean adult = true;
        public volatile String openId;
        public volatile boolean loggedOff;
        /** Minutes of play a minor has left today (anti-addiction). */
        public volatile int minutesLeft = 60;
        /** Red-packet wallet, in fen. */
        public volatile int balance;
        /** The Alipay account the wallet withdraws to, bound with an auth code. */
        public volatile String alipayAccount;
        /** The WeChat account the wallet withdraws to, bound with an auth code. */
        public volatile String wechatAccount;
        public volatile boolean isNew = true;

        Account(long userId) {
            this.userId = userId;
        }
    }

    AccountBackend(BackendStandIn backend) {
        backend.handle(Router.Cmd.ACCOUNT_EXIST, r -> Reply.ok(byName.containsKey(String.valueOf(plain(r, r.query("account"))))));
        backend.handle(Router.Cmd.REG_LOGIN, this::regLogin);
        backend.handle(Router.Cmd.ACCOUNT_REGISTER, this::register);
        backend.handle(Router.Cmd.ACCOUNT_LOGIN, this::passwordLogin);
        backend.handle(Router.Cmd.ACCOUNT_RECOMMEND, this::recommend);
        backend.handle(Router.Cmd.REQUEST_CAPTCHA, r -> sendCaptcha(plain(r, str(body(r), "mobile"))));
        backend.handle(Router.Cmd.SEND_CAPTCHA, this::sendCaptchaToAccount);
        backend.handle(Router.Cmd.CAPTCHA_LOGIN, this::captchaLogin);
        backend.handle(Router.Cmd.PHONE_LOGIN_V2, this::phoneLogin);
        backend.handle(Router.Cmd.CHECK_CAPTCHA_LOGIN, this::checkCaptchaLogin);
        backend.handle(Router.Cmd.PHONE_QUICKLY_LOGIN, this::quickLogin);
        backend.handle(Router.Cmd.GUEST_LOGIN, this::guestLogin);
        backend.handle(Router.Cmd.OPEN_USER_LOGIN, r -> openLogin(r, "openid"));
        backend.handle(Router.Cmd.OPEN_TAP_LOGIN, r -> openLogin(r, "token"));
        backend.handle(Router.Cmd.THIRD_LOGIN, this::codeLogin);
        backend.handle(Router.Cmd.BYTEDANCE_MG, this::codeLogin);
        backend.handle(Router.Cmd.DOUYIN_HISTORY_ACCOUNTINFO, this::douYinHistory);
        backend.handle(Router.Cmd.DOUYIN_ACCOUNT_RECOVER_NOTIFY, r -> Reply.ok("notified"));
        backend.handle(Router.Cmd.REFRESH_TAKENS_3_1, this::refresh);
        backend.handle(Router.Cmd.SET_ACCOUNT, this::setAccount);
        backend.handle(Router.Cmd.BINDING_CHECK, this::bindingCheck);
        backend.handle(Router.Cmd.BIND_CAPTCHA, this::bindByCaptcha);
        backend.handle(Router.Cmd.BIND_PWD, this::bindByPassword);
        backend.handle(Router.Cmd.BIND_MOBILE, this::bindMobile);
        backend.handle(Router.Cmd.BIND_AUTH, r -> Reply.ok(byOpenKey.keySet().stream().anyMatch(k -> k.endsWith(":" + r.query("openappid")))));
        backend.handle(Router.Cmd.RETRIEVE_ACCOUNT_FOR_CAPTCHA, r -> sendCaptcha(plain(r, r.query("mobile"))));
        backend.handle(Router.Cmd.RETRIEVE_ACCOUNT_FOR_CAPTCHA_LIST, this::retrieveByCaptcha);
        backend.handle(Router.Cmd.RETRIEVE_ACCOUNT_ID_CARD_ACCOUNTLIST, this::retrieveByIdCard);
        backend.handle(Router.Cmd.RETRIEVE_ACCOUNT_PWD, this::retrieveResetPassword);
        backend.handle(Router.Cmd.FIND_PWD, this::findPassword);
        backend.handle(Router.Cmd.CHECK_CAPTCHAS, this::checkCaptcha);
        backend.handle(Router.Cmd.CHANGE_PWD, this::changePassword);
        backend.handle(Router.Cmd.CHANGE_PASSWORD, this::changePasswordInfo);
        backend.handle(Router.Cmd.CHECK_OLD_PWD, this::checkOldPassword);
        backend.handle(Router.Cmd.UPDATE_OLD_PWD, this::updateOldPassword);
        backend.handle(Router.Cmd.ID_AUTH, this::idAuth);
        backend.handle(Router.Cmd.ADDICATION, this::addiction);
        backend.handle(Router.Cmd.GET_IS_LOGOFF, r -> {
            Account account = byId.get(parseLong(r.query("userid")));
            return Reply.ok(account != null && account.loggedOff);
        });
        backend.handle(Router.Cmd.HOST_MENU_URL, this::menu);
        backend.handle(Router.Cmd.MENU_SECOND_REQUEST, this::menuSecond);
        backend.handle(Router.Cmd.GET_VIP_APPSETTING, this::vip);
        installRedPackets(backend);
    }

    // ---------------------------------------------------------------- what tests read and set

    /** The last captcha sent to this phone (or account), or null: the test plays the phone. */
    public String lastCaptcha(String mobileOrAccount) {
        return captchas.get(mobileOrAccount);
    }

    /** The operator token of a one-key login stands for this phone number. */
    public AccountBackend oneKeyPhone(String token, String mobile) {
        oneKeyPhones.put(token, mobile);
        return this;
    }

    /** An account the player registered before (not new). */
    public Account addAccount(String name, String password, String mobile) {
        Account account = create(name, password);
        account.mobile = mobile;
        account.isNew = false;
        return account;
    }

    public Account account(String name) {
        return byName.get(name);
    }

    public Account accountById(String userId) {
        return byId.get(parseLong(userId));
    }

    /** The account a session (access token) belongs to, or null. */
    public Account accountOfToken(String accessToken) {
        return accessTokens.get(accessToken);
    }

    /** Every session ends (as after their expiry): a refresh is refused. */
    public void expireSessions() {
        accessTokens.clear();
        refreshTokens.clear();
    }

    /** The user centre's menu served from now on (UserCenterMenuEntity's percentage, menuEntry). */
    public AccountBackend setMenu(Map<String, Object> menu) {
        this.menu = new LinkedHashMap<>(menu);
        return this;
    }

    /** The VIP settings served from now on (the fields of VipEntity.ResultBean). */
    public AccountBackend setVip(Map<String, Object> vip) {
        this.vip = new LinkedHashMap<>(vip);
        return this;
    }

    /** The text and url that a menu entry asking for them (by its enumcode) gets from now on. */
    public AccountBackend setMenuSecond(int enumcode, String text, String url) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("text", text);
        answer.put("url", url);
        menuSeconds.put(String.valueOf(enumcode), answer);
        return this;
    }

    /** The Alipay app id the red packets' main page names, which the wallet authorises with. */
    public AccountBackend setAlipayAppId(String appId) {
        this.alipayAppId = appId;
        return this;
    }

    /** The withdrawals asked so far. */
    public List<Map<String, Object>> withdrawals() {
        return new ArrayList<>(withdrawals);
    }

    // ---------------------------------------------------------------- login

    private Reply regLogin(RecordedRequest r) throws Exception {
        Map<String, Object> body = body(r);
        String name = plain(r, str(body, "account"));
        String password = plain(r, str(body, "password"));
        if (empty(name) || empty(password)) {
            return fail(BAD_REQUEST, "账号或密码为空");
        }
        Account account = byName.get(name);
        if (account == null) {
            return session(create(name, password), true);
        }
        return checkPassword(account, password);
    }

    private Reply register(RecordedRequest r) throws Exception {
        Map<String, Object> body = body(r);
        String name = plain(r, str(body, "account"));
        String password = plain(r, str(body, "password"));
        if (empty(name) || empty(password)) {
            return fail(BAD_REQUEST, "账号或密码为空");
        }
        if (byName.containsKey(name)) {
            return fail(ACCOUNT_EXISTS, "账号已存在");
        }
        Account visitor = user(r);
        if (Boolean.TRUE.equals(body.get("isbind")) && visitor != null && visitor.visitor) {
            // a visitor upgrades: the guest account gets the name and password
            visitor.name = name;
            visitor.password = password;
            visitor.visitor = false;
            byName.put(name, visitor);
            return session(visitor, false);
        }
        return session(create(name, password), true);
    }

    private Reply passwordLogin(RecordedRequest r) throws Exception {
        Map<String, Object> body = body(r);
        String name = plain(r, str(body, "account"));
        String password = plain(r, str(body, "password"));
        Account account = name == null ? null : byName.get(name);
        if (account == null) {
            return fail(UNKNOWN_ACCOUNT, "账号不存在");
        }
        return checkPassword(account, password);
    }

    private Reply checkPassword(Account account, String password) {
        if (account.password == null || !account.password.equals(password)) {
            int failures = failedPasswords.merge(account.name, 1, Integer::sum);
            if (failures >= 3) {
                return fail(SLIDING_VERIFY, "请完成滑动验证");
            }
            return fail(WRONG_PASSWORD, "密码错误");
        }
        failedPasswords.remove(account.name);
        return session(account, false);
    }

    private Reply recommend(RecordedRequest r) {
        String name;
        do {
            name = "q1" + (100000 + nextCaptcha.getAndIncrement() % 900000);
        } while (byName.containsKey(name));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("account", name);
        answer.put("password", "pw" + UUID.randomUUID().toString().substring(0, 6));
        return Reply.ok(answer);
    }

    private Reply sendCaptcha(String mobile) {
        if (empty(mobile)) {
            return fail(BAD_REQUEST, "手机号为空");
        }
        captchas.put(mobile, String.valueOf(nextCaptcha.getAndIncrement()));
        return Reply.ok("验证码已发送");
    }

    private Reply sendCaptchaToAccount(RecordedRequest r) throws Exception {
        String name = plain(r, str(body(r), "account"));
        Account account = findByNameOrMobile(name);
        if (account == null) {
            return fail(UNKNOWN_ACCOUNT, "账号不存在");
        }
        if (empty(account.mobile)) {
            return fail(BAD_REQUEST, "账号未绑定手机");
        }
        String captcha = String.valueOf(nextCaptcha.getAndIncrement());
        captchas.put(account.mobile, captcha);
        captchas.put(name, captcha);
        return Reply.ok("验证码已发送");
    }

    /** Phone + captcha: the phone's account, or a new one for a phone without. */
    private Reply captchaLogin(RecordedRequest r) throws Exception {
        Map<String, Object> body = body(r);
        String mobile = plain(r, str(body, "mobile"));
        if (!captchaMatches(mobile, str(body, "captcha"))) {
            return fail(WRONG_CAPTCHA, "验证码错误");
        }
        List<Account> accounts = byMobile(mobile);
        if (accounts.isEmpty()) {
            Account account = create(mobile, null);
            account.mobile = mobile;
            return session(account, true);
        }
        return session(accounts.get(0), false);
    }

    /** Phone + captcha: one account logs in, several are listed to pick from, a new phone registers. */
    private Reply phoneLogin(RecordedRequest r) throws Exception {
        Map<String, Object> body = body(r);
        String mobile = plain(r, str(body, "mobile"));
        if (!captchaMatches(mobile, str(body, "captcha"))) {
            return fail(WRONG_CAPTCHA, "验证码错误");
        }
        List<Account> accounts = byMobile(mobile);
        if (accounts.isEmpty()) {
            Account account = create(mobile, null);
            account.mobile = mobile;
            return session(account, true);
        }
        if (accounts.size() == 1) {
            return session(accounts.get(0), false);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("mobile", mobile);
        answer.put("accountList", accountList(accounts));
        return Reply.ok(answer);
    }

    private Reply checkCaptchaLogin(RecordedRequest r) throws Exception {
        Map<String, Object> body = body(r);
        String mobile = plain(r, str(body, "mobile"));
        Account account = byId.get(parseLong(str(body, "userid")));
        if (account == null || mobile == null || !mobile.equals(account.mobile)) {
            return fail(UNKNOWN_ACCOUNT, "账号不存在");
        }
        if (!captchaMatches(mobile, str(body, "captcha"))) {
            return fail(WRONG_CAPTCHA, "验证码错误");
        }
        return session(account, false);
    }

    private Reply quickLogin(RecordedRequest r) throws Exception {
        String mobile = oneKeyPhones.get(String.valueOf(str(body(r), "token")));
        if (mobile == null) {
            return fail(SESSION_EXPIRED, "一键登录凭证无效");
        }
        List<Account> accounts = byMobile(mobile);
        if (accounts.isEmpty()) {
            Account account = create(mobile, null);
            account.mobile = mobile;
            return session(account, true);
        }
        return session(accounts.get(0), false);
    }

    private Reply guestLogin(RecordedRequest r) {
        String device = String.valueOf(r.query("uuid"));
        Account guest = guests.get(device);
        boolean isNew = guest == null || !guest.visitor;
        if (isNew) {
            guest = create(null, null);
            guest.visitor = true;
            guests.put(device, guest);
        }
        return session(guest, isNew);
    }

    /** WeChat and QQ: the third party's open id names the account; TapTap: its token's key id. */
    private Reply openLogin(RecordedRequest r, String openIdField) throws Exception {
        Map<String, Object> body = body(r);
        String openId = str(body, openIdField);
        String token = str(body, "token");
        if (empty(openId) || empty(token)) {
            return fail(BAD_REQUEST, "第三方授权信息为空");
        }
        return thirdSession(str(body, "usertype") + ":" + openId, openId);
    }

    /** Douyin and the Douyin mini-game: the authorization code stands for the Douyin user. */
    private Reply codeLogin(RecordedRequest r) throws Exception {
        Map<String, Object> body = body(r);
        String code = str(body, "token");
        if (empty(code)) {
            return fail(BAD_REQUEST, "授权码为空");
        }
        String userType = str(body, "userType");
        String openId = "dy-" + code;
        Reply reply = thirdSession(userType + ":" + openId, openId);
        if (String.valueOf(USER_TYPE_DOUYIN_MINIGAME).equals(userType)) {
            byOpenKey.get(userType + ":" + openId).adult = "1".equals(str(body, "isAdult"));
        }
        return reply;
    }

    private Reply thirdSession(String key, String openId) {
        Account account = byOpenKey.get(key);
        boolean isNew = account == null;
        if (isNew) {
            account = create(null, null);
            account.openId = openId;
            byOpenKey.put(key, account);
        }
        return session(account, isNew);
    }

    private Reply douYinHistory(RecordedRequest r) {
        Account account = byOpenKey.get(USER_TYPE_DOUYIN + ":" + r.query("openid"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("sdkOpenId", r.query("openid"));
        answer.put("userId", account == null ? null : String.valueOf(account.userId));
        answer.put("userName", account == null ? null : account.name);
        return Reply.ok(answer);
    }

    private Reply refresh(RecordedRequest r) throws Exception {
        Map<String, Object> body = body(r);
        Account account = refreshTokens.get(String.valueOf(str(body, "refreshtoken")));
        if (account == null) {
            return fail(SESSION_EXPIRED, "登录已过期，请重新登录");
        }
        if (account.loggedOff) {
            return fail(LOGGED_OFF, "账号已注销");
        }
        refreshTokens.remove(str(body, "refreshtoken"));
        accessTokens.remove(str(body, "accesstoken"));
        return session(account, false);
    }

    // ---------------------------------------------------------------- binding

    private Reply setAccount(RecordedRequest r) throws Exception {
        Account account = user(r);
        if (account == null) {
            return Reply.status(401);
        }
        Map<String, Object> body = body(r);
        String name = plain(r, str(body, "account"));
        String password = plain(r, str(body, "password"));
        if (empty(name) || empty(password)) {
            return fail(BAD_REQUEST, "账号或密码为空");
        }
        if (byName.containsKey(name) && byName.get(name) != account) {
            return fail(ACCOUNT_EXISTS, "账号已存在");
        }
        byName.remove(String.valueOf(account.name));
        account.name = name;
        account.password = password;
        account.visitor = false;
        byName.put(name, account);
        return Reply.ok("设置成功");
    }

    private Reply bindingCheck(RecordedRequest r) throws Exception {
        Account account = findByNameOrMobile(plain(r, str(body(r), "account")));
        if (account == null) {
            return fail(UNKNOWN_ACCOUNT, "账号不存在");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("bindMobile", !empty(account.mobile));
        answer.put("mobile", mask(account.mobile));
        return Reply.ok(answer);
    }

    /** The visitor's game moves to an existing account proven by a captcha to its phone. */
    private Reply bindByCaptcha(RecordedRequest r) throws Exception {
        Map<String, Object> body = body(r);
        Account target = findByNameOrMobile(plain(r, str(body, "account")));
        if (target == null) {
            return fail(UNKNOWN_ACCOUNT, "账号不存在");
        }
        if (!captchaMatches(target.mobile, str(body, "captcha"))) {
            return fail(WRONG_CAPTCHA, "验证码错误");
        }
        return mergeVisitor(r, target);
    }

    private Reply bindByPassword(RecordedRequest r) throws Exception {
        Map<String, Object> body = body(r);
        Account target = byName.get(String.valueOf(plain(r, str(body, "account"))));
        if (target == null) {
            return fail(UNKNOWN_ACCOUNT, "账号不存在");
        }
        if (target.password == null || !target.password.equals(plain(r, str(body, "password")))) {
            return fail(WRONG_PASSWORD, "密码错误");
        }
        return mergeVisitor(r, target);
    }

    private Reply mergeVisitor(RecordedRequest r, Account target) {
        Account visitor = user(r);
        if (visitor == null) {
            return Reply.status(401);
        }
        guests.values().remove(visitor);
        for (Map.Entry<String, Account> entry : accessTokens.entrySet()) {
            if (entry.getValue() == visitor) {
                entry.setValue(target);
            }
        }
        for (Map.Entry<String, Account> entry : refreshTokens.entrySet()) {
            if (entry.getValue() == visitor) {
                entry.setValue(target);
            }
        }
        return Reply.ok("绑定成功");
    }

    private Reply bindMobile(RecordedRequest r) throws Exception {
        Account account = user(r);
        if (account == null) {
            return Reply.status(401);
        }
        Map<String, Object> body = body(r);
        String mobile = plain(r, str(body, "mobile"));
        if (!captchaMatches(mobile, str(body, "captcha"))) {
            return fail(WRONG_CAPTCHA, "验证码错误");
        }
        if (account.visitor && !byMobile(mobile).isEmpty()) {
            return fail(ACCOUNT_EXISTS, "该手机号已有账号");
        }
        account.mobile = mobile;
        return Reply.ok("绑定成功");
    }

    // ---------------------------------------------------------------- retrieve and passwords

    private Reply retrieveByCaptcha(RecordedRequest r) throws Exception {
        Map<String, Object> body = body(r);
        String mobile = plain(r, str(body, "mobile"));
        if (!captchaMatches(mobile, str(body, "captcha"))) {
            return fail(RESET_WRONG_CAPTCHA, "验证码错误");
        }
        List<Account> accounts = byMobile(mobile);
        if (accounts.isEmpty()) {
            return fail(UNKNOWN_ACCOUNT, "该手机号没有账号");
        }
        return Reply.ok(accountList(accounts));
    }

    private Reply retrieveByIdCard(RecordedRequest r) {
        String idCard = plain(r, r.query("identitynumber"));
        if (!validIdCard(idCard)) {
            return fail(INVALID_ID_CARD, "身份证号无效");
        }
        List<Account> accounts = new ArrayList<>();
        for (Account account : byId.values()) {
            if (idCard.equalsIgnoreCase(account.idCard)) {
                accounts.add(account);
            }
        }
        if (accounts.isEmpty()) {
            return fail(UNKNOWN_ACCOUNT, "该身份证没有账号");
        }
        return Reply.ok(accountList(accounts));
    }

    private Reply retrieveResetPassword(RecordedRequest r) throws Exception {
        Map<String, Object> body = body(r);
        Account account = byId.get(parseLong(str(body, "UserId")));
        String mobile = plain(r, str(body, "mobile"));
        if (account == null) {
            return fail(UNKNOWN_ACCOUNT, "账号不存在");
        }
        String captcha = str(body, "captcha");
        if (!captchaMatches(mobile, captcha) && !captchaMatches(account.mobile, captcha)) {
            return fail(RESET_WRONG_CAPTCHA, "验证码错误");
        }
        return newPassword(account, plain(r, str(body, "password")));
    }

    private Reply findPassword(RecordedRequest r) throws Exception {
        Map<String, Object> body = body(r);
        Account account = findByNameOrMobile(plain(r, str(body, "account")));
        if (account == null) {
            return fail(UNKNOWN_ACCOUNT, "账号不存在");
        }
        if (!captchaMatches(account.mobile, str(body, "captcha"))) {
            return fail(RESET_WRONG_CAPTCHA, "验证码错误");
        }
        return newPassword(account, plain(r, str(body, "password")));
    }

    private Reply checkCaptcha(RecordedRequest r) throws Exception {
        Map<String, Object> body = body(r);
        String name = plain(r, str(body, "account"));
        Account account = findByNameOrMobile(name);
        String mobile = account == null || empty(account.mobile) ? name : account.mobile;
        if (!captchaMatches(mobile, str(body, "captcha"))) {
            return fail(WRONG_CAPTCHA, "验证码错误");
        }
        return Reply.ok("验证成功");
    }

    private Reply changePassword(RecordedRequest r) throws Exception {
        Account account = user(r);
        if (account == null) {
            return Reply.status(401);
        }
        return newPassword(account, plain(r, str(body(r), "password")));
    }

    /** Polled while logged in: refused once the account is logged off. */
    private Reply changePasswordInfo(RecordedRequest r) {
        Account account = accessTokens.get(String.valueOf(r.query("token")));
        if (account == null) {
            return fail(SESSION_EXPIRED, "登录已过期");
        }
        if (account.loggedOff) {
            return fail(LOGGED_OFF, "账号已注销");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("account", account.name);
        answer.put("mobile", mask(account.mobile));
        answer.put("isPassWord", account.password != null);
        return Reply.ok(answer);
    }

    private Reply checkOldPassword(RecordedRequest r) throws Exception {
        Account account = user(r);
        if (account == null) {
            return Reply.status(401);
        }
        String old = plain(r, str(body(r), "oldpassword"));
        if (account.password == null || !account.password.equals(old)) {
            return fail(WRONG_PASSWORD, "原密码错误");
        }
        return Reply.ok("验证成功");
    }

    private Reply updateOldPassword(RecordedRequest r) throws Exception {
        Account account = user(r);
        if (account == null) {
            return Reply.status(401);
        }
        Map<String, Object> body = body(r);
        if (account.password != null && !account.password.equals(plain(r, str(body, "oldpassword")))) {
            return fail(WRONG_PASSWORD, "原密码错误");
        }
        return newPassword(account, plain(r, str(body, "password")));
    }

    private Reply newPassword(Account account, String password) {
        if (empty(password) || password.length() < 6) {
            return fail(BAD_REQUEST, "密码至少6位");
        }
        account.password = password;
        failedPasswords.remove(String.valueOf(account.name));
        return Reply.ok("密码已修改");
    }

    // ---------------------------------------------------------------- real name, anti-addiction

    private Reply idAuth(RecordedRequest r) throws Exception {
        Account account = user(r);
        if (account == null) {
            return Reply.status(401);
        }
        Map<String, Object> body = body(r);
        String name = plain(r, str(body, "realname"));
        String idCard = plain(r, str(body, "idcard"));
        if (empty(name) || !validIdCard(idCard)) {
            account.realNameStatus = 3;
            return fail(INVALID_ID_CARD, "身份证号无效");
        }
        account.realName = name;
        account.idCard = idCard;
        account.realNameStatus = 1;
        account.adult = ageOf(idCard) >= 18;
        return Reply.ok("认证成功");
    }

    /** Adults play freely; a minor has minutesLeft today; no real name, no play. */
    private Reply addiction(RecordedRequest r) {
        Account account = user(r);
        if (account == null) {
            return Reply.status(401);
        }
        if (account.realNameStatus != 1) {
            return fail(ADDICTION_NOT_REAL_NAME, "未实名认证");
        }
        if (!account.adult && account.minutesLeft <= 0) {
            return fail(ADDICTION_TIME_USED_UP, "今日游戏时间已用完");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("type", account.adult ? 0 : 1);
        answer.put("msg", account.adult ? "" : "未成年人今日剩余游戏时间" + account.minutesLeft + "分钟");
        answer.put("realNameStatus", account.realNameStatus);
        answer.put("remainTime", account.adult ? -1 : account.minutesLeft * 60);
        return Reply.ok(answer);
    }

    // ---------------------------------------------------------------- user centre

    private Reply menu(RecordedRequest r) {
        return Reply.ok(menu);
    }

    private Reply menuSecond(RecordedRequest r) {
        return Reply.ok(menuSeconds.getOrDefault(String.valueOf(r.query("enumcode")), Map.of("text", "", "url", "")));
    }

    private Reply vip(RecordedRequest r) {
        return Reply.ok(vip);
    }

    // ---------------------------------------------------------------- red packets

    private void installRedPackets(BackendStandIn backend) {
        backend.handle(Router.Cmd.REDPACKET_ISEXIST, r -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("iconExpand", "");
            answer.put("iconCollapse", "");
            answer.put("iconBanner", "");
            return Reply.ok(answer);
        });
        backend.handle(Router.Cmd.REDPACKET_MAIN, r -> {
            Account account = user(r);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("redpacketid", 1);
            answer.put("prizePool", 100000);
            answer.put("virtualWalletAmount", account == null ? 0 : account.balance);
            answer.put("deadLineTime", System.currentTimeMillis() / 1000 + 86400);
            answer.put("isHomePage", 1);
            answer.put("homePageTaskDetail", new ArrayList<>());
            answer.put("redPacketTasks", new ArrayList<>());
            answer.put("alipayAppId", alipayAppId);
            return Reply.ok(answer);
        });
        backend.handle(Router.Cmd.REDPACKET_MAIN_TASK_DETAILS, r -> Reply.ok(new ArrayList<>()));
        backend.handle(Router.Cmd.REDPACKET_WITHDRAW_MAIN, r -> {
            Account account = user(r);
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("typeId", 1);
            type.put("typeName", "红包");
            type.put("amount", account == null ? 0 : account.balance);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("typeList", listOf(type));
            answer.put("withdrawAlipay", account == null || account.alipayAccount == null ? null : Map.of("account", account.alipayAccount));
            answer.put("withdrawWeChat", account == null || account.wechatAccount == null ? null : Map.of("account", account.wechatAccount));
            return Reply.ok(answer);
        });
        backend.handle(Router.Cmd.REDPACKET_WITHDRAW_RECORD, r -> Reply.ok(withdrawalsOf(user(r))));
        backend.handle(Router.Cmd.REDPACKET_WITHDRAW_LIST, r -> {
            // what the player can withdraw: the wallet's balance
            Account account = user(r);
            List<Map<String, Object>> list = new ArrayList<>();
            if (account != null && account.balance > 0) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("redPacketId", "1");
                item.put("typeId", "1");
                item.put("amount", account.balance);
                item.put("withdrawType", 1);
                list.add(item);
            }
            return Reply.ok(list);
        });
        backend.handle(Router.Cmd.REDPACKET_WALLET_RECORD, r -> Reply.ok(new ArrayList<>()));
        backend.handle(Router.Cmd.REDPACKET_WITHDRAW_TEMPLATE, r -> {
            Account account = user(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int amount : new int[]{100, 500, 1000}) {
                Map<String, Object> template = new LinkedHashMap<>();
                template.put("amount", amount);
                template.put("isValidity", account != null && account.balance >= amount);
                list.add(template);
            }
            return Reply.ok(list);
        });
        backend.handle(Router.Cmd.REDPACKET_WALLET_RECEIVE, r -> Reply.ok("领取成功"));
        backend.handle(Router.Cmd.REDPACKET_WITHDRAW, r -> {
            Account account = user(r);
            if (account == null) {
                return Reply.status(401);
            }
            Map<String, Object> body = body(r);
            int amount = (int) parseLong(str(body, "amount"));
            if (amount <= 0 || amount > account.balance) {
                return fail(NOT_ENOUGH_BALANCE, "余额不足");
            }
            account.balance -= amount;
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("userId", account.userId);
            record.put("applyTime", System.currentTimeMillis() / 1000);
            record.put("amount", String.valueOf(amount));
            record.put("withdrawStatusCode", 1);
            record.put("withdrawStatus", "提现中");
            record.put("remark", "");
            withdrawals.add(record);
            return Reply.ok(account.balance);
        });
        // the wallet has no withdraw account yet: the player withdraws straight away
        backend.handle(Router.Cmd.REDPACKET_USER_BIND, r -> Reply.ok(null));
        backend.handle(Router.Cmd.REDPACKET_BIND_ALIPAY, r -> bindWallet(r, account -> account.alipayAccount = r.query("code")));
        backend.handle(Router.Cmd.REDPACKET_BIND_WXCHAT, r -> bindWallet(r, account -> account.wechatAccount = r.query("code")));
    }

    /** A wallet bind: no Alipay or WeChat to exchange the auth code with, so the code stands for the player's account. */
    private Reply bindWallet(RecordedRequest r, Consumer<Account> bind) {
        Account account = user(r);
        if (account == null) {
            return Reply.status(401);
        }
        if (empty(r.query("code"))) {
            return fail(BAD_REQUEST, "授权码为空");
        }
        bind.accept(account);
        return Reply.ok("绑定成功");
    }

    private List<Map<String, Object>> withdrawalsOf(Account account) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> record : withdrawals) {
            if (account != null && record.get("userId").equals(account.userId)) {
                Map<String, Object> item = new LinkedHashMap<>(record);
                item.remove("userId");
                list.add(item);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- sessions and accounts

    private Account create(String name, String password) {
        Account account = new Account(nextUserId.getAndIncrement());
        account.name = name == null ? "u" + account.userId : name;
        account.password = password;
        byName.put(account.name, account);
        byId.put(account.userId, account);
        return account;
    }

    private Reply session(Account account, boolean registered) {
        if (account.loggedOff) {
            return fail(LOGGED_OFF, "账号已注销");
        }
        String accessToken = jwt(account, registered);
        String refreshToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, account);
        refreshTokens.put(refreshToken, account);
        account.isNew = false;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("accessToken", accessToken);
        answer.put("refreshToken", refreshToken);
        answer.put("mobile", account.mobile == null ? "" : account.mobile);
        answer.put("realName", account.realName);
        answer.put("openId", account.openId);
        return Reply.ok(answer);
    }

    /**
     * The token has only the shape of a JWT. It is a header declaring alg none and the claims as
     * JSON, each Base64url without padding, followed by the fixed text standin. A signed JWT
     * carries its signature in that third part, and an unsecured JWT under RFC 7519 leaves it
     * empty. A client that verifies signatures, or that rejects alg none, would therefore refuse
     * this token.
     */
    private String jwt(Account account, boolean registered) {
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("UserId", String.valueOf(account.userId));
        claims.put("UserName", account.name);
        claims.put("IsVisitor", account.visitor);
        claims.put("IsBindMobile", !empty(account.mobile));
        claims.put("IsPassWord", account.password != null);
        claims.put("RealNameStatus", account.realNameStatus);
        claims.put("NoneKid", account.realNameStatus == 1 ? (account.adult ? 1 : 2) : 0);
        claims.put("MobileNumber", account.mobile == null ? "" : account.mobile);
        // The exp claim is set two hours ahead, in seconds as RFC 7519 counts NumericDate, but
        // nothing here reads it. The token stays in accessTokens, and user() keeps accepting it,
        // until refresh removes it or expireSessions clears the maps.
        claims.put("exp", System.currentTimeMillis() / 1000 + 7200);
        claims.put("IdCardLockedStatus", 0);
        claims.put("IdCardLockedMsg", "");
        claims.put("IsNewUser", String.valueOf(account.isNew));
        claims.put("ChannelUserID", String.valueOf(account.userId));
        claims.put("OpenId", account.openId == null ? "" : account.openId);
        claims.put("IsRegister", String.valueOf(registered));
        claims.put("IsAdult", account.adult ? 1 : 0);
        claims.put("jti", UUID.randomUUID().toString());
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString(Reply.GSON.toJson(claims).getBytes(StandardCharsets.UTF_8))
                + ".standin";
    }

    /** The account of the request's session ("Authorization: Bearer ..."), or null. */
    private Account user(RecordedRequest r) {
        String header = r.header("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        return accessTokens.get(header.substring("Bearer ".length()).trim());
    }

    private Account findByNameOrMobile(String nameOrMobile) {
        if (empty(nameOrMobile)) {
            return null;
        }
        Account account = byName.get(nameOrMobile);
        if (account == null) {
            List<Account> accounts = byMobile(nameOrMobile);
            account = accounts.isEmpty() ? null : accounts.get(0);
        }
        return account;
    }

    private List<Account> byMobile(String mobile) {
        List<Account> accounts = new ArrayList<>();
        for (Account account : byId.values()) {
            if (mobile != null && mobile.equals(account.mobile) && !account.loggedOff) {
                accounts.add(account);
            }
        }
        accounts.sort((a, b) -> Long.compare(a.userId, b.userId));
        return accounts;
    }

    private List<Map<String, Object>> accountList(List<Account> accounts) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Account account : accounts) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userID", String.valueOf(account.userId));
            item.put("userName", account.name);
            item.put("pwd", "");
            item.put("loginType", account.visitor ? 4 : 2);
            item.put("lastLoginDate", "2024-01-01");
            item.put("lastLoginTime", "12:00");
            list.add(item);
        }
        return list;
    }

    private boolean captchaMatches(String mobile, String captcha) {
        if (mobile == null || captcha == null) {
            return false;
        }
        String sent = captchas.get(mobile);
        return sent != null && sent.equals(captcha.trim());
    }

    /** A mainland id card: 18 characters, a real birth date and the check character. */
    static boolean validIdCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        // These weights and check characters are the mainland standard's mod-11 check. Each of the
        // first 17 digits is multiplied by its weight and the products are summed; the remainder
        // of the sum divided by 11 picks the 18th character. For example, a sum of 2 picks X, and
        // a lowercase x passes through toUpperCase.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        if (Character.toUpperCase(idCard.charAt(17)) != checks[sum % 11]) {
            return false;
        }
        // The standard requires the birth-date digits at indexes 6 to 13 to form a real calendar
        // date. This check only bounds the month to 1 to 12 and the day to 1 to 31, so a 30
        // February or a year still to come passes. The region code in the first six digits is not
        // checked.
        int month = Integer.parseInt(idCard.substring(10, 12));
        int day = Integer.parseInt(idCard.substring(12, 14));
        return month >= 1 && month <= 12 && day >= 1 && day <= 31;
    }

    private static int ageOf(String idCard) {
        Calendar now = Calendar.getInstance();
        int year = Integer.parseInt(idCard.substring(6, 10));
        int monthDay = Integer.parseInt(idCard.substring(10, 14));
        int age = now.get(Calendar.YEAR) - year;
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
            age--;
        }
        return age;
    }

    // ---------------------------------------------------------------- request reading

    private static Map<String, Object> body(RecordedRequest r) {
        String text = r.body();
        if (text == null || text.trim().isEmpty()) {
            return new LinkedHashMap<>();
        }
        Map<String, Object> map = Reply.GSON.fromJson(text, new TypeToken<Map<String, Object>>() {}.getType());
        return map == null ? new LinkedHashMap<>() : map;
    }

    /** A body field as text; whole numbers without the ".0" JSON numbers get in a map. */
    private static String str(Map<String, Object> body, String key) {
        Object value = body.get(key);
        if (value == null) {
            return null;
        }
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    /**
     * A field the SDK may have encrypted (AES/ECB, zero padded, Base64, keyed with the request's
     * uuid padded with '0' to 32 chars); a value that is not such a cipher text is taken as sent.
     */
    static String plain(RecordedRequest r, String value) {
        if (value == null || value.length() < 24 || value.length() % 4 != 0) {
            return value;
        }
        try {
            byte[] data = Base64.getDecoder().decode(value);
            if (data.length % 16 != 0) {
                return value;
            }
            StringBuilder key = new StringBuilder(String.valueOf(r.query("uuid")));
            if (key.length() > 32) {
                key.setLength(32);
            }
            while (key.length() < 32) {
                key.append('0');
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.toString().getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(data);
            int end = plain.length;
            while (end > 0 && plain[end - 1] == 0) {
                end--;
            }
            String text = new String(plain, 0, end, StandardCharsets.UTF_8);
            for (char c : text.toCharArray()) {
                if (c < 0x20 || c == '\uFFFD') {
                    return value;
                }
            }
            return text;
        } catch (Exception e) {
            return value;
        }
    }

    private static long parseLong(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static String mask(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    @SafeVarargs
    private static <T> List<T> listOf(T... items) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }

    private static Reply fail(int code, String message) {
        return Reply.json(Reply.failure(code, message));
    }
}
