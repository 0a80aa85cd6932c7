/*
 * Drives the third-party login buttons. Each doXxxLogin runs the shared checkLogin gate and, if it
 * passes, starts that provider's login in ThirdLoginUseCase. getConfigData works out from
 * LoginConfigUseCase which of the Wx, Qq, Tap and DouYin buttons to show. It posts the result as a
 * ThirdLoginInitBean on LiveDataBus under the initConfigView key, where the view picks it up.
 */
package com.q1.sdk.user.presenter;

import android.view.View;

import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.InitUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.entity.LoginPageInfo;
import com.q1.sdk.user.entity.ThirdLoginInitBean;
import com.q1.sdk.user.interf.ThirdLoginC;
import com.q1.sdk.user.model.ThirdLoginM;
import com.q1.sdk.user.usecase.LoginConfigUseCase;
import com.q1.sdk.user.usecase.ThirdLoginUseCase;

public class ThirdLoginP extends BasePresenter implements ThirdLoginC.P<String> {

	@Override
	public ThirdLoginC.M initModel() {
		return new ThirdLoginM();
	}

	/**
	 * Returns true when the login must stop: either the privacy dialog was opened, or the network
	 * check failed. loginPageInfo is passed to the privacy dialog and records which provider was
	 * tapped.
	 */
	private boolean checkLogin(ToastCode.CodeFrom from, boolean isAgreePolicy, LoginPageInfo loginPageInfo) {
		//检查更新政策使用
		if (!isAgreePolicy && CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLoginUiPolicy()) {
			UIManager.getInstance().show(LoginUIWindow.AgreePrivacyAndLoginDialog, loginPageInfo);
			return true;
		}
		//检查网络
		if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, from)) {
			return true;
		}

		return false;
	}

	@Override
	public void doQqLogin(boolean isAgreePolicy) {
		// Only the login type is filled in LoginPageInfo; the two string fields are left empty.
		if (checkLogin(ToastCode.CodeFrom.QQ, isAgreePolicy, new LoginPageInfo(LoginPageInfo.LoginType.QQ, "", ""))) {
			return;
		}
		// A null argument is passed to doQQLogin, the same as on the account switch route.
		CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doQQLogin(null);
	}

	@Override
	public void doWxLogin(boolean isAgreePolicy) {
		if (checkLogin(ToastCode.CodeFrom.WEIXIN, isAgreePolicy, new LoginPageInfo(LoginPageInfo.LoginType.WEIXIN, "", ""))) {
			return;
		}
		CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doWXLogin();
	}

	@Override
	public void doTapLogin(boolean isAgreePolicy) {
		if (checkLogin(ToastCode.CodeFrom.TAPTAP, isAgreePolicy, new LoginPageInfo(LoginPageInfo.LoginType.TAPTAP, "", ""))) {
			return;
		}
		CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doTapLogin();
	}

	@Override
	public void doDouYinLogin(boolean isAgreePolicy) {
		if (checkLogin(ToastCode.CodeFrom.TAPTAP, isAgreePolicy, new LoginPageInfo(LoginPageInfo.LoginType.DOU_YIN, "", ""))) {
			return;
		}
		CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doDouYinLogin();
	}

	@Override
	public void getConfigData(String data) {
		// Each flag starts false and is set only by its own block below.
		boolean hasWx = false, hasQq = false, hasTap = false, hasDouYin = false;
		// A provider is shown only when its third or second slot is enabled and its own need flag
		// is also set. For example, needSecondWxLogin true with needWxLogin false leaves hasWx
		// false.
		if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needThirdWxLogin() || CacheFactory.obtainUseCase(LoginConfigUseCase.class).needSecondWxLogin()) {
			if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needWxLogin()) {
				hasWx = true;
			}
		}
		if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needThirdQqLogin() || CacheFactory.obtainUseCase(LoginConfigUseCase.class).needSecondQqLogin()) {
			if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needQqLogin()) {
				hasQq = true;
			}
		}
		if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needThirdTapLogin() || CacheFactory.obtainUseCase(LoginConfigUseCase.class).needSecondTapLogin()) {
			if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needTapLogin()) {
				hasTap = true;
			}
		}
		if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needThirdDouYinLogin() || CacheFactory.obtainUseCase(LoginConfigUseCase.class).needSecondDouYinLogin()) {
			if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needDouYinLogin()) {
				hasDouYin = true;
			}
		}
		// When none of Qq, Wx or Tap is shown, the BC_CONFIG_02 code is toasted and also reported
		// as an init error. The bean is still posted below either way.
		if (!hasQq && !hasWx && !hasTap) {
			ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_02);
			Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), toastCode);

			CacheFactory.obtainUseCase(InitUseCase.class).reportInitError(toastCode.errorCode, toastCode.errorMsg);
		}

		// Hidden buttons use GONE rather than INVISIBLE, so they take no layout space.
		int wxVis = hasWx ? View.VISIBLE : View.GONE;
		int qqVis = hasQq ? View.VISIBLE : View.GONE;
		int tapVis = hasTap ? View.VISIBLE : View.GONE;
		int douyinVis = hasDouYin ? View.VISIBLE : View.GONE;
		// The constructor takes the visibilities in wx, qq, tap, douyin order.
		ThirdLoginInitBean bean = new ThirdLoginInitBean(wxVis, qqVis, tapVis, douyinVis);
		LiveDataBus.get().with(BusConstant.ThirdLogin.initConfigView, ThirdLoginInitBean.class).setValue(bean);
	}
}
