/*
 * Holds account helpers for the login screens: phone-bound account lookup, name-exists checks,
 * recommended-account fetching and autofill, and building the account-switch list. The recommended
 * account and password are cached in AccountRepository by doGetAccountsRecommend.
 * isFillLocalAccountType, doAutoFillAccount and getLoginType read that cache later, so a
 * successful fetch changes their results. Network methods validate their input and check the
 * network first, then encrypt identifiers with AESHelper. Results come back through InnerCallback.
 */
package com.q1.sdk.user.usecase;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RegAccountsEntity;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.listener.IAutoFillAccountListener;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.ShanyanRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AccountUseCase implements IUseCase {

    private static final String TAG = "AccountUseCase." ;
    /**
     * Error code passed to onFailure when the recommend request succeeds but returns null data.
     */
    public static final int DEFAULT_CODE_RECOMMEND = -100;

    private Q1Tag getTag(){
        return Q1Object.Q1LoginObject.getTag();
    }
    /**
     * 使用手机号从Q1+后台查找绑定的账号
     *
     * @param mMobile
     * @param mMobileCaptcha
     */
    public void doGetAccountsFromPhone(String mMobile, String mMobileCaptcha, String account, String userId, InnerCallback<JumpBuilder> callback) {

        /******** 检测参数 ********/
        if (!CacheFactory.obtainUseCase(PhoneUseCase.class).checkPhone(mMobile, ToastCode.CodeModule.LOGIN)) {
            return;
        }

        if (!CacheFactory.obtainUseCase(CaptchaUseCase.class).checkCaptcha(mMobileCaptcha, ToastCode.CodeModule.LOGIN)) {
            return;
        }

        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
            return;
        }

        LoginApiRequest.getInstance().postQueryAccountList(AESHelper.encrypt(mMobile), mMobileCaptcha, 7, new InnerCallback<List<RetrieveAccountEntity>>() {
            public void onSuccess(List<RetrieveAccountEntity> data, String msg) {
                JumpBuilder jumpAccount = new JumpBuilder();
                jumpAccount.setMobile(mMobile);
                jumpAccount.setCaptcha(mMobileCaptcha);
                jumpAccount.setAccount(account);
                jumpAccount.setUserId(userId);
                jumpAccount.setAccountList(data);
                // A null callback is allowed here; the result is then dropped.
                if (callback != null) {
                    callback.onSuccess(jumpAccount, msg);
                }
            }

            public void onFailure(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 检查用户名（手机号或账号）是否存在
     */
    public void doCheckUserNameExist(String userName, final InnerCallback<Boolean> callback) {
        /******** 检测参数 ********/
        if (TextUtils.isEmpty(userName)) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "checkUserNameExist() userName is empty");
            return;
        }

        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
            return;
        }

        LoginApiRequest.getInstance().checkUserNameExist(AESHelper.encrypt(userName), new InnerCallback<Boolean>() {
            public void onSuccess(Boolean data, String msg) {
                // Success is reported with error code 0 and the server message, and failure with
                // the server code and message, before the result is forwarded.
                Q1Logger.report(ReportConstants.REQUEST_CHECK_ACCOUNT_EXIST_SUC,ReportUtils.getPropertiesMap(msg,0), getTag());
                callback.onSuccess(data, msg);
            }

            public void onFailure(int errorCode, String errorMsg) {
                Q1Logger.report(ReportConstants.REQUEST_CHECK_ACCOUNT_EXIST_FAILED,ReportUtils.getPropertiesMap(errorMsg,errorCode), getTag());
                callback.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * True when the cached recommended account (index 0) is non-empty, meaning an earlier
     * doGetAccountsRecommend succeeded.
     */
    public boolean isFillLocalAccountType(){

        String account = CacheFactory.obtainRepository(AccountRepository.class).getAccountRecommend()[0];

        if (!TextUtils.isEmpty(account)) {
            return true;
        }

        return false;
    }
    /**
     * When random passwords are turned off, the listener gets no call at all. Otherwise it always
     * gets onNeedAutoFill first, then a local fill from the cache or the result of a remote fetch.
     */
    public void doAutoFillAccount(IAutoFillAccountListener fillAccountListener) {

        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).needFillRandomPassword()) {
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "未开启随机账密");
            return;
        }
        //需要随机账密
        fillAccountListener.onNeedAutoFill();

        //本地是否获取到账号
        if (CacheFactory.obtainUseCase(AccountUseCase.class).isFillLocalAccountType()) {

            //本地填充
            String[] reAccount = CacheFactory.obtainRepository(AccountRepository.class).getAccountRecommend();
            String account = reAccount[0];
            String pass = reAccount[1];
            RegAccountsEntity entity = new RegAccountsEntity();
            entity.setAccount(account);
            entity.setPassword(pass);
            fillAccountListener.onFillLocalAccount(entity);
        } else {
            //远程获取
            CacheFactory.obtainUseCase(AccountUseCase.class).doGetAccountsRecommend(new InnerCallback<RegAccountsEntity>() {
                @Override
                public void onSuccess(RegAccountsEntity data, String toastMsg) {
                    fillAccountListener.onFillRemoteAccountSuc(data);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    fillAccountListener.onFillRemoteAccountFail();
                }
            });
        }
    }

    // 按时间倒序排列
    private static ArrayList<AccountInfo.Account> getSortAccountList(ArrayList<AccountInfo.Account> accountList) {
        final ArrayList<AccountInfo.Account> result = new ArrayList<>();

        if (null != accountList) {
            result.addAll(accountList);
            if (result.size() > 0) {
                Collections.sort(result, new Comparator<AccountInfo.Account>() {
                    @Override
                    public int compare(AccountInfo.Account o1, AccountInfo.Account o2) {
                        return o2.getTime().compareTo(o1.getTime());
                    }
                });
            }
        }
        return result;
    }
    private void addList(List<AccountInfo.Account> accountList, ArrayList<AccountInfo.Account> list) {
        if (null != list) {
            accountList.addAll(list);
        }
    }
    // 移除与第一个账号 userId 相同的后续账号
    private static ArrayList<AccountInfo.Account> removeDuplication(ArrayList<AccountInfo.Account> accountList) {
        AccountInfo.Account ac = null;
        for (Iterator<AccountInfo.Account> it = accountList.iterator(); it.hasNext(); ) {
            AccountInfo.Account temp = it.next();
            if (ac == null) {
                ac = temp;
            } else {
                UserInfo uInfo = ac.getUserInfo();
                UserInfo mUserInfo = temp.getUserInfo();
                if (uInfo != null && mUserInfo != null) {
                    if (uInfo.getUserId().equals(mUserInfo.getUserId())) {
                        it.remove();
                    }
                }
            }
        }
        return accountList;
    }

    /**
     * Groups are added in a fixed order: 4, 2, 3, 1, 8, 7, 9, 10, each only if its login method is
     * enabled. This order decides which entry is "first" when duplicates are removed. Duplicates
     * are removed before sorting, so the final order is newest first. A null or empty group map
     * gives an empty list.
     */
    public ArrayList<AccountInfo.Account> makeSwAccountList(){

        ArrayList<AccountInfo.Account> swAccountList = new ArrayList<>();

        // 按登录类型分组的本地账号
        HashMap<Integer, ArrayList<AccountInfo.Account>> listHashMap = CacheFactory.obtainRepository(AccountRepository.class).getAccountsGroup();
        if (listHashMap != null && listHashMap.size() > 0) {

            if(CacheFactory.obtainUseCase(LoginConfigUseCase.class).needVisitorLogin()){
                addList(swAccountList,listHashMap.get(4));
            }

            if(CacheFactory.obtainUseCase(LoginConfigUseCase.class).needAccountLogin()){
                addList(swAccountList,listHashMap.get(2));
            }

            if(CacheFactory.obtainRepository(ShanyanRepository.class).isShanyanEnableLogin()){
                addList(swAccountList,listHashMap.get(3));
            }

            if(CacheFactory.obtainUseCase(LoginConfigUseCase.class).needMobileLogin()){
                addList(swAccountList,listHashMap.get(1));
            }

            if(CacheFactory.obtainUseCase(LoginConfigUseCase.class).needQqLogin()){
                addList(swAccountList,listHashMap.get(8));
            }

            if(CacheFactory.obtainUseCase(LoginConfigUseCase.class).needWxLogin()){
                addList(swAccountList,listHashMap.get(7));
            }

            if(CacheFactory.obtainUseCase(LoginConfigUseCase.class).needTapLogin()){
                addList(swAccountList,listHashMap.get(9));
            }

            if(CacheFactory.obtainUseCase(LoginConfigUseCase.class).needDouYinLogin()){
                addList(swAccountList,listHashMap.get(10));
            }

        }
        ArrayList<AccountInfo.Account> sortList = AccountUseCase.getSortAccountList(AccountUseCase.removeDuplication(swAccountList));
        return sortList;
    }

    /**
     * 请求一个账号用于注册
     */
    public void doGetAccountsRecommend(final InnerCallback<RegAccountsEntity> callback) {
        /******** 检测参数 ********/
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) return;
        // With no network this method returns and the callback is never called.
        LoginApiRequest.getInstance().getAccountsRecommend(new InnerCallback<RegAccountsEntity>() {
            @Override
            public void onSuccess(RegAccountsEntity data, String toastMsg) {
                Q1Logger.report(ReportConstants.REQUEST_RECOMMEND_ACCOUNT_SUC,null, getTag());
                if (data == null) {
                    callback.onFailure(DEFAULT_CODE_RECOMMEND, "请求推荐账号data为空");
                    return;
                }
                // Caching here is what makes later autofill use the local path and lets
                // getLoginType detect an unedited recommended pair.
                CacheFactory.obtainRepository(AccountRepository.class).setAccountRecommend( data.getAccount(), data.getPassword());
                callback.onSuccess(data, toastMsg);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Request failures are only reported and never forwarded to the callback.
                Q1Logger.report(ReportConstants.REQUEST_RECOMMEND_ACCOUNT_FAILED,null, getTag());
            }
        });
    }

    /**
     * 判断登录类型：
     *
     * @param account  要注册的用户名
     * @param password 要注册的密码
     * @return LoginType: 6 使用推荐账密注册, 5 普通注册
     */
    public int getLoginType(String account, String password) {
        // account and password must be non-null, since equals is called on them. If nothing is
        // cached, equals(null) is false, so the result is 5.
        boolean isEdit = true;

        String[] reAccount = CacheFactory.obtainRepository(AccountRepository.class).getAccountRecommend();
        String mAccount = reAccount[0];
        String mPass = reAccount[1];
        //账号和密码都未编辑
        if (account.equals(mAccount) && password.equals(mPass)) {
            isEdit = false;
        }
        Q1LogUtils.d(Q1Tag.Q1_LOGIN,"edit text  " + (isEdit ? "普通" : "随机"));
        Q1LogUtils.d(Q1Tag.Q1_LOGIN,"edit text:" + account + ",SP_REG_ACCOUNT:" + mAccount);
        Q1LogUtils.d(Q1Tag.Q1_LOGIN,"edit text:" + "***" + ",SP_REG_PASS:" + "***");

        int loginType;
        boolean needFillRandomPassword = CacheFactory.obtainUseCase(ConfigUseCase.class).needFillRandomPassword();
        // Example: the cache holds ("abc", "p1") and random passwords are enabled. Input ("abc",
        // "p1") gives 6 and sets the register-success dialog flag. Input ("abd", "p1") gives 5.
        // With random passwords disabled, the result is always 5.
        if (needFillRandomPassword && !isEdit) {
            loginType = 6;
            //记录需要显示注册成功弹窗
            CacheFactory.obtainRepository(LoginRepository.class).setShowRegisterSuccessDialog(true);
        } else {
            loginType = 5;
        }

        Q1LogUtils.d(Q1Tag.Q1_LOGIN,"edit text needFillRandomPassword:" + needFillRandomPassword + ",edit:" + isEdit + ",loginType:" + loginType);
        return loginType;
    }
}
