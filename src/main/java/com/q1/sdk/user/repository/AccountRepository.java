/*
 * Keeps the device's list of saved login accounts in shared-preference storage and mirrors each
 * change into ShareAccountRepository. onStart must run first: it picks the storage key from the
 * category id and the IsGameAccountList config, then starts two migrations of older account caches
 * into that key. Every add or remove is a read-modify-write of the whole AccountInfo under the
 * instance lock. The read methods all derive from one list sorted newest first, so "latest" means
 * element 0.
 */
package com.q1.sdk.user.repository;

import android.text.TextUtils;

import androidx.lifecycle.Observer;
import com.q1.common.cache.CacheApi;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.Base64Util;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.user.data.UseCacheDataSource;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;

/**
 * Reads never return a null AccountInfo, because getAccountInfo falls back to the shared copy and
 * then to an empty object. The one fixed rule on stored entries is that login type 4 matches a
 * visitor UserInfo.
 */
public class AccountRepository extends AbsRepository<AccountInfo> {
    private static final String TAG = "AccountRepository.";
    /**
     * Legacy single-key location, read only by the migrations. Its text is also the substring the
     * key scan in doMigrate matches.
     */
    private static String D_KEY_ACCOUNT_INFO = "AccountRepository_AccountInfo";
    /**
     * Starts equal to the legacy key and is replaced by updateAccountInfoKey. It is static and
     * mutable, so reads and writes use whichever value was set last.
     */
    private static String D_KEY_ACCOUNT_INFO_V2 =  "AccountRepository_AccountInfo";
    /**
     * 记录是否是游戏独立账号
     * 1：是，账号按appId区分存储
     */
    private static final String IS_GAME_ACCOUNT_LIST = "IsGameAccountList";

    /**
     * Holds a two-element String array of {accountNumber, sdkUserId}.
     */
    private static final String SP_KEY_ACCOUNT_RECOMMEND = "AccountRepository_AccountRecommend";

    /**
     * 旧版迁移是否完成
     */
    private static final String SP_KEY_MIGRATE_ACCOUNTS_DONE = D_KEY_ACCOUNT_INFO + "_MigrateSwitch";

    /**
     * 共享账号迁移是否完成
     */
    private static final String SP_KEY_MIGRATE_SHARE_ACCOUNTS_DONE = D_KEY_ACCOUNT_INFO + "_MigrateShareAccount";
    /**
     * Flag for the doMigrate run. registerDomainObserve sets it back to false to force a rerun.
     */
    private static final String SP_MIGRATE_ACCOUNTS = SP_KEY_MIGRATE_ACCOUNTS_DONE + "_V2";
    private static final String KEY_PRE = "AccountRepository_";
    private static final String D_KEY_ACCOUNT_INFO_PRE = "AccountRepository_AccountInfo";

    public void init(AccountInfo info) {
    }

    @Override
    public void onStart() {
        // Must run before doMigrate so migrated accounts are written under the new key rather than
        // the legacy one.
        updateAccountInfoKey();
        registerPrivacyState();
        doMigrate();
    }

    /* 注册隐私弹框同意监听 */
    private void registerPrivacyState() {
        LiveDataBus.get()
                .with(BusForeverConstant.Privacy.privacyState, Boolean.class)
                .observeForever(new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean privacyState) {
                        SDKLogUtils.i("[registerPrivacyState] onChanged() result = " + privacyState);
                        if (privacyState) {
                            // The flag is set after the first successful run, so later "true"
                            // events only log and return.
                            Boolean shareAccountMigrate = Q1CacheUtils.getSPreferencesData(SP_KEY_MIGRATE_SHARE_ACCOUNTS_DONE, Boolean.class);
                            if (shareAccountMigrate != null && shareAccountMigrate) {
                                Q1LogUtils.d(Q1Tag.Q1_LOGIN, TAG + "registerPrivacyState() 已完成数据迁移");
                                return;
                            }

                            AccountInfo accountInfo = Q1CacheUtils.getSPreferencesData(D_KEY_ACCOUNT_INFO, AccountInfo.class);
                            if (accountInfo != null) {
                                addAccountInfo(accountInfo);
                            }
                            // Set even when no legacy AccountInfo existed, so an empty legacy key
                            // is not checked again.
                            Q1CacheUtils.setSPreferencesData(SP_KEY_MIGRATE_SHARE_ACCOUNTS_DONE, true);
                        }
                    }
                });
    }

    /**
     * 在IO线程中迁移旧版账号缓存，迁移完成后记录标记
     */
    @Override
    public void doMigrate() {
        // Runs on the IO pool. It writes through the synchronized addAccount, so it cannot
        // interleave with caller writes on the same instance.
        ThreadPoolSchedulerDef.getInstance()
                .getPoolService().threadPool(ThreadPoolType.IO)
                .run(new Runnable() {
                    @Override
                    public void run() {
                        Boolean migrate = Q1CacheUtils.getSPreferencesData(SP_MIGRATE_ACCOUNTS, Boolean.class);
                        if (migrate != null && migrate) {
                            Q1LogUtils.d(Q1Tag.Q1_LOGIN, TAG + "onStart() 已完成数据迁移");
                            return;
                        }

                        //迁移UseCacheDataSource缓存
                        String accountListStringData = UseCacheDataSource.queryCache();
                        if (!TextUtils.isEmpty(accountListStringData)) {
                            // The cached string is parsed as JSON into AccountInfo; a null or
                            // empty set is rejected by addAccountInfo.
                            AccountInfo oldAccountInfo = GsonUtils.toBean(accountListStringData, AccountInfo.class);
                            addAccountInfo(oldAccountInfo);
                        }
                        // The flag is recorded before the key scan, so the scan below runs only
                        // once per flag reset.
                        Q1CacheUtils.setSPreferencesData(SP_MIGRATE_ACCOUNTS, true);

                        Q1LogUtils.d(Q1Tag.Q1_LOGIN, TAG + "onStart() 执行旧版数据迁移");

                        //迁移键名包含D_KEY_ACCOUNT_INFO的缓存
                        Set<String> keys = CacheApi.getCache().getAllKeys();
                        if (keys == null) {
                            return;
                        }
                        for (String key : keys) {
                            if (TextUtils.isEmpty(key)) {
                                continue;
                            }
                            // The match is a substring test. It also hits the current key, such as
                            // "AccountRepository_AccountInfo_5", and re-adding its own accounts
                            // goes through addAccount again. It also hits the Boolean flag keys
                            // like "…_MigrateSwitch", whose values are not AccountInfo, which is
                            // why ClassCastException is caught and the key skipped.
                            if (key.contains(D_KEY_ACCOUNT_INFO)) {
                                AccountInfo accountInfo = null;
                                try {
                                    accountInfo = Q1CacheUtils.getSPreferencesData(key, AccountInfo.class);
                                } catch (ClassCastException e) {
                                    e.printStackTrace();
                                }
                                if (accountInfo != null) {
                                    addAccountInfo(accountInfo);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 更新账号信息保存的key
     */
    private void updateAccountInfoKey() {
        // Example: categoryId "5" with IsGameAccountList "1" and appId 100 gives
        // "AccountRepository_AccountInfo_5100". Any other flag value gives
        // "AccountRepository_AccountInfo_5", shared by every app in the category.
        String categoryId = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCategoryId();
        ConfigUseCase configUseCase = CacheFactory.obtainUseCase(ConfigUseCase.class);
        String isGameAccountListResultStr = configUseCase.getExtConfig(IS_GAME_ACCOUNT_LIST);
        if (!TextUtils.isEmpty(isGameAccountListResultStr) && isGameAccountListResultStr.equals("1")) {
            D_KEY_ACCOUNT_INFO_V2 = KEY_PRE + "AccountInfo_" + categoryId + Q1MetaUtils.appId();
        } else {
            D_KEY_ACCOUNT_INFO_V2 = KEY_PRE + "AccountInfo_" + categoryId;
        }
    }

    /**
     * 获取SP账号数据存储的key
     *
     * @return SP账号数据存储的key
     */
    public String getAccountSourceType() {
        return D_KEY_ACCOUNT_INFO_V2;
    }

    @Override
    public void doPreRead() {
    }

    public String[] getAccountRecommend() {
        // When nothing is stored, a new String[2] of nulls comes back, so callers can always index
        // 0 and 1.
        String[] infos = Q1CacheUtils.getSPreferencesData(SP_KEY_ACCOUNT_RECOMMEND, String[].class);
        if (infos == null) {
            return new String[2];
        }
        return infos;
    }

    public void setAccountRecommend(String accountNumber, String sdkUserId) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_ACCOUNT_RECOMMEND, new String[]{accountNumber, sdkUserId});
    }

    /**
     * 按照时间排序，保存的置顶
     *
     * @return 排序后的数组 {@link ArrayList<Account>}
     */
    private ArrayList<AccountInfo.Account> getSortAllAccountList(AccountInfo accountInfo) {
        // Returns null only for a null argument. getAllAccountList passes getAccountInfo's result,
        // which is never null.
        if (null != accountInfo) {
            ArrayList<AccountInfo.Account> allAccountList = new ArrayList<>(accountInfo.getAccountSet());
            if (allAccountList.size() > 0) {
                Collections.sort(allAccountList, new Comparator<AccountInfo.Account>() {
                    @Override
                    public int compare(AccountInfo.Account preValue, AccountInfo.Account secValue) {
                        // Arguments reversed (second compared to first) gives descending time, so
                        // the most recent account lands at index 0.
                        return secValue.getTime().compareTo(preValue.getTime());
                    }
                });
            }

            return allAccountList;
        }

        return null;
    }


    private void addAccountInfo(AccountInfo accountInfo) {
        if (accountInfo == null) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG + "addAccountInfo() failed, accountInfo is null.");
            return;
        }
        Set<AccountInfo.Account> accountSet = accountInfo.getAccountSet();
        if (accountSet == null) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG + "addAccountInfo() failed, accountSet is null.");
            return;
        }
        // Each account passes separately through the synchronized addAccount, so each one re-reads
        // and rewrites the whole stored AccountInfo.
        for (AccountInfo.Account account : accountSet) {
            addAccount(account);
        }
    }

    public void addAccount(String user, String pwd, int loginType, UserInfo userInfo) {
        addAccount(user, pwd, "", loginType, userInfo);
    }

    /**
     * 将登录成功参数注册到本地保存
     */
    public void addAccount(String user, String pwd, String phone, int loginType, UserInfo userInfo) {
        if (TextUtils.isEmpty(user)) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "addAccount() save failed, username must cannot be null");
            return;
        }
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserId())) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "addAccount() save failed, userId must cannot be null");
            return;
        }

        AccountInfo.Account account = null;
        //如果本地存在，取出并修改
        if (loginType == 1) {
            account = getAccountByUserId(userInfo.getUserId());
            if (account != null && TextUtils.isEmpty(account.getPassword())) {
                account.setLoginType(loginType);
            }
        }
        if (account == null) {
            account = new AccountInfo.Account();
            account.setUsername(user);
            account.setPassword(pwd);
            account.setLoginType(loginType);
        }
        account.setTime(TimeUtils.currentTime());
        // An empty phone leaves any phone already on a reused entry unchanged; a non-empty one is
        // stored Base64-encoded.
        if (!TextUtils.isEmpty(phone)) {
            account.setPhone(Base64Util.encode(phone));
        }
        account.setUserInfo(userInfo);
        addAccount(account);
    }

    /**
     * Synchronized because the get, add and write steps below would lose updates if the IO
     * migration thread and a login callback ran together.
     */
    public synchronized void addAccount(AccountInfo.Account account) {
        if (account == null || account.getUserInfo() == null || TextUtils.isEmpty(account.getUserInfo().getUserId())) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "addAccount() failed, account is invalid. account = " + account);
            return;
        }
        // May return a different object, the stored one, or null. Null means the account breaks
        // the type-4/visitor rule and is dropped.
        account = makeValidAccount(account);
        if (account == null) {
            return;
        }

        AccountInfo accountInfo = getAccountInfo();
        accountInfo.addAccount(account);
        Q1CacheUtils.setSPreferencesData(D_KEY_ACCOUNT_INFO_V2, accountInfo);

        // Receives the full merged AccountInfo, not just the new entry, so the shared copy follows
        // this repository's list.
        CacheFactory.obtainRepository(ShareAccountRepository.class).addAccount(accountInfo);
    }

    /**
     * 确保储存的账号信息是正确的
     */
    private AccountInfo.Account makeValidAccount(AccountInfo.Account account) {
        // Passes when both sides agree. Example: type 4 with isVisitor true, or type 2 with
        // isVisitor false. Type 4 with isVisitor false goes to the recovery branch.
        if ((account.getLoginType() == 4) == account.getUserInfo().isVisitor()) {
            return account;
        } else {
            // Membership uses Account's own equality. On a match, the stored entry keeps its own
            // login type and takes only the new time and UserInfo.
            if (getAccountInfo().getAccountSet().contains(account)) {
                //有该账号，但登录类型错乱了，需要校准，这里以该位置存储的账号为准（原版数据优先）
                AccountInfo.Account accountModel = getAccountByUserName(account.getUsername());
                accountModel.setTime(account.getTime());
                accountModel.setUserInfo(account.getUserInfo());
                return accountModel;
            }
        }

        Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "makeValidAccount()，账号信息不合法，同时不符合预期，请检查后再保存！");
        return null;
    }

    public void updateAccount(UserInfo info) {
        if (info == null || TextUtils.isEmpty(info.getUserId())) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "updateAccount() failed, userInfo must cannot be null.");
            return;
        }

        AccountInfo.Account account = getAccountByUserId(info.getUserId());
        if (account == null) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG + "updateAccount() failed, this userInfo is not cache.");
            return;
        }

        // Refreshing the time moves this account to the front of the sorted list.
        account.setTime(StringUtil.timeStampDate(System.currentTimeMillis()));
        account.setUserInfo(info);
        // Goes through the full addAccount path, so the visitor check and the share mirror also
        // apply here.
        addAccount(account);//直接将原数据给覆盖了
    }

    public synchronized void removeAccount(AccountInfo.Account account) {
        if (account != null) {
            AccountInfo accountInfo = getAccountInfo();
            // Removal relies on AccountInfo's own matching of the given Account. The result is
            // written back and the removal is forwarded to ShareAccountRepository.
            accountInfo.remove(account);
            Q1CacheUtils.setSPreferencesData(D_KEY_ACCOUNT_INFO_V2, accountInfo);

            CacheFactory.obtainRepository(ShareAccountRepository.class).removeAccount(account);
        }
    }

    /**
     * 根据用户id去获取缓存的账号信息
     * <p>
     * 该处暂未区分registerType
     *
     * @param userId sdk用户id
     */
    public AccountInfo.Account getAccountByUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        // The list is sorted newest first, so if several entries share a userId, the most recent
        // one is returned.
        ArrayList<AccountInfo.Account> list = getAllAccountList();
        for (AccountInfo.Account account : list) {
            if (account.getUserInfo() != null && userId.equals(account.getUserInfo().getUserId())) {
                return account;
            }
        }

        return null;
    }

    /**
     * 根据username获取缓存的账号信息
     * <p>
     * 暂时针对registerType无区分
     */
    public AccountInfo.Account getAccountByUserName(String username) {
        if (!TextUtils.isEmpty(username)) {
            // Matches on exact username only; login type is not checked, so the newest entry with
            // that name wins.
            ArrayList<AccountInfo.Account> list = getAllAccountList();
            for (AccountInfo.Account account : list) {
                if (username.equals(account.getUsername())) {
                    return account;
                }
            }
        }
        return null;
    }

    /**
     * 获取根据注册类型过滤之后的账号列表，过滤条件必填
     *
     * @param loginType 过滤条件
     */
    public ArrayList<AccountInfo.Account> getAccountListByFilter(int... loginType) {
        // A null or empty filter returns null and logs, not an empty list. Callers wanting
        // everything use getAllAccountList.
        if (loginType != null && loginType.length > 0) {
            ArrayList<AccountInfo.Account> list = new ArrayList<>();
            ArrayList<AccountInfo.Account> accountInfo = getAllAccountList();
            for (AccountInfo.Account account : accountInfo) {
                for (int type : loginType) {
                    if (type == account.getLoginType()) {
                        list.add(account);
                        // Stops after the first matching type, so repeated values in the filter
                        // cannot add the same account twice.
                        break;
                    }
                }
            }

            return list;
        }
        Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "getAccountListByFilter()过滤条件为空，请使用getAllAccountList()获取");
        return null;
    }

    /**
     * 获取用户缓存根据注册类型过滤获取用户密码非游客列表
     *
     * @return 返回用户列表 {@link ArrayList <Account>}
     */
    public ArrayList<AccountInfo.Account> getAccountPwdList() {
        ArrayList<AccountInfo.Account> list = new ArrayList<>();
        ArrayList<AccountInfo.Account> accountInfo = getAllAccountList();

        for (AccountInfo.Account account : accountInfo) {
            if (account != null) {
                int loginType = account.getLoginType();
                // Types 2, 5 and 6 count as password accounts here. The result keeps the
                // newest-first order, so index 0 is the most recent.
                if (loginType == 2 || loginType == 5 || loginType == 6) {
                    list.add(account);
                }
            }
        }

        return list;
    }

    /**
     * 获取用户缓存中最新密码账号对象
     *
     * @return 最新的密码账号 {@link Account}
     */
    public AccountInfo.Account getAccountPwdLatest() {
        ArrayList<AccountInfo.Account> list = getAccountPwdList();
        // getAccountPwdList never returns null, so an empty cache is the only way to get null
        // here.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    /**
     * 获取用户缓存中所有账号
     *
     * @return 返回用户列表 {@link ArrayList<Account>}
     */
    public ArrayList<AccountInfo.Account> getAllAccountList() {
        // Each call reads storage again and builds a new sorted copy. Changing the list does not
        // change what is stored, though its Account objects are the ones addAccount may later
        // save.
        return getSortAllAccountList(getAccountInfo());
    }

    /**
     * 获取用户缓存中最新一个账号
     *
     * @return 最新的账号 {@link Account}
     */
    public AccountInfo.Account getAllAccountLatest() {
        ArrayList<AccountInfo.Account> list = getAllAccountList();
        if (list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    public void registerDomainObserve() {
        // One-shot listener: the first domain change recomputes the key, clears the migration flag
        // and reruns doMigrate, then it removes itself, so later domain changes do nothing here.
        LiveDataBus.get()
                .with(BusForeverConstant.Config.updateDomain, String.class)
                .observeForever(new Observer<String>() {
                    @Override
                    public void onChanged(String domain) {
                        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "域名改变，重新迁移账号数据");
                        updateAccountInfoKey();
                        Q1CacheUtils.setSPreferencesData(SP_MIGRATE_ACCOUNTS, false);
                        doMigrate();

                        LiveDataBus.get().with(BusForeverConstant.Config.updateDomain, String.class).removeObserver(this);
                    }
                });

    }

    private AccountInfo getAccountInfo() {
        AccountInfo accountInfo = Q1CacheUtils.getSPreferencesData(D_KEY_ACCOUNT_INFO_V2, AccountInfo.class);
        if (accountInfo != null) {
            return accountInfo;
        }

        accountInfo = CacheFactory.obtainRepository(ShareAccountRepository.class).getAccountInfo();
        // The shared copy is used only when it has at least one account. It is then written under
        // this key, so the next read is served from local storage.
        if (null != accountInfo && accountInfo.getAccountSet().size() > 0) {
            Q1CacheUtils.setSPreferencesData(D_KEY_ACCOUNT_INFO_V2, accountInfo);

            return accountInfo;
        }

        // The empty result is not persisted, so the shared repository is consulted again on every
        // read until something is saved.
        return new AccountInfo();
    }

    /**
     * 获取账号列表 {@link HashMap<Integer, ArrayList<AccountInfo.Account>>}。用于应用梳理
     *
     * @return 已经分类的 type
     */
    public HashMap<Integer, ArrayList<AccountInfo.Account> > getAccountsGroup() {
        ArrayList<AccountInfo.Account> allAccountList = getAllAccountList();
        // Returns null when there are no accounts. When there are accounts, the map holds all
        // eight type keys, some possibly with empty lists.
        if (allAccountList == null || allAccountList.size() == 0) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "getGroupAccounts-> allAccountList 为空");
            return null;
        }

        HashMap<Integer, ArrayList<AccountInfo.Account>> result = new HashMap<>();

        ArrayList<AccountInfo.Account> accountsGuest = new ArrayList<>();
        ArrayList<AccountInfo.Account> accountsCode = new ArrayList<>();
        ArrayList<AccountInfo.Account> accountsPhoneCode = new ArrayList<>();
        ArrayList<AccountInfo.Account> accountsType1 = new ArrayList<>();
        ArrayList<AccountInfo.Account> accountsQQ = new ArrayList<>();
        ArrayList<AccountInfo.Account> accountsType7 = new ArrayList<>();
        ArrayList<AccountInfo.Account> accountsWb = new ArrayList<>();
        ArrayList<AccountInfo.Account> accountsType10 = new ArrayList<>();

        for (AccountInfo.Account account : allAccountList) {
            // Types outside 1–4 and 7–10, including password types 5 and 6, match no case and are
            // left out of the map. Each list keeps the newest-first order.
            switch (account.getLoginType()) {
                case 1:
                    accountsType1.add(account);
                    break;
                case 2:
                    accountsCode.add(account);
                    break;
                case 3:
                    accountsPhoneCode.add(account);
                    break;
                case 4:
                    accountsGuest.add(account);
                    break;
                case 7:
                    accountsType7.add(account);
                    break;
                case 8:
                    accountsQQ.add(account);
                    break;
                case 9:
                    accountsWb.add(account);
                    break;
                case 10:
                    accountsType10.add(account);
                    break;
            }
        }
        result.put(4, accountsGuest);
        result.put(2, accountsCode);
        result.put(3, accountsPhoneCode);
        result.put(1, accountsType1);
        result.put(8, accountsQQ);
        result.put(7, accountsType7);
        result.put(9, accountsWb);
        result.put(10, accountsType10);

        return result;
    }
}
