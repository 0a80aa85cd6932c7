/*
 * Chooses one retrieval strategy when constructed, based on the retrieve type held by the state
 * helper singleton, and forwards every call to it. The local-storage type maps to the local
 * strategy and the local-HTTP type to the server strategy. Both captcha types map to the captcha
 * strategy.
 */
package com.q1.sdk.user.ui.retrieveaccount.strategy;

import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.helper.ManagerStateHelper;
import com.q1.sdk.user.ui.retrieveaccount.RetrieveTypeEnum;

/**
 * <b>说明:</b><br>
 * 取回账号 策略 标识类
 */
public class RetrieveStrategySign {

    /**
     * Assigned only in the constructor and null when the type is missing or unmatched, so a
     * recognized type must be set before this object is built.
     */
    private IRetrieveStrategy mRetrieveStrategy;

    public RetrieveStrategySign() {
        // The type is read once, so later changes to it do not switch an existing instance's
        // strategy.
        RetrieveTypeEnum retrieveTypeEnum = ManagerStateHelper.getInstance()
                .getRetrieveTypeEnum();
        if (retrieveTypeEnum != null) {
            switch (retrieveTypeEnum) {
                case RETRIEVE_FROM_LOCAL_SD:
                    mRetrieveStrategy = new RetrieveFromLocal();
                    break;
                case RETRIEVE_FROM_LOCAL_HTTP:
                    mRetrieveStrategy = new RetrieveFromHttp();
                    break;
                case RETRIEVE_FROM_CAPTCHA:
                case PHONE_LOGIN_FROM_CAPTCHA:
                    mRetrieveStrategy = new RetrieveFromCaptcha();
                    break;
                default:
                    break;
            }
        } else {
            // A null type is only logged and no strategy is assigned.
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "IRetrieveStrategy 实例化异常");
        }
    }

    public void initQueryAccountResultView(TextView textView, String content) {
        mRetrieveStrategy.initQueryAccountResultView(textView, content);
    }

    public void initQueryAccountResultItem(TextView textView) {
        mRetrieveStrategy.initQueryAccountResultItem(textView);
    }

    public void initAccountResetPass() {
        mRetrieveStrategy.initAccountResetPass();
    }

    public void login(JumpBuilder builder, RetrieveAccountEntity entity) {
        mRetrieveStrategy.login(builder, entity);
    }
}
