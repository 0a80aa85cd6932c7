/*
 * Lists the accounts found by an earlier retrieve step and lets the user reset one account's
 * password or log in with it. The constructor stores the retrieve type in ManagerStateHelper and
 * keeps the JumpBuilder. initView creates the list adapter, and initData fills the header from the
 * masked mobile and feeds the builder's account list to the adapter. The adapter calls back
 * onResetPwdClick or onLoginClick with the chosen entry, and each one forwards the builder and
 * that entry to QueryAccountResultP.
 */
package com.q1.sdk.user.ui.retrieveaccount;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.RetrieveAccountAdapter;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.helper.ManagerStateHelper;
import com.q1.sdk.user.presenter.QueryAccountResultP;
import com.q1.sdk.user.ui.retrieveaccount.strategy.RetrieveStrategySign;

import java.util.HashMap;

public class QueryAccountResultDialog extends BaseMvpDialog implements RetrieveAccountAdapter.OnItemClickListener {

    private RetrieveAccountAdapter accountAdapter;

    /**
     * Passed to the presenter on both actions; onLoginClick changes its captcha type in place.
     */
    private final JumpBuilder jumpBuilder;

    private TextView mNameTv;

    public QueryAccountResultDialog(RetrieveTypeEnum retrieveTypeEnum, JumpBuilder jumpBuilder) {
        ManagerStateHelper.getInstance().setRetrieveTypeEnum(retrieveTypeEnum);
        this.jumpBuilder = jumpBuilder;
    }

    @Override
    public String getPageId() {
        return "SS";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_query_account_result;
    }

    @Override
    public QueryAccountResultP initInject() {
        return new QueryAccountResultP();
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_query_account_result);
        mTitleViewHelp.shouldShowBack(true);

        Q1Logger.report(ReportConstants.SHOW_SEARCH_ACCOUNT_UI, null, getTag());

        mNameTv = (TextView) findViewById(R.id.tv_name);
        ListView listView = (ListView) findViewById(R.id.listview);
        accountAdapter = new RetrieveAccountAdapter(getContext());
        listView.setAdapter(accountAdapter);
    }

    @Override
    public void initData() {
        RetrieveStrategySign strategySign = new RetrieveStrategySign();
        // Uses mNameTv and accountAdapter from initView, so initView must have run before this.
        strategySign.initQueryAccountResultView(mNameTv, StringUtil.getStarMobile(jumpBuilder.getMobile()));
        accountAdapter.setData(jumpBuilder.getAccountList());
        // The listener is set after the data, and it routes both row actions back to this dialog.
        accountAdapter.setListener(this);
    }

    @Override
    public void onResetPwdClick(View view, RetrieveAccountEntity retrieveAccountEntity) {
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        Q1Logger.report(ReportConstants.SEARCH_ACCOUNT_CLICK_RESET_PWD, null, getTag());
        ((QueryAccountResultP) mPresenter).resetPwd(jumpBuilder, retrieveAccountEntity);
    }

    @Override
    public void onLoginClick(View view, RetrieveAccountEntity retrieveAccountEntity) {
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        // Reports the chosen account's user name and user ID without masking.
        map.put(ReportConstants.ACCOUNT, retrieveAccountEntity.getUserName());
        map.put(ReportConstants.USERID, retrieveAccountEntity.getUserID());
        Q1Logger.report(ReportConstants.SEARCH_ACCOUNT_CLICK_LOGIN, map, getTag());

        // Sets type 7 on the same builder object before login. The value stays on it, so a later
        // reset from this dialog passes the builder with type 7 still set.
        jumpBuilder.setCaptchaType(7);
        ((QueryAccountResultP) mPresenter).login(jumpBuilder, retrieveAccountEntity);
    }
}
