/*
 * Stores login accounts as system accounts of one account type through Android's AccountManager
 * and reads them back into an AccountInfo. The constructor fixes the account type from manifest
 * metadata or the Android ID, and each add, lookup and removal uses that type. Writes go through
 * addAccount, which either creates a system account with its fields as user data or hands an
 * existing one to updateAccount. getAccountInfo rebuilds only the entries whose stored source
 * matches the current source type. All instances share one static AccountManager and one static
 * lock, and getAccounts queries the system at most once per hour, with the limit kept in shared
 * preferences.
 */
package com.q1.sdk.user.repository;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.CommLogUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.utils.DateUtils;
import com.q1.sdk.user.utils.SerializationUtil;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.Set;

/**
 * Shares login accounts between apps through the system AccountManager.
 */
public class ShareAccountRepository extends AbsRepository {

    /**
     * Sync authority passed to ContentResolver for every added or updated account.
     */
    public static final String AUTHORITY = "com.q1.sdk.accounts.provider";

    private static final String TAG = "AccountManagerRepository.";
    /**
     * Fixed password given to addAccountExplicitly for every account; the account's own password
     * is kept separately as user data.
     */
    private final String ACCOUNT_PWD = "com.q1.sdk.pwd.2024";
    /**
     * One hour in milliseconds, 3,600,000, the minimum gap between two system queries in
     * getAccounts.
     */
    private static final int ONE_HOUR = 60 * 60 * 1000;

    private static final String KEY_PRE = "ShareAccountRepository_";
    /**
     * Shared-preferences key for the time of the last system query, so the hourly limit is kept in
     * shared preferences rather than in memory.
     */
    private static final String D_KEY_GET_ACCOUNT_LAST_TIME = KEY_PRE + "GET_ACCOUNT_LAST_TIME";
    // Robust hot-patch redirect, set when a patch is loaded
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getAccountManage and shared by every instance; it stays null until an
     * activity is available.
     */
    private static AccountManager sAccountManage;
    /**
     * Lock object guarding creation of the manager and each addAccount call across all instances.
     */
    private static Object sObject = new Object();
    /**
     * Default type; the constructor may replace or extend it, and only accounts of the final type
     * are listed, added or removed.
     */
    private String accountType = "com.q1sdk.account";

    public ShareAccountRepository() {
        // Metadata wins: a non-empty value replaces the default entirely. Otherwise the Android ID
        // is appended with no separator, so an ID of abc gives the default followed by abc. With
        // neither, the default stays.
        String accountTypeMeta = Q1MetaUtils.getAccountType();
        if (!TextUtils.isEmpty(accountTypeMeta)) {
            this.accountType = accountTypeMeta;
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, TAG + "account type by meta：" + accountType);
        } else {
            String androidId = CacheFactory.obtainRepository(DeviceRepository.class).getAndroidId();
            if (!TextUtils.isEmpty(androidId)) {
                accountType = accountType + androidId;
                Q1LogUtils.i(Q1Tag.Q1_LOGIN, TAG + "account type by androidId：" + accountType);
            } else {
                Q1LogUtils.i(Q1Tag.Q1_LOGIN, TAG + "account type by default：" + accountType);
            }
        }
    }

    /**
     * Double-checked lazy creation under both this instance's monitor and sObject. The manager
     * comes from the activity's application context, and null is returned while no activity is
     * known, so the next call tries again.
     */
    private synchronized AccountManager getAccountManage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1025, new Class[0],
                AccountManager.class);
        if (result.isSupported) {
            return (AccountManager) result.result;
        }
        if (sAccountManage == null) {
            synchronized (sObject) {
                Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
                if (sAccountManage == null && activity != null) {
                    sAccountManage = (AccountManager) activity.getApplicationContext().getSystemService(Context.ACCOUNT_SERVICE);
                }
            }
        }
        return sAccountManage;
    }

    /**
     * Adds each entry of the set on the UI thread. The lock is held only while the runnable is
     * posted, and each single add takes the lock again itself.
     */
    public void addAccount(final AccountInfo accountInfo) {
        if (PatchProxy.proxy(new Object[]{accountInfo}, this, changeQuickRedirect, false, 1028,
                new Class[]{AccountInfo.class}, void.class).isSupported) {
            return;
        }
        synchronized (sObject) {
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            // Without an activity there is no UI thread to post to, so nothing is added.
            if (activity == null) {
                Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "addAccount() failed, activity must cannot be not null.");
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The null checks run inside the runnable, so a null argument is still posted
                    // and only rejected on the UI thread.
                    if (accountInfo == null) {
                        Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "addAccount() failed, userInfo must cannot be not null.");
                        return;
                    }
                    Set<AccountInfo.Account> accountSet = accountInfo.getAccountSet();
                    if (accountSet == null) {
                        Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG + "addAccount() failed, userInfo must cannot be not null.");
                        return;
                    }
                    for (AccountInfo.Account account : accountSet) {
                        addAccount(account);
                    }
                }
            });
        }
    }

    public void addAccount(AccountInfo.Account account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 1029,
                new Class[]{AccountInfo.Account.class}, void.class).isSupported) {
            return;
        }
        // The whole lookup-then-create-or-update sequence runs under sObject, so concurrent calls
        // in this process don't interleave the lookup with the write.
        synchronized (sObject) {
            AccountManager accountManage = getAccountManage();
            if (accountManage == null) {
                Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG + "addAccount() failed,accountManage cannot be not null.");
                return;
            } else if (account == null) {
                Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG + "addAccount() failed, account must cannot be not null.");
                return;
            }
            UserInfo userInfo = account.getUserInfo();
            if (userInfo == null) {
                Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG + "addAccount() failed, userInfo must cannot be not null.");
                return;
            }
            // Accounts without a user ID are not stored.
            if(TextUtils.isEmpty(userInfo.getUserId())){
                Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG + "addAccount() failed, userId must cannot be not null.");
                return;
            }
            // The lookup goes through getAccounts, so within an hour of the previous query it sees
            // no accounts and this call takes the create branch.
            Account systemAccount = getAccount(account.getUsername());
            if (systemAccount == null) {
                //添加
                systemAccount = new Account(account.getUsername(), accountType);
                Bundle bundle = new Bundle();
                // Each field is stored as a string user-data entry; loginType is turned into text
                // by concatenation, and phone is written only when non-empty.
                bundle.putString("username", account.getUsername());
                bundle.putString("password", account.getPassword());
                bundle.putString("time", account.getTime());
                bundle.putString("loginType", "" + account.getLoginType());
                bundle.putString("source", CacheFactory.obtainRepository(AccountRepository.class).getAccountSourceType());
                bundle.putString("userInfo", SerializationUtil.serializeToString(account.getUserInfo()));
                if (!TextUtils.isEmpty(account.getPhone())) {
                    bundle.putString("phone", account.getPhone());
                }
                String currentUserId = CacheFactory.obtainRepository(UserRepository.class).getUserIdOrEmpty();
                // Tokens are stored only for the account of the user who is logged in now; for any
                // other user both tokens are written as empty strings.
                if (TextUtils.equals(account.getUserInfo().getUserId(), currentUserId)) {
                    bundle.putString("refreshToken", CacheFactory.obtainRepository(LoginRepository.class).getRefreshToken());
                    bundle.putString("accessToken", CacheFactory.obtainRepository(LoginRepository.class).getAccessToken());
                } else {
                    bundle.putString("refreshToken", "");
                    bundle.putString("accessToken", "");
                }
                try {
                    // Creates the account with the fixed password, requests an immediate sync for
                    // the authority, then schedules a periodic sync every 30 seconds with the same
                    // bundle as extras. Any failure is only logged, and the method returns
                    // normally.
                    accountManage.addAccountExplicitly(systemAccount, ACCOUNT_PWD, bundle);
                    ContentResolver.requestSync(systemAccount, AUTHORITY, bundle);
                    ContentResolver.addPeriodicSync(systemAccount, AUTHORITY, bundle, 30L);
                } catch (Exception e) {
                    Q1LogUtils.w(Q1Tag.Q1_LOGIN, "AccountManagerRepository.添加账户到设置失败："+e.getMessage());
                }
            } else {
                //修改
                updateAccount(account, systemAccount);
            }
        }
    }

    /**
     * Overwrites the user data of an existing system account unless DateUtils reports the stored
     * time as later than the incoming one, which keeps the newer stored entry. The same fields and
     * the same token rule as in addAccount are written. Sync is then marked syncable and automatic
     * for the authority rather than requested.
     */
    private void updateAccount(AccountInfo.Account account, Account systemAccount) {
        if (PatchProxy.proxy(new Object[]{account, systemAccount}, this, changeQuickRedirect, false, 1030,
                new Class[]{AccountInfo.Account.class, Account.class}, void.class).isSupported) {
            return;
        }
        AccountManager accountManage = getAccountManage();
        if(accountManage == null){
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG + "updateAccount() failed,accountManage cannot be not null.");
            return;
        }
        // A stored time later than the new one makes the check true, so nothing is written.
        String currentTime = accountManage.getUserData(systemAccount, "time");
        String newTime = account.getTime();
        boolean nowDateAfterFireTime = DateUtils.isDate1AfterDate2(currentTime, newTime);
        if(nowDateAfterFireTime){
            CommLogUtils.w(getTag() , "当前入库账户更新时间晚于 AccountManager 列表中");
            return ;
        }
        accountManage.setUserData(systemAccount, "username", account.getUsername());
        accountManage.setUserData(systemAccount, "password", account.getPassword());
        accountManage.setUserData(systemAccount, "time", account.getTime());
        accountManage.setUserData(systemAccount, "source", CacheFactory.obtainRepository(AccountRepository.class).getAccountSourceType());
        accountManage.setUserData(systemAccount, "loginType", "" + account.getLoginType());
        accountManage.setUserData(systemAccount, "userInfo", SerializationUtil.serializeToString(account.getUserInfo()));
        // Phone is overwritten only when the new value is non-empty; otherwise the older stored
        // phone is kept.
        if(!TextUtils.isEmpty(account.getPhone())){
            accountManage.setUserData(systemAccount, "phone", account.getPhone());
        }
        String currentUserId = CacheFactory.obtainRepository(UserRepository.class).getUserIdOrEmpty();
        if (TextUtils.equals(account.getUserInfo().getUserId(), currentUserId)) {
            accountManage.setUserData(systemAccount, "refreshToken", CacheFactory.obtainRepository(LoginRepository.class).getRefreshToken());
            accountManage.setUserData(systemAccount, "accessToken", CacheFactory.obtainRepository(LoginRepository.class).getAccessToken());
        } else {
            accountManage.setUserData(systemAccount, "refreshToken", "");
            accountManage.setUserData(systemAccount, "accessToken", "");
        }
        ContentResolver.setIsSyncable(systemAccount, AUTHORITY, 1);
        ContentResolver.setSyncAutomatically(systemAccount, AUTHORITY, true);
    }

    /**
     * Linear search for an exact name over getAccounts. It returns null when nothing matches,
     * including when the hourly limit made getAccounts return an empty array.
     */
    public Account getAccount(String userName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userName}, this, changeQuickRedirect, false, 1027,
                new Class[]{String.class}, Account.class);
        if (result.isSupported) {
            return (Account) result.result;
        }
        Account[] accounts = getAccounts();
        for (Account account : accounts) {
            if (TextUtils.equals(account.name, userName)) {
                return account;
            }
        }
        return null;
    }


    public AccountInfo getAccountInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1031, new Class[0],
                AccountInfo.class);
        if (result.isSupported) {
            return (AccountInfo) result.result;
        }
        // An empty AccountInfo, not null, is returned when the manager is missing or no account
        // matches.
        AccountInfo accountInfo = new AccountInfo();
        AccountManager accountManage = getAccountManage();
        if (accountManage == null) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG + "getAccountInfo() failed,accountManage cannot be not null.");
            return accountInfo;
        }
        Account[] accounts = getAccounts();
        for (Account account : accounts) {
            String source = accountManage.getUserData(account, "source");
            String accountSourceType = CacheFactory.obtainRepository(AccountRepository.class).getAccountSourceType();
            String appId = CacheFactory.obtainRepository(GameConfigRepository.class).getAppId();
            // An account matches if its stored source equals the current source type, or that type
            // followed by the app ID; for type S and app ID 100, both S and S100 match.
            String accountSourceId = TextUtils.isEmpty(accountSourceType)?"":accountSourceType+appId;
            if (TextUtils.equals(source, accountSourceType) || TextUtils.equals(source, accountSourceId)) {
                AccountInfo.Account subAccount = new AccountInfo.Account();
                subAccount.setUsername(accountManage.getUserData(account, "username"));
                subAccount.setPassword(accountManage.getUserData(account, "password"));
                subAccount.setTime(accountManage.getUserData(account, "time"));
                subAccount.setPhone(accountManage.getUserData(account, "phone"));
                subAccount.setRefreshToken(accountManage.getUserData(account, "refreshToken"));
                subAccount.setAccessToken(accountManage.getUserData(account, "accessToken"));
                String loginTypeStr = accountManage.getUserData(account, "loginType");
                // A missing or empty loginType is not set at all; if parsing throws
                // NumberFormatException, the type becomes -1.
                if (!TextUtils.isEmpty(loginTypeStr)) {
                    try {
                        subAccount.setLoginType(ParseUtils.stringToInt(loginTypeStr, 0));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        subAccount.setLoginType(-1);
                    }
                }
                Object deserializeFromString = SerializationUtil.deserializeFromString(accountManage.getUserData(account, "userInfo"));
                UserInfo userInfo;
                try {
                    // A value of the wrong type throws ClassCastException here and is replaced by
                    // an empty UserInfo; a null result passes the cast and is stored as null.
                    userInfo = (UserInfo) deserializeFromString;
                } catch (Exception e) {
                    userInfo = new UserInfo();
                }
                subAccount.setUserInfo(userInfo);
                accountInfo.addAccount(subAccount);
            } else {
                // Accounts that don't match are skipped, and both values are logged.
                CommLogUtils.i(getTag(), "source = " + source + " , accountSourceType = " + accountSourceType);
            }
        }
        return accountInfo;
    }

    public Account[] getAccounts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1026, new Class[0],
                Account[].class);
        if (result.isSupported) {
            return (Account[]) result.result;
        }
        // If the previous query was at most ONE_HOUR ms ago, an empty array is returned without
        // asking the system. Example: after a query at time t, a call at t + 3,600,000 is still
        // blocked, while one at t + 3,600,001 goes through.
        Long lastGetAccountTime = Q1CacheUtils.getSPreferencesData(D_KEY_GET_ACCOUNT_LAST_TIME, Long.class);
        long currentTime = System.currentTimeMillis();
        if (lastGetAccountTime != null && currentTime - lastGetAccountTime <= ONE_HOUR) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG + "getAccounts() 合规要求，获取Account账户信息的频次，每小时内只能获取1次");
            return new Account[0];
        }
        Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG + "getAccounts() 获取账户信息");
        AccountManager accountManage = getAccountManage();
        // The time is saved before the null check, so an attempt without a manager also starts a
        // new hour-long window.
        Q1CacheUtils.setSPreferencesData(D_KEY_GET_ACCOUNT_LAST_TIME, currentTime);
        if (accountManage == null) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG + "getAccounts() failed,accountManage cannot be not null.");
            return new Account[0];
        }
        Account[] accountsByType = accountManage.getAccountsByType(accountType);
         // Callers get an empty array instead of null, so they can loop over the result directly.
         if(accountsByType == null){
             return new Account[0];
         }
        return accountsByType;
    }

    @Override
    public Q1Tag getTag() {
        return Q1Tag.Q1_LOGIN;
    }

    /**
     * Removes by username and the current account type only, without calling getAccounts, so the
     * hourly limit doesn't apply here.
     */
    public void removeAccount(AccountInfo.Account account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 1032,
                new Class[]{AccountInfo.Account.class}, void.class).isSupported) {
            return;
        }
        if (account == null) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG + "removeAccount() failed, account must cannot be not null.");
            return;
        } else if (TextUtils.isEmpty(account.getUsername())) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG + "removeAccount() failed, userName must cannot be not null.");
            return;
        }
        AccountManager accountManage = getAccountManage();
        if (accountManage == null) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG + "removeAccount() failed,accountManage cannot be not null.");
            return;
        }
        Account systemAccount = new Account(account.getUsername(), accountType);
        try {
            // Any exception from removal is reported as an AccountDeleteError tracking event with
            // its message, then logged, and is not rethrown.
            accountManage.removeAccountExplicitly(systemAccount);
        } catch (Exception e) {
            Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                    .action("AccountDeleteError")
                    .ext("msg", e.getMessage())
                    .target(ReportTarget.THINKING_SDK)
                    .track();
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, e.getMessage() + " AccountManager删除账号异常， AccountType 是一致，而签名不一致会导致删除异常，请检查AccountType的配置;");
            e.printStackTrace();
        }
    }

}
