/*
 * Lists the accounts found for a phone number and lets the user log in to one. Construction sets
 * the retrieve type in the shared ManagerStateHelper singleton to PHONE_LOGIN_FROM_CAPTCHA.
 * initView releases the captcha verify dialog and attaches an adapter to the list. initData fills
 * the header with the masked mobile and the list with the builder's accounts. Tapping an account's
 * login reports the choice, sets captchaType 1 on the builder, and asks the presenter to log in.
 */
package com.q1.sdk.user.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.PhoneAccountAdapter;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.helper.ManagerStateHelper;
import com.q1.sdk.user.presenter.QueryAccountByPhoneResultP;
import com.q1.sdk.user.ui.retrieveaccount.RetrieveTypeEnum;
import com.q1.sdk.user.ui.retrieveaccount.strategy.RetrieveStrategySign;
import com.q1.sdk.utils.MatcherUtils;

import java.util.HashMap;

/**
 * @Desc: 通过手机查询账号列表
 */

public class QueryAccountByPhoneResultDialog extends BaseMvpDialog implements PhoneAccountAdapter.OnItemClickListener {
    private PhoneAccountAdapter accountAdapter;
    private TextView mNameTv;
    private final JumpBuilder jumpBuilder;

    /**
     * The shared retrieve type is set when the dialog object is created, before any view exists.
     */
    public QueryAccountByPhoneResultDialog(JumpBuilder jumpBuilder) {
        ManagerStateHelper.getInstance().setRetrieveTypeEnum(RetrieveTypeEnum.PHONE_LOGIN_FROM_CAPTCHA);
        this.jumpBuilder = jumpBuilder;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_query_account_result;
    }

    @Override
    public String getPageId() {
        return "PL";
    }

    @Override
    public QueryAccountByPhoneResultP initInject() {
        return new QueryAccountByPhoneResultP();
    }

    @Override
    public void initView() {
        // Releases the captcha verify dialog when this result list builds its views.
        UIManager.getInstance().release(LoginUIWindow.CaptchaVerifyDialog);
        mTitleViewHelp.title(R.string.q1_query_account_result);
        mTitleViewHelp.shouldShowBack(true);
        Q1Logger.report("showPhoneLoginListUI", null, getTag());
        mNameTv = (TextView) findViewById(R.id.tv_name);
        ListView listview = (ListView) findViewById(R.id.listview);
        accountAdapter = new PhoneAccountAdapter(getContext());
        listview.setAdapter(accountAdapter);
    }

    @Override
    public void initData() {
        RetrieveStrategySign strategySign = new RetrieveStrategySign();
        // The header gets the mobile masked by getStarMobile, never the raw number.
        strategySign.initQueryAccountResultView(mNameTv, StringUtil.getStarMobile(jumpBuilder.getMobile()));
        // Depends on initView having already created accountAdapter. The adapter calls back
        // onLoginClick on this dialog.
        accountAdapter.setData(jumpBuilder.getAccountList());
        accountAdapter.setListener(this);
        reportLoginTraceEvent(EventStreamEnum.Login.PLShowSuc);
    }

    @Override
    public void onLoginClick(View view, RetrieveAccountEntity item) {
        // AntiShakeUtils rejects rapid repeat clicks on the same view, and a rejected click does
        // nothing.
        if (AntiShakeUtils.isInvalidClick(view)) return;
        // Adds the UI action "PL02", the page id "PL" plus "02".
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(getPageId() + "02");
        String accountName = item.getUserName();
        // A username that isMatcherUtils.isNumber11 accepts is masked like a phone number before
        // reporting. Other names are reported unchanged.
        if (MatcherUtils.isNumber11(accountName)) {
            accountName = StringUtil.getStarMobile(item.getUserName());
        }
        HashMap<String, Object> reportParams = new HashMap<>();
        reportParams.put(ReportConstants.ACCOUNT, accountName);
        reportParams.put(ReportConstants.USERID, item.getUserID());
        // The report carries the account name, the user id and the captcha from the builder.
        reportParams.put(ReportConstants.CAPTCHA, jumpBuilder.getCaptcha());
        Q1Logger.report("phoneLoginListUIClickLogin", reportParams, getTag());
        // This sets captchaType 1 on the same builder passed in at construction, so the change
        // remains on that object after login is called.
        jumpBuilder.setCaptchaType(1);
        ((QueryAccountByPhoneResultP) mPresenter).login(jumpBuilder, item);
    }

    /**
     * Wraps the enum constant's name in an EventStatusEntity for the trace reporter.
     */
    private void reportLoginTraceEvent(EventStreamEnum.Login login) {
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(login.name()));
    }

}
