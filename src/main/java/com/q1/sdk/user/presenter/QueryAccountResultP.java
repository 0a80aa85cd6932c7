/*
 * Handles the two actions on an account picked from a lookup result. login hands the builder and
 * account to a sign-in strategy object. resetPwd opens the reset-password dialog with the details
 * the reset screen needs.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.interf.QueryAccountResultC;
import com.q1.sdk.user.model.QueryAccountResultM;
import com.q1.sdk.user.ui.retrieveaccount.strategy.RetrieveStrategySign;

public class QueryAccountResultP extends BasePresenter implements QueryAccountResultC.P {
    @Override
    public QueryAccountResultC.M initModel() {
        return new QueryAccountResultM();
    }

    @Override
    public void getConfigData(Object intent) {

    }

    @Override
    public void login(JumpBuilder builder, RetrieveAccountEntity accountEntity) {
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "accountEntity:" + accountEntity.toString());
        // A new strategy instance is made for each call, so no state carries over between logins.
        new RetrieveStrategySign().login(builder, accountEntity);
    }

    @Override
    public void resetPwd(JumpBuilder builder, RetrieveAccountEntity accountEntity) {
        // Only four fields are forwarded: captcha and mobile from the incoming builder, and
        // account name and user id from the chosen entity. Anything else on the incoming builder
        // is dropped.
        JumpBuilder jumpBuilder = new JumpBuilder();
        jumpBuilder.setCaptcha(builder.getCaptcha());
        jumpBuilder.setAccount(accountEntity.getUserName());
        jumpBuilder.setMobile(builder.getMobile());
        jumpBuilder.setUserId(accountEntity.getUserID());
        UIManager.getInstance().show(LoginUIWindow.AccountResetPassDialog, jumpBuilder);
    }
}
