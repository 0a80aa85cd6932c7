/*
 * Starts account recovery from accounts saved on the device. doRetrieveByLocalLogin asks
 * getLocalAccountList for entries, which reads the account repository, drops accounts without a
 * user ID and copies the rest into RetrieveAccountEntity objects. A non-empty result goes to the
 * query-result dialog through a JumpBuilder, and an empty one sends the user to the ID-card lookup
 * dialog instead.
 */
package com.q1.sdk.user.presenter;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.interf.RetrieveAccountWayC;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.ui.retrieveaccount.RetrieveTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class RetrieveAccountWayP extends BasePresenter implements RetrieveAccountWayC.P {
    private static final String TAG = "RetrieveAccountWayP";

    /**
     * Supplies no model; nothing in this presenter reads one.
     */
    @Override
    public RetrieveAccountWayC.M initModel() {
        return null;
    }

    /**
     * has logged previously, begin to find
     */
    @Override
    public void doRetrieveByLocalLogin() {
        //根据本地SD卡的账号找回
        List<RetrieveAccountEntity> accountList = getLocalAccountList();
        // The list is never null because getLocalAccountList always builds a new one, so only
        // emptiness decides the route; with two usable accounts the result dialog opens tagged as
        // local-storage recovery.
        if (accountList.size() > 0) {
            JumpBuilder jumpBuilder = new JumpBuilder();
            jumpBuilder.setAccountList(accountList);
            UIManager.getInstance().show(LoginUIWindow.QueryAccountResultDialog,
                    RetrieveTypeEnum.RETRIEVE_FROM_LOCAL_SD, jumpBuilder);
        } else {
            UIManager.getInstance().show(LoginUIWindow.QueryIdCardFormAccountDialog);
        }
    }

    private List<RetrieveAccountEntity> getLocalAccountList() {
        AccountRepository accountRepository = CacheFactory.obtainRepository(AccountRepository.class);

        // Asks the repository for accounts matching the filter values 1, 2 and 3, whose meaning
        // lives in the repository.
        ArrayList<AccountInfo.Account> sdList = accountRepository.getAccountListByFilter(1, 2, 3);
        Q1LogUtils.d(Q1Tag.Q1_LOGIN,
                "RetrieveAccountWayPaccountListByFilter() :" + sdList.toString());

        ArrayList<RetrieveAccountEntity> list = new ArrayList<>();
        for (AccountInfo.Account account : sdList) {
            // An account with missing user info or an empty user ID is logged and skipped, so
            // three stored accounts with one lacking an ID yield two entries; if every account is
            // skipped the caller falls back to the ID-card dialog.
            if (account.getUserInfo() == null || TextUtils.isEmpty(account.getUserInfo().getUserId())) {
                Q1LogUtils.e(Q1Tag.Q1_LOGIN,
                        "RetrieveAccountWayPgetQueryAccountList() error: account's userInfo/userId "
                                + "is null.");
                continue;
            }

            RetrieveAccountEntity entity = new RetrieveAccountEntity();
            entity.setUserName(account.getUsername());
            entity.setUserID(account.getUserInfo().getUserId());
            entity.setLastLoginDate(account.getTime());
            entity.setLoginType(account.getLoginType());
            entity.setPwd(account.getPassword());
            list.add(entity);
        }
        return list;
    }

    @Override
    public void getConfigData(Object o) {

    }
}
