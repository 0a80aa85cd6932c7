/*
 * Retrieval strategy for locally stored accounts: the result view shows fixed text and the result
 * item is hidden. Login depends on the entity's login type and on which login modes are enabled.
 */
package com.q1.sdk.user.ui.retrieveaccount.strategy;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.repository.ShanyanRepository;
import com.q1.sdk.user.usecase.LoginConfigUseCase;
import com.q1.sdk.user.usecase.ShanYanOneKeyUseCase;
import com.q1.sdk.utils.MatcherUtils;

/**
 * <b>说明:</b><br>
 * 通过本地取回/登陆
 */
public class RetrieveFromLocal implements IRetrieveStrategy {

    RetrieveFromLocal() {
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
        JumpBuilder builder2 = new JumpBuilder();
        //判断是否是本地账号登陆
        if (entity.getLoginType() == 2 && CacheFactory
                .obtainUseCase(LoginConfigUseCase.class)
                .needAccountLogin()) {
            builder2.setAccount(entity.getUserName());
            builder2.setOldPass(entity.getPwd());
            UIManager.getInstance()
                    .show(LoginUIWindow.AccountLoginRegisterDialog, builder2);
        } else if (entity.getLoginType() == 1
                && MatcherUtils.isNumber11(entity.getUserName())
                && CacheFactory.obtainUseCase(LoginConfigUseCase.class).needMobileLogin()) {
            //判断是否是本地手机号登陆
            builder2.setAccount(entity.getUserName());
            UIManager.getInstance().show(LoginUIWindow.PhoneLoginDialog, builder2);
        } else if (entity.getLoginType() == 3
                && MatcherUtils.isNumber11(entity.getUserName())
                && CacheFactory.obtainRepository(ShanyanRepository.class)
                .isShanyanEnableLogin()) {
            //判断是否是本地闪验状态，并且本地手机号登陆是否符合正则
            CacheFactory.obtainUseCase(ShanYanOneKeyUseCase.class).oneKeyLogin();
        }
    }
}
