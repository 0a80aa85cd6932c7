/*
 * Routes a user-center menu item code to the screen it opens. StateCode pairs each item with an
 * int code, and showStateView compares the given type against those codes. A match either pushes a
 * new fragment on the caller's BaseFragment or asks UIManager or UserUiUseCase to show a window.
 * One lazily created instance is shared through sharedInstance.
 */
package com.q1.sdk.user.helper;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.pop.fragment.UserCenterTermsServiceFragment;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.fragment.UserCenterCustomerServiceFragment;
import com.q1.sdk.user.ui.fragment.red.UserCenterSelectAccountFrament;
import com.q1.sdk.user.ui.visitor.VisitorJumpEnum;
import com.q1.sdk.user.usecase.UserUiUseCase;

/**
 * 浮标帮助类
 */
public class FloatCenterHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile so the double-checked creation in sharedInstance hands other threads a fully built
     * instance.
     */
    private static volatile FloatCenterHelper sInstance;

    public static FloatCenterHelper sharedInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 371, new Class[0], FloatCenterHelper.class);
        if (proxy.isSupported) {
            return (FloatCenterHelper) proxy.result;
        }
        // The first check skips locking once the instance exists; the second, under the class
        // lock, stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (FloatCenterHelper.class) {
                if (sInstance == null) {
                    sInstance = new FloatCenterHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * The codes are distinct, so at most one branch runs. Only the privacy, switch-account and VIP
     * codes use baseFragment; the others open windows, so baseFragment is not touched for them.
     */
    public void showStateView(BaseFragment baseFragment, int type) {
        if (PatchProxy.proxy(new Object[]{baseFragment, new Integer(type)}, this, changeQuickRedirect, false, 372, new Class[]{BaseFragment.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "jump item type:" + type);
        // Example: type 1002 fails every check until SDK_FORGET_PWD and opens the
        // retrieve-password dialog.
        if (type == StateCode.SDK_PRIVACY.getCode()) {
            //服务条款
            baseFragment.nextFragment(new UserCenterTermsServiceFragment());
        } else if (type == StateCode.SDK_SWITCH_ACCOUNT.getCode()) {
            //切换账号
            baseFragment.nextFragment(new UserCenterSelectAccountFrament());
        } else if (type == StateCode.SDK_AUTH.getCode()) {
            //实名认证
            UIManager.getInstance().show(LoginUIWindow.DIALOG_AUTHENTICATION, VisitorJumpEnum.PAGE_FROM_GAME);
        } else if (type == StateCode.SDK_UPDATE.getCode()) {
            //修改密码
            CacheFactory.obtainUseCase(UserUiUseCase.class).showUpdatePassDialog();
        } else if (type == StateCode.SDK_BIND_PHONE.getCode()) {
            //绑定手机
            UIManager.getInstance().show(LoginUIWindow.SecurityUpgradeDialog);
        } else if (type == StateCode.SDK_VIP.getCode()) {
            //专属客服（用户中心-》客服反馈）
            baseFragment.nextFragment(new UserCenterCustomerServiceFragment());
        } else if (type == StateCode.SDK_FORGET_PWD.getCode()) {
            // Stays empty unless the user is logged in through the SDK, so the retrieve-password
            // dialog then gets an empty name instead of the current user's name.
            String userName = "";
            if (CacheFactory.obtainRepository(LoginRepository.class).isSdkLogin()) {
                userName = CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserName();
            }
            //忘记密码
            UIManager.getInstance().show(LoginUIWindow.RetrievePassDialog, userName);
        } else if (type == StateCode.SDK_FORGET_ACCOUNT.getCode()) {
            //忘记账号
            UIManager.getInstance().show(LoginUIWindow.RetrieveAccountWayDialog, 1);
        } else if (type == StateCode.SDK_VISITOR_UPDATE.getCode()) {
            //游客升级
            UIManager.getInstance().show(LoginUIWindow.VisitorLoginHintDialog, VisitorJumpEnum.PAGE_FROM_USER_CENTER);
        } else if (type == StateCode.SDK_SET_PWD.getCode()) {
            // Any type outside 1000 to 1009 fails every branch, so the call only writes the log
            // line.
            UIManager.getInstance().show(LoginUIWindow.SettingPassDialog);
        }
    }

    /**
     * Each constant pairs a display name with the int code that showStateView matches. The codes
     * run 1000 to 1009 with no repeats, so a new item needs an unused code and its own branch in
     * showStateView.
     */
    public enum StateCode {
        SDK_PRIVACY("服务条款", 1000),
        SDK_SWITCH_ACCOUNT("切换登录", 1001),
        SDK_FORGET_PWD("忘记密码", 1002),
        SDK_FORGET_ACCOUNT("忘记账号", 1003),
        SDK_VIP("专属客服", 1004),
        SDK_VISITOR_UPDATE("游客升级", 1005),
        SDK_AUTH("实名认证", 1006),
        SDK_UPDATE("修改密码", 1007),
        SDK_BIND_PHONE("绑定手机", 1008),
        SDK_SET_PWD("设置密码", 1009);


        public static ChangeQuickRedirect changeQuickRedirect;

        private String name;
        private int code;

        StateCode(String name, int code) {
            this.name = name;
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
