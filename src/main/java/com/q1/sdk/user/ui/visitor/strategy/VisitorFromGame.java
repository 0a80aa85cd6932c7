/*
 * Strategy used when the game opens the visitor screens. Every next-time and auth-cancel press
 * only releases the UI through UIManager and leaves the login state as it is. The auth button
 * always gets the skip-auth label, because this strategy does not read the forced-auth config. A
 * finished login hands the stored token back to the game through the token-update callback.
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
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.callback.UserCallbackManager;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.ui.visitor.VisitorJumpEnum;
import com.q1.sdk.user.usecase.LoginUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;

/**
 * 由游戏调起的游客策略：各下次再说只关闭当前界面。
 */
public class VisitorFromGame implements IVisitorStrategy {

    VisitorFromGame() {}

    private Q1Tag getTag(){
        return Q1Object.Q1LoginObject.getTag();
    }

    @Override
    public void initLoginView(TextView nextTimeView) {
        // Only reports the display event; the button keeps the text and visibility it already has.
        Q1Logger.report(ReportConstants.SHOW_UPGRADE_FROM_GAME_UI,null,getTag());
    }

    @Override
    public void initBindingView(TextView nextTimeView) {
        // Sets the button visible explicitly, whereas VisitorFromAddiction sets it gone.
        nextTimeView.setVisibility(View.VISIBLE);
    }

    /**
     * The upgrade button keeps its current state; pressing it still only releases the UI.
     */
    @Override
    public void initUpgradeView(TextView nextTimeView) {

    }

    @Override
    public void initAuthView(TextView nextTimeView) {
        nextTimeView.setText(ResUtils.getString(R.string.q1_no_authentication));
    }

    @Override
    public void doLoginNextTime() {
        UIManager.getInstance().releaseALl();
    }

    @Override
    public void doBindingNextTime() {
        UIManager.getInstance().releaseALl();
    }

    @Override
    public void doUpgradeNextTime() {
        UIManager.getInstance().releaseALl();
    }

    @Override
    public void doAuthCancel() {
        // Reports the next-time tap, then releases the UI without logging out or exiting.
        Q1Logger.report(ReportConstants.AUTH_CLICK_NEXT_TIME,null,getTag());
        UIManager.getInstance().releaseALl();
    }

    @Override
    public void doShowWelcome() {
        CacheFactory.obtainUseCase(LoginUseCase.class).userCenterStateChange(0);
        CacheFactory.obtainUseCase(UserUiUseCase.class).showTopWelcome();
    }

    @Override
    public void doUpdateLoginResult() {
        // The UI is released before the stored access token is passed to the token-update callback
        // with result code 0.
        Q1LogUtils.d(getTag(),"通知游戏刷新token");
        UIManager.getInstance().releaseALl();
        UserCallbackManager.onUpdateTokenResult(
                CacheFactory.obtainRepository(LoginRepository.class).getAccessToken(),0);
    }

    @Override
    public VisitorJumpEnum gainVisitorType() {
        return VisitorJumpEnum.PAGE_FROM_GAME;
    }
}
