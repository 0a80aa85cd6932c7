/*
 * Collects a new password for the account carried in a JumpBuilder and hands it to
 * AccountResetPassP. The builder arrives at construction and is never replaced. initView wires the
 * password field and the submit button, and initData runs the RetrieveStrategySign setup for this
 * page. A submit click first reports the mobile, captcha and account, then passes the builder and
 * the typed text to the presenter's setPwd.
 */
package com.q1.sdk.user.ui.retrieveaccount;

import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.presenter.AccountResetPassP;
import com.q1.sdk.user.ui.retrieveaccount.strategy.RetrieveStrategySign;
import com.q1.sdk.user.ui.weight.PasswordEditText;

import java.util.HashMap;

public class AccountResetPassDialog extends BaseMvpDialog implements View.OnClickListener {

    private PasswordEditText mPassEdit;
    /**
     * Carries the mobile, captcha and account from the earlier step; it is read on each submit and
     * passed on unchanged.
     */
    private final JumpBuilder jumpBuilder;

    public AccountResetPassDialog(JumpBuilder jumpBuilder) {
        this.jumpBuilder = jumpBuilder;
        // Logs the whole builder through its toString, so a null jumpBuilder throws here, inside
        // the constructor.
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "AccountResetPassDialog " + jumpBuilder.toString());
    }

    @Override
    public String getPageId() {
        return "FC";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_reset_account_pwd;
    }

    @Override
    public AccountResetPassP initInject() {
        return new AccountResetPassP();
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_reset_password);
        mTitleViewHelp.shouldShowBack(true);
        mPassEdit = (PasswordEditText) findViewById(R.id.edit_pass);
        mPassEdit.setToggleTransformationMethod();
        mPassEdit.setHint(ResUtils.getString(R.string.q1_update_old_pass_tip));
        findViewById(R.id.btn_commit_bc_fc02).setOnClickListener(this);
    }

    @Override
    public void initData() {
        RetrieveStrategySign strategySign = new RetrieveStrategySign();
        // A fresh RetrieveStrategySign is made for this call and is not kept afterwards.
        strategySign.initAccountResetPass();
    }

    @Override
    public void onClick(View v) {
        // Clicks that AntiShakeUtils rejects return before any report or password request.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        if (v.getId() == R.id.btn_commit_bc_fc02) {
            HashMap<String, Object> map = new HashMap<>();
            // Only the mobile goes through getStarMobile before reporting; the captcha and account
            // are reported as they are.
            map.put(ReportConstants.MOBILE, StringUtil.getStarMobile(jumpBuilder.getMobile()));
            map.put(ReportConstants.CAPTCHA, jumpBuilder.getCaptcha());
            map.put(ReportConstants.ACCOUNT, jumpBuilder.getAccount());
            Q1Logger.report(ReportConstants.CHECK_CAPTCHA_PWD_CLICK_SUBMIT, map, getTag());
            ((AccountResetPassP) mPresenter).setPwd(jumpBuilder, mPassEdit.getText());
        }
    }
}
