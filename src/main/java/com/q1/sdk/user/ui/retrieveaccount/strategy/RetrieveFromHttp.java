/*
 * Retrieval strategy for accounts found through the server: the result view shows fixed text, the
 * result item is hidden and the reset-password hook does nothing. Login opens a dialog. It picks
 * the phone dialog when the user name passes the 11-digit number check, and the account dialog
 * otherwise.
 */
package com.q1.sdk.user.ui.retrieveaccount.strategy;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.utils.MatcherUtils;

/**
 * <b>说明:</b><br>
 * 通过服务器取回/登陆
 */
public class RetrieveFromHttp implements IRetrieveStrategy {

    RetrieveFromHttp() {
    }

    @Override
    public void initQueryAccountResultView(TextView textView, String content) {
        textView.setText(ResUtils.getString(R.string.q1_all_account_other));
    }

    @Override
    public void initQueryAccountResultItem(TextView textView) {
        textView.setVisibility(View.GONE);
    }

    @Override
    public void initAccountResetPass() {

    }

    @Override
    public void login(JumpBuilder builder, RetrieveAccountEntity entity) {
        // A new builder is filled here, so mobile or captcha values in the incoming builder are
        // not passed on.
        JumpBuilder builder2 = new JumpBuilder();
        //判断是账号登录还是手机号登陆
        if (MatcherUtils.isNumber11(entity.getUserName())) {
            //手机号登陆
            builder2.setAccount(entity.getUserName());
            UIManager.getInstance().show(LoginUIWindow.PhoneLoginDialog, builder2);
        } else {
            //账号登陆
            builder2.setAccount(entity.getUserName());
            // Only the account dialog receives the stored password. The phone dialog gets the
            // account alone.
            builder2.setOldPass(entity.getPwd());
            UIManager.getInstance().show(LoginUIWindow.AccountLoginRegisterDialog, builder2);
        }
    }

}
