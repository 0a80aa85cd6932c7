/*
 * Handles switching to a saved account. It stops the running countdown, checks the network and
 * tells the login use case that a switch happened. It then picks a login route from the account's
 * numeric login type. Every route that starts a login returns at once. A type whose extra
 * condition fails falls through to the generic other-login dialog. loginByPassword backs the
 * password route, and on failure it reopens the account login/register dialog with the username
 * filled in.
 */
package com.q1.sdk.user.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.Base64Util;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.helper.TimerTaskHelper;
import com.q1.sdk.user.interf.SwitchAccountC;
import com.q1.sdk.user.model.SwitchAccountM;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.ShanyanRepository;
import com.q1.sdk.user.usecase.AccountLoginUseCase;
import com.q1.sdk.user.usecase.LoginConfigUseCase;
import com.q1.sdk.user.usecase.LoginUseCase;
import com.q1.sdk.user.usecase.ShanYanOneKeyUseCase;
import com.q1.sdk.user.usecase.ThirdLoginUseCase;
import com.q1.sdk.user.usecase.UserLoginUseCase;
import com.q1.sdk.utils.MatcherUtils;

public class SwitchAccountP extends BasePresenter implements SwitchAccountC.P {

	@Override
	public SwitchAccountC.M initModel() {
		return new SwitchAccountM();
	}

	@Override
	public void doSwitchAccount(final AccountInfo.Account account) {
		//停止倒计时逻辑
		TimerTaskHelper.getInstance().stopSchedule();

		//检查网络
		if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
			return;
		}

		//通知外部发生了切换账号的动作
		CacheFactory.obtainUseCase(LoginUseCase.class).onSwitchAccountCallback();

		int loginType = account.getLoginType();
		Log.e("onItemClick", "loginType:" + loginType);
		//开始切换
		if (loginType == 4) {
			// Type 4 goes to guest login. Success needs no handling here; a failure only shows the
			// server message.
			CacheFactory.obtainUseCase(UserLoginUseCase.class).guestLogin(new InnerCallback<LoginEntity>() {
				@Override
				public void onSuccess(LoginEntity user, String message) {

				}

				@Override
				public void onFailure(int code, String msg) {
					showServerFailToast(msg);
				}
			});
			return;
		} else if (loginType == 2 && CacheFactory.obtainUseCase(LoginConfigUseCase.class).needAccountLogin()
				&& !TextUtils.isEmpty(account.getPassword())) {
			loginByPassword(account);
			return;
		} else if (loginType == 3) {
			//直接一键登录
			if (CacheFactory.obtainRepository(ShanyanRepository.class).isShanyanEnableLogin()) {
				CacheFactory.obtainUseCase(ShanYanOneKeyUseCase.class).oneKeyLogin();
				return;
			}
		} else if (loginType == 1) {
			// The saved phone is Base64 encoded. Only a decoded value that passes isNumber11 is
			// preset in LoginRepository before the phone dialog opens; any other value falls
			// through to the fallback dialog.
			String phone = Base64Util.decode(account.getPhone());
			if (MatcherUtils.isNumber11(phone)) {
				CacheFactory.obtainRepository(LoginRepository.class).setPhone(phone);
				UIManager.getInstance().show(LoginUIWindow.PhoneLoginDialog);
				return;
			}
		} else if (loginType == 8 && CacheFactory.obtainUseCase(LoginConfigUseCase.class).needQqLogin()) {
			CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doQQLogin(null);
			return;
		} else if (loginType == 7 && CacheFactory.obtainUseCase(LoginConfigUseCase.class).needWxLogin()) {
			CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doWXLogin();
			return;
		} else if (loginType == 9 && CacheFactory.obtainUseCase(LoginConfigUseCase.class).needTapLogin()) {
			CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doTapLogin();
			return;
		} else if (loginType == 10 && CacheFactory.obtainUseCase(LoginConfigUseCase.class).needDouYinLogin()) {
			CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doDouYinLogin();
			return;
		}
		//直接弹出登录界面
		UIManager.getInstance().show(LoginUIWindow.OtherLoginDialog);
	}

	@Override
	public void loginByPassword(final AccountInfo.Account account) {
		// A successful login needs no handling here.
		CacheFactory.obtainUseCase(AccountLoginUseCase.class).doLoginByPassword(account.getUsername(), account.getPassword(), new InnerCallback<LoginEntity>() {
			@Override
			public void onSuccess(LoginEntity user, String message) {

			}

			@Override
			public void onFailure(int code, String msg) {
				showServerFailToast(msg);
				// The username is carried into the dialog so the user can retry without typing it
				// again.
				JumpBuilder jumpBuilder = new JumpBuilder();
				jumpBuilder.setAccount(account.getUsername());
				UIManager.getInstance().show(LoginUIWindow.AccountLoginRegisterDialog, jumpBuilder);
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
