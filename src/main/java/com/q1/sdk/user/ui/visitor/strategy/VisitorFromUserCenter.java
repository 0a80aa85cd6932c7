/*
 * Strategy for visitor pages opened from the user center: its three "next time" actions close all
 * SDK UI through UIManager, the binding prompt is made visible, and the login and upgrade prompts
 * are left as laid out. The auth prompt's label and its tracked cancel event both follow
 * ConfigUseCase.shouldForceAuth(). VisitorStrategySign builds it through the package-private
 * constructor when the stored jump type is PAGE_FROM_USER_CENTER, then forwards each page action
 * here.
 */
package com.q1.sdk.user.ui.visitor.strategy;

import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.callback.UserCallbackManager;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.ui.visitor.VisitorJumpEnum;
import com.q1.sdk.user.usecase.LoginUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;

public class VisitorFromUserCenter implements IVisitorStrategy {

    VisitorFromUserCenter() {
    }

    @Override
    public VisitorJumpEnum gainVisitorType() {
        // VisitorStrategySign.isUserCenter() compares against this value, so it must stay
        // PAGE_FROM_USER_CENTER.
        return VisitorJumpEnum.PAGE_FROM_USER_CENTER;
    }

    @Override
    public void initLoginView(TextView textView) {

    }

    @Override
    public void doLoginNextTime() {
        UIManager.getInstance().releaseALl();
    }

    @Override
    public void initUpgradeView(TextView view) {

    }

    @Override
    public void doUpgradeNextTime() {
        UIManager.getInstance().releaseALl();
    }

    @Override
    public void initBindingView(TextView textView) {
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void doBindingNextTime() {
        UIManager.getInstance().releaseALl();
    }

    @Override
    public void initAuthView(TextView textView) {
        // shouldForceAuth() is read again in doAuthCancel, so the label and the tracked action
        // agree only while the config value does not change between showing the page and the tap.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class)
                .shouldForceAuth()) {
            textView.setText(ResUtils.getString(R.string.q1_switch_accounts));
        } else {
            textView.setText(ResUtils.getString(R.string.q1_no_authentication));
        }
    }

    @Override
    public void doAuthCancel() {
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).shouldForceAuth()) {
            Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_USER_CENTER)
                    .action(ReportConstants.AUTH_CLICK_SWITCH_ACCOUNT)
                    .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                    .track();
        } else {
            Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_USER_CENTER)
                    .action(ReportConstants.AUTH_CLICK_NEXT_TIME)
                    .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                    .track();
        }
        // Runs in both branches after the event is tracked, so cancelling does not end the flow
        // here; the next step is handed to UserUiUseCase.
        CacheFactory.obtainUseCase(UserUiUseCase.class).checkAuthAndShowWelcome();
    }

    @Override
    public void doShowWelcome() {
        CacheFactory.obtainUseCase(LoginUseCase.class)
                .userCenterStateChange(0);
        CacheFactory.obtainUseCase(UserUiUseCase.class)
                .showTopWelcome();
    }

    @Override
    public void doUpdateLoginResult() {
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "通知游戏刷新token");
        // The UI is released before the callback, so the game receives the current access token
        // with the SDK pages already closed.
        UIManager.getInstance().releaseALl();
        UserCallbackManager.onUpdateTokenResult(CacheFactory.obtainRepository(LoginRepository.class)
                .getAccessToken(), 0);
    }
}
