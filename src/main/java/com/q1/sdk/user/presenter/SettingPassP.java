/*
 * Validates a new password, sends it through SettingPassM, and on success refreshes the session
 * and saves the account with that password. setPwd checks the password and then the network before
 * calling the model. The model callback routes to setPwdSuc or setPwdFail. setPwdSuc's refresh
 * listener reads the user info and login type from their repositories, adds the account, and then
 * hands on to UpgradeStrategySign.
 */
package com.q1.sdk.user.presenter;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.interf.SettingPassC;
import com.q1.sdk.user.listener.IRefreshSessionListener;
import com.q1.sdk.user.model.SettingPassM;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.pwd.strategy.UpgradeStrategySign;
import com.q1.sdk.user.usecase.PasswordUseCase;
import com.q1.sdk.user.usecase.SessionUseCase;

public class SettingPassP extends BasePresenter implements SettingPassC.P {

	@Override
	public SettingPassC.M initModel() {
		return new SettingPassM();
	}

	@Override
	public void setPwd(final String etPwd) {
		// A password that fails checkPwd stops the flow here, so the model is never called and the
		// network is not checked.
		if (!CacheFactory.obtainUseCase(PasswordUseCase.class).checkPwd(etPwd, ToastCode.CodeModule.LOGIN)) {
			return;
		}
		if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
			return;
		}
		((SettingPassC.M) mModel).setPwd(etPwd, new InnerCallback<String>() {
			@Override
			public void onSuccess(String message, String msg) {
				// The tip shows the callback's second argument, msg, not the first.
				Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
				setPwdSuc(etPwd);
			}

			@Override
			public void onFailure(int code, String msg) {
				setPwdFail(msg);
			}
		});
	}

	@Override
	public void setPwdFail(String msg) {
		showServerFailToast(msg);
	}

	@Override
	public void setPwdSuc(final String etPwd) {
		// Only onSuccessMore does any work. If the refresh fails, the account is not added and the
		// success strategy never runs.
		CacheFactory.obtainUseCase(SessionUseCase.class).doRefreshSession(true, new IRefreshSessionListener() {
			@Override
			public void onSuccessMore(LoginEntity entity) {
				UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
				CacheFactory.obtainRepository(AccountRepository.class).addAccount(userInfo.getUserName(), etPwd,
						CacheFactory.obtainRepository(LoginRepository.class).getLoginType(), userInfo);
				// Only after the account has been stored: the login chain goes on to verification,
				// the user centre closes every window.
				new UpgradeStrategySign().doSetPwdSuc();
			}

			@Override
			public void onFailureMore(int errorCode, String msg) {
			}
		});
	}


	/**
	 * This presenter ignores config data.
	 */
	@Override
	public void getConfigData(Object data) {

	}
}
