/*
 * Lists the saved accounts built by AccountUseCase.makeSwAccountList and lets the user switch to
 * one, delete one, or log in with a new account. Tapping an account passes it to SwitchAccountP
 * and reports "SL04". Deleting asks for confirmation, removes the account from AccountRepository
 * and rebuilds the list from the same use case. The new-account text and the close button both
 * release every window. Only the close button reports "SL02", while the new-account text calls
 * doSwitchAccountReport instead. initData attaches listeners to views that initView creates, so
 * initView must run first.
 */
package com.q1.sdk.user.ui;

import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.ConfirmAndCancelDialog;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.AllAccountAdapter;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.presenter.SwitchAccountP;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.ui.weight.slidinglist.ListViewCompat;
import com.q1.sdk.user.usecase.AccountUseCase;
import com.q1.sdk.user.usecase.LoginUseCase;
import com.q1.sdk.user.utils.FunctionHelperUtil;

public class SwitchAccountDialog extends BaseMvpDialog {

	public static final String TAG = "SwitchAccountDialog";

	private TextView newAccountLoginTv;

	private ListViewCompat mAccountListView;

	private AllAccountAdapter mAllAccountAdapter;

	@Override public int getLayoutResId() {
		return R.layout.q1_user_dialog_switch_account;
	}

	@Override public String getPageId() {
		return "SL";
	}

	@Override public SwitchAccountP initInject() {
		return new SwitchAccountP();
	}

	@Override public void initView() {
		mTitleViewHelp.shouldShowBack(false);
		mTitleViewHelp.shouldShowClose(true);
		mTitleViewHelp.title(R.string.q1_select_account);

		newAccountLoginTv = (TextView) findViewById(R.id.tv_new_account_login_bc_sl05);

		mAccountListView = (ListViewCompat) findViewById(R.id.listview_account);
		mAllAccountAdapter = new AllAccountAdapter(getContext());
		// The rows come from the use case, not the presenter, and the delete confirmation rebuilds
		// them from this same source.
		mAllAccountAdapter.setData(CacheFactory.obtainUseCase(AccountUseCase.class).makeSwAccountList());
		mAccountListView.setAdapter(mAllAccountAdapter);

		mKeyboardHelp.onClickBackPressed(this);
	}

	@Override public void initData() {
		newAccountLoginTv.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// All windows are released first, and the switch-account report is sent
				// afterwards.
				UIManager.getInstance().releaseALl();
				CacheFactory.obtainUseCase(LoginUseCase.class).doSwitchAccountReport();
			}
		});

		mTitleViewHelp.setOnCloseClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				UIManager.getInstance().releaseALl();
				CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(getPageId() + "02");
			}
		});

		mAllAccountAdapter.setListener(new AllAccountAdapter.OnItemClickListener() {
			@Override public void onItemClick(View view, AccountInfo.Account account) {
				((SwitchAccountP) mPresenter).doSwitchAccount(account);
				CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(getPageId() + "04");

			}

			@Override public void onDeleteClick(View view, AccountInfo.Account account) {
				// The position is only used as a check. When the view is no longer in the list,
				// INVALID_POSITION skips the confirmation, but the log line and the "SL03" report
				// still happen.
				int position = mAccountListView.getPositionForView(view);
				if (position != ListView.INVALID_POSITION) {
					// This redraws the rows from unchanged data before the confirmation opens. The
					// data itself only changes after the user confirms.
					mAllAccountAdapter.notifyDataSetChanged();
					showConfirmAndCancelDialog(account);
				}
				Log.e(TAG, "onClick v=" + view);
				CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(getPageId() + "03");

			}

			@Override public void closeClick(View view, AccountInfo.Account account) {
				// 不处理
			}
		});

	}

	private void showConfirmAndCancelDialog(final AccountInfo.Account accountEntity) {

		// The confirmation shows the account's username, and the listener receives the same
		// account object that is later removed.
		FunctionHelperUtil.showConfirmAndCancelDialog(accountEntity.getUsername(), new ConfirmAndCancelDialog.OnConfirmAndCancelClickListener() {

			@Override public void onConfirmClick(View v) {
				// 删除账号并刷新账号列表
				CacheFactory.obtainRepository(AccountRepository.class).removeAccount(accountEntity);
				// The repository removal happens even when the adapter is null. In that case only
				// the list refresh is skipped.
				if (mAllAccountAdapter != null) {
					mAllAccountAdapter.setData(CacheFactory.obtainUseCase(AccountUseCase.class).makeSwAccountList());
				}
			}

			@Override public void onCancelClick(View v) {
				//取消不做处理
			}
		});
	}
}
