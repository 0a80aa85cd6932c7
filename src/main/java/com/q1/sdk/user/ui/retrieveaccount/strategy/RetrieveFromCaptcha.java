/*
 * Retrieval strategy for an identity confirmed by captcha. The result view shows the content
 * inside a formatted string, the result item stays visible, and showing the captcha password
 * screen is reported to the logger. Login sends the retrieved account's id and name, together with
 * the mobile number, captcha and captcha type from the jump builder, to the captcha login use
 * case. On success it asks the UI use case to show the authentication hint.
 */
package com.q1.sdk.user.ui.retrieveaccount.strategy;

import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.usecase.UserLoginUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;

/**
 * <b>说明:</b><br>
 * 通过验证码验证身份取回/登陆
 */
public class RetrieveFromCaptcha implements IRetrieveStrategy {
    /**
     * Package-private constructor, so instances are created inside this package, as
     * RetrieveStrategySign does.
     */
    RetrieveFromCaptcha() {
    }

    @Override
    public void initQueryAccountResultView(TextView textView, String content) {
        // The q1_all_account_phone resource is used as a format pattern, and content fills its
        // placeholder.
        textView.setText(
                String.format(ResUtils.getString(R.string.q1_all_account_phone), content));
    }

    @Override
    public void initQueryAccountResultItem(TextView textView) {
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initAccountResetPass() {
        Q1Logger.report(ReportConstants.SHOW_CHECK_CAPTCHA_PWD_UI, null, getTag());
    }

    @Override
    public void login(JumpBuilder builder, RetrieveAccountEntity entity) {
        //通过验证码验证登陆
        CacheFactory.obtainUseCase(UserLoginUseCase.class)
                .postCheckCaptchaLogin(entity.getUserID(),
                        entity.getUserName(),
                        builder.getMobile(),
                        builder.getCaptcha(),
                        builder.getCaptchaType(),
                        new InnerCallback<LoginEntity>() {
                            @Override
                            public void onSuccess(LoginEntity loginEntity, String msg) {
                                CacheFactory.obtainUseCase(UserUiUseCase.class)
                                        .showAuthenticationHint();
                            }

                            @Override
                            public void onFailure(int code, String msg) {

                            }
                        });
    }

    /**
     * The report tag comes from the login object, so these reports carry the login tag.
     */
    private Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }
}
