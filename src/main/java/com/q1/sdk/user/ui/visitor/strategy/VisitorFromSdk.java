/*
 * Strategy used for visitor screens opened during the SDK's own login flow. The login, binding and
 * upgrade next-time presses, doShowWelcome and the non-forced auth cancel all continue through
 * UserUiUseCase.checkAuthAndShowWelcome instead of closing screens. When real-name auth is forced,
 * the auth button offers to switch accounts: pressing it releases the UI, clears the login info
 * and starts a new login. doUpdateLoginResult shows a welcome tip, shows the login notice and
 * starts the logoff timer.
 */
package com.q1.sdk.user.ui.visitor.strategy;

import android.text.TextUtils;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.helper.LogoffTimerHelper;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.visitor.VisitorJumpEnum;
import com.q1.sdk.user.usecase.LoginUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;
import com.q1.sdk.utils.MatcherUtils;

/**
 * SDK 登录流程中的游客策略：下次再说后检查实名并展示欢迎。
 */
public class VisitorFromSdk implements IVisitorStrategy {

    VisitorFromSdk() {}

    private Q1Tag getTag(){
        return Q1Object.Q1LoginObject.getTag();
    }

    @Override
    public void initLoginView(TextView nextTimeView) {
        Q1Logger.report(ReportConstants.SHOW_UPGRADE_UI,null,getTag());
    }

    @Override
    public void initBindingView(TextView nextTimeView) {

    }

    @Override
    public void initUpgradeView(TextView nextTimeView) {

    }

    @Override
    public void initAuthView(TextView nextTimeView) {
        // The same forced-auth flag also picks the branch in doAuthCancel. The button reads switch
        // accounts because that press starts a fresh login.
        boolean forceAuth = CacheFactory.obtainUseCase(ConfigUseCase.class).shouldForceAuth();
        if (forceAuth) {
            nextTimeView.setText(ResUtils.getString(R.string.q1_switch_accounts));
        }else{
            nextTimeView.setText(ResUtils.getString(R.string.q1_no_authentication));
        }
    }

    @Override
    public void doLoginNextTime() {
        // Continues the login flow rather than releasing the UI; the binding, upgrade and welcome
        // hooks make the same call.
        CacheFactory.obtainUseCase(UserUiUseCase.class).checkAuthAndShowWelcome();
    }

    @Override
    public void doBindingNextTime() {
        CacheFactory.obtainUseCase(UserUiUseCase.class).checkAuthAndShowWelcome();
    }

    @Override
    public void doUpgradeNextTime() {
        CacheFactory.obtainUseCase(UserUiUseCase.class).checkAuthAndShowWelcome();
    }

    @Override
    public void doAuthCancel() {
        boolean forceAuth = CacheFactory.obtainUseCase(ConfigUseCase.class).shouldForceAuth();
        // Both reports use the same source and the SDK and game targets and differ only in their
        // action. This keeps a switch-account tap apart from a skip.
        if(forceAuth){
            Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                    .action(ReportConstants.AUTH_CLICK_SWITCH_ACCOUNT)
                    .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                    .track();
        }else {
            Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                    .action(ReportConstants.AUTH_CLICK_NEXT_TIME)
                    .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                    .track();
        }
        // The flag read above decides both the report and this action, so they always take the
        // same branch. clearInfo runs before login, so the new login starts from cleared info.
        if(forceAuth){
            UIManager.getInstance().releaseALl();
            CacheFactory.obtainUseCase(LoginUseCase.class).clearInfo();
            CacheFactory.obtainUseCase(LoginUseCase.class).login();
        }else{
            CacheFactory.obtainUseCase(UserUiUseCase.class).checkAuthAndShowWelcome();
        }

    }

    @Override
    public void doShowWelcome() {
        CacheFactory.obtainUseCase(UserUiUseCase.class).checkAuthAndShowWelcome();
    }

    @Override
    public void doUpdateLoginResult() {
        UserInfo info = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        // Skipped when there is no user info or the name is empty. The login notice and logoff
        // timer below still run in that case.
        if(info!=null&&!TextUtils.isEmpty(info.getUserName())) {
            String userName = info.getUserName();
            // A name that MatcherUtils.isNumber11 accepts is replaced by its
            // StringUtil.getStarMobile form before display.
            if (MatcherUtils.isNumber11(userName)) {
                userName = StringUtil.getStarMobile(userName);
            }
            AccountInfo.Account account = CacheFactory.obtainRepository(AccountRepository.class).getAccountByUserId(info.getUserId());
            if(account!=null){
                // This check runs after the masking and overrides it. When no stored account
                // matches the user id, the masked or raw name is kept.
                if(account.getLoginType()==7||
                        account.getLoginType()==8||
                        account.getLoginType()==9||
                        account.getLoginType()==10||
                        account.getLoginType()==11){ // 登录类型 7、8、9、10、11 展示“玩家”
                    userName = "玩家";
                }
            }
            CacheFactory.obtainUseCase(UserUiUseCase.class).showWelcomeTip(
                    CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                    userName);
        }
        CacheFactory.obtainUseCase(UserUiUseCase.class).loginNotice();
        // This path does not release the UI or call the token-update callback, unlike
        // VisitorFromAddiction and VisitorFromGame.
        LogoffTimerHelper.getInstance().startSchedule();
    }

    @Override
    public VisitorJumpEnum gainVisitorType() {
        return VisitorJumpEnum.PAGE_FROM_SDK;
    }
}
