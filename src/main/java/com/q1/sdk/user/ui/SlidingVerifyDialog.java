/*
 * Hosts a sliding captcha in a small dialog and reports each attempt together with the account and
 * login type passed to the constructor. Each success or failure callback from SlidingCaptcha
 * raises sliding_count, posts a one-second delayed action on the handler and sends a report event.
 * A success later closes the dialog, and a failure later loads a new image. Touching the thumb and
 * tapping refresh only record the UI actions "SV02" and "SV03".
 */
package com.q1.sdk.user.ui;

import android.os.Handler;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseMvpSmallDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.presenter.SlidingVerifyP;
import com.q1.sdk.user.ui.weight.slidingcaptcha.SlidingCaptcha;
import com.q1.sdk.user.ui.weight.slidingcaptcha.SlidingCaptchaListener;

import java.util.HashMap;

public class SlidingVerifyDialog extends BaseMvpSmallDialog {


	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the dialog, and
	 * both delayed actions run on that thread.
	 */
	private final Handler mHandler = new Handler();

	private SlidingCaptcha slidingCaptcha;

	/**
	 * Counts successes and failures alike. It is raised before doReport, so the first report
	 * carries 1, the second 2, and so on for this dialog instance.
	 */
	private int sliding_count = 0;

	private final String account;
	private final int loginType;

	public SlidingVerifyDialog(String account, int loginType) {
		this.account = account;
		this.loginType = loginType;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.q1_user_dialog_sliding_verify;
	}

	@Override
	public String getPageId() {
		return "SV";
	}

	@Override
	public SlidingVerifyP initInject() {
		return new SlidingVerifyP();
	}

	@Override
	public void initView() {
		slidingCaptcha = (SlidingCaptcha) findViewById(R.id.captCha);
		initEvent();
	}

	@Override
	public void initData() {

	}

	private void initEvent() {
		slidingCaptcha.setCaptchaListener(new SlidingCaptchaListener() {
			@Override
			public void onAccess(long time) {
				// The report is sent at once, while the dialog is only released one second later
				// through the handler.
				sliding_count++;
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						UIManager.getInstance().release(LoginUIWindow.SlidingVerifyDialog);
						mHandler.removeCallbacks(this);
					}
				}, 1000);
				doReport("loginSlidingVerifySuc");
			}

			@Override
			public void onFailed(int errorCode) {
				sliding_count++;
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						slidingCaptcha.changeRandomBitmap();
						mHandler.removeCallbacks(this);
					}
				}, 1000);
				doReport("loginSlidingVerifyFail");
			}

			@Override
			public void onMaxFailed() {
				// Reaching the failure limit is handled as an ordinary failure with code 10010, so
				// it is counted, reported as loginSlidingVerifyFail and followed by a new image.
				onFailed(10010);
			}

			@Override
			public void onThumbTouch() {
				CacheFactory
						.obtainUseCase(AnalyticsReportUseCase.class)
						.addUiAction(getPageId() + "02");
			}

			@Override
			public void onRefreshClick() {
				CacheFactory
						.obtainUseCase(AnalyticsReportUseCase.class)
						.addUiAction(getPageId() + "03");
			}
		});

	}

	/**
	 * Each event carries the count as it stands at the moment of the call, which lets the reports
	 * be ordered across attempts.
	 */
	private void doReport(String eventType) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("login_type", loginType);
		map.put("account", account);
		map.put("sliding_count", sliding_count);
		Q1Logger.report(eventType, map, getTag());
	}
}
