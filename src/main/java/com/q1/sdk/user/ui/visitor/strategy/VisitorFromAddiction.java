/*
 * Strategy used when the addiction check opens the visitor screens. The login next-time press logs
 * out, releases the UI through UIManager.releaseALl and asks DeviceUseCase to exit. The binding
 * and upgrade buttons are hidden, so their press handlers are empty. The auth button is labelled
 * and handled from the same forced-auth config flag. That flag is read once when the screen is set
 * up and again when the button is pressed, so the label and the action match only while the flag
 * stays the same.
 */
package com.q1.sdk.user.ui.visitor.strategy;

import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.callback.UserCallbackManager;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.ui.visitor.VisitorJumpEnum;
import com.q1.sdk.user.usecase.LoginUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;

/**
 * 防沉迷触发的游客策略：
 * 登录下次再说为退出游戏；绑定手机、升级的下次再说不显示；
 * 强制实名时实名认证下次再说为退出游戏。
 */
public class VisitorFromAddiction implements IVisitorStrategy {

    VisitorFromAddiction() {}

    private Q1Tag getTag(){
        return Q1Object.Q1LoginObject.getTag();
    }

    @Override
    public void initLoginView(TextView nextTimeView) {
        // Reports the display event, then relabels the button with the exit-game string, which
        // matches doLoginNextTime quitting the app.
        Q1Logger.report(ReportConstants.SHOW_UPGRADE_FROM_ADDICTION_UI,null,getTag());
        nextTimeView.setText(ResUtils.getString(R.string.q1_exit_game));
    }

    @Override
    public void initBindingView(TextView nextTimeView) {
        // The button is set gone, which is why doBindingNextTime is empty; initUpgradeView and
        // doUpgradeNextTime follow the same pattern.
        nextTimeView.setVisibility(View.GONE);
    }

    @Override
    public void initUpgradeView(TextView nextTimeView) {
        nextTimeView.setVisibility(View.GONE);
    }

    @Override
    public void initAuthView(TextView nextTimeView) {
        boolean forceAuth = CacheFactory.obtainUseCase(ConfigUseCase.class).shouldForceAuth();
        // With forced auth the button reads exit game and doAuthCancel exits the app; otherwise it
        // reads as skipping auth and the press only releases the UI.
        if (forceAuth) {
            nextTimeView.setText(ResUtils.getString(R.string.q1_exit_game));
        }else{
            nextTimeView.setText(ResUtils.getString(R.string.q1_no_authentication));
        }
    }

    @Override
    public void doLoginNextTime() {
        // Logout runs first and the exit request runs last, so the session and UI are dealt with
        // before the app is asked to quit.
        CacheFactory.obtainUseCase(LoginUseCase.class).logout();
        UIManager.getInstance().releaseALl();
        CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
    }

    @Override
    public void doBindingNextTime() {

    }

    @Override
    public void doUpgradeNextTime() {
        
    }

    @Override
    public void doAuthCancel() {
        // The tap is reported before the branch, so both outcomes are tracked under the same
        // next-time event.
        Q1Logger.report(ReportConstants.AUTH_CLICK_NEXT_TIME,null,getTag());
        boolean forceAuth = CacheFactory.obtainUseCase(ConfigUseCase.class).shouldForceAuth();
        if (forceAuth) {
            Q1LogUtils.d(getTag(),"exit app");
            UIManager.getInstance().releaseALl();
            CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
        }else{
            UIManager.getInstance().releaseALl();
        }
    }

    @Override
    public void doShowWelcome() {
        // Sets the user-center state to 0 and then shows the top welcome banner; VisitorFromGame
        // does exactly the same.
        CacheFactory.obtainUseCase(LoginUseCase.class).userCenterStateChange(0);
        CacheFactory.obtainUseCase(UserUiUseCase.class).showTopWelcome();
    }

    @Override
    public void doUpdateLoginResult() {
        // Releases the UI, then passes the stored access token to the token-update callback with
        // result code 0.
        Q1LogUtils.d(getTag(),"通知游戏刷新token");
        UIManager.getInstance().releaseALl();
        UserCallbackManager.onUpdateTokenResult(
                CacheFactory.obtainRepository(LoginRepository.class).getAccessToken(),0);
    }

    @Override
    public VisitorJumpEnum gainVisitorType() {
        return VisitorJumpEnum.PAGE_FROM_ADDICTION;
    }
}
