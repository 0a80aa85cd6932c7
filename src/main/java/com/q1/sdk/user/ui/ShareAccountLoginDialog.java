/*
 * Shows the accounts returned by the AccountManagerP presenter and lets the user log in with one
 * of them or open a fresh SDK login instead. initView clears the repository's
 * account-manager-login flag, sets up the title bar and fills the adapter. initData then attaches
 * the item listener to that adapter, so it relies on initView having run first. Tapping an account
 * shows the presenter's policy step, and the login only starts once a true value arrives on the
 * agreeProtocol bus channel. The close button and the change-account text share one onClick
 * handler.
 */
package com.q1.sdk.user.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.util.CommLogUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.ShareAccountAdapter;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.constants.enums.LoginFromEnum;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.presenter.AccountManagerP;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.usecase.LoginUseCase;

/** 共享账号信息弹窗 */
public class ShareAccountLoginDialog extends BaseMvpDialog implements View.OnClickListener {

	public static final String TAG = "ShareAccountLoginDialog";

	private ShareAccountAdapter shareAccountAdapter;

	private ListView mAccountListView;

	private TextView changeAccountLoginTv;

	@Override public int getLayoutResId() {
		return R.layout.q1_user_dialog_share_account;
	}

	@Override public String getPageId() {
		return "SA";
	}

	@Override public AccountManagerP initInject() {
		return new AccountManagerP();
	}

	@Override public void initView() {
		// The flag is reset to false every time the view is built, before any login can start from
		// this dialog.
		CacheFactory.obtainRepository(LoginRepository.class).setAccountManagerLogin(false);
		mTitleViewHelp.shouldShowBack(false);
		mTitleViewHelp.shouldShowClose(true);
		mTitleViewHelp.title(R.string.q1_select_account);

		changeAccountLoginTv = (TextView) findViewById(R.id.tv_account_manager_login_bc_am03);
		mTitleViewHelp.setOnCloseClickListener(this);
		changeAccountLoginTv.setOnClickListener(this);

		mAccountListView = (ListView) findViewById(R.id.listview_account_manager);
		shareAccountAdapter = new ShareAccountAdapter(getContext());
		// The list comes from the presenter created in initInject, so mPresenter must already be
		// set when initView runs.
		shareAccountAdapter.setData(((AccountManagerP) mPresenter).getAccountList());
		mAccountListView.setAdapter(shareAccountAdapter);

		mKeyboardHelp.onClickBackPressed(this);
	}


	@Override public void initData() {
		shareAccountAdapter.setListener(new ShareAccountAdapter.OnItemClickListener() {
			// A second tap on the list within 500 ms of the last accepted one is dropped, so no
			// extra observer or policy prompt is set up for it.
			@Override public void onItemClick(View view, AccountInfo.Account account) {


				/*
				 * 防抖触发
				 */
				if (AntiShakeUtils.isInvalidClick(mAccountListView, 500)) {
					CommLogUtils.w(getTag(), "ShareAccountLoginDialog 防抖触发, doLoginAccount 未被调用！！！");
					return;
				}

				// The observer from an earlier click is replaced, so only one, tied to this dialog's
				// lifecycle, is active. It is registered before the policy step below is shown.
				LiveDataBus.get().with(BusConstant.Protocol.agreeProtocol, Boolean.class).removeObservers(ShareAccountLoginDialog.this);
				LiveDataBus.get().with(BusConstant.Protocol.agreeProtocol, Boolean.class).observe(ShareAccountLoginDialog.this, new Observer<Boolean>() {
					@Override public void onChanged(Boolean aBoolean) {
						// A false value leaves the observer registered, so a later true on the
						// same channel still logs in with this account.
						if (aBoolean) {
							// The observer removes itself before logging in, so a repeated true
							// value cannot start a second login for the same tap.
							LiveDataBus.get().with(BusConstant.Protocol.agreeProtocol, Boolean.class).removeObserver(this);
							((AccountManagerP) mPresenter).doLoginAccount(account);
							UIManager.getInstance().release(LoginUIWindow.AgreePrivacyAndLoginDialog);
						}
					}
				});
				((AccountManagerP) mPresenter).showLoginUiPolicy(account);
			}
		});
	}

	@Override public void onClick(View v) {
		// onClick does not check v, so both the close button and the change-account text report
		// "SA02", release every window and start the login flow from the SDK.
		CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(getPageId() + "02");
		UIManager.getInstance().releaseALl();
		CacheFactory.obtainUseCase(LoginUseCase.class).login(LoginFromEnum.FROM_SDK);
	}


}
