/*
 * Shows a set-login-password dialog with a password field, a submit button and an optional "think
 * again" skip. initView wires the views and checks the password through PasswordUseCase whenever
 * the field loses focus. initData then hides or shows the skip according to ConfigUseCase's
 * set-password hint state. Submit hands the raw text to the SettingPassP presenter, and skip
 * delegates to UpgradeStrategySign.doSetPwdNextTime.
 */
package com.q1.sdk.user.ui.pwd;

import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.presenter.SettingPassP;
import com.q1.sdk.user.ui.pwd.strategy.UpgradeStrategySign;
import com.q1.sdk.user.ui.weight.PasswordEditText;
import com.q1.sdk.user.usecase.PasswordUseCase;

public class SettingPassDialog extends BaseMvpDialog implements View.OnClickListener {

    private PasswordEditText mPassEdit;
    private TextView mNextTv;

    @Override
    public void initData() {
        //设置密码提示状态为3时隐藏我再想想按钮，否则显示
        ConfigUseCase useCase = CacheFactory.obtainUseCase(ConfigUseCase.class);
        int setPasswordState = useCase.getSetPasswordHint();
        // Relies on initView having found mNextTv; any state other than exactly 3 leaves the skip
        // visible.
        if (3 == setPasswordState) {
            mNextTv.setVisibility(View.GONE);
        } else {
            mNextTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public SettingPassP initInject() {
        return new SettingPassP();
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_set_login_password);
        //不显示返回按钮
        mTitleViewHelp.shouldShowBack(false);
        Q1Logger.report(ReportConstants.SHOW_SET_PW_UI, null, getTag());
        mPassEdit = findViewById(R.id.edit_pass);
        mNextTv = findViewById(R.id.tv_next_setpass_bc_sp03);
        mPassEdit.setToggleTransformationMethod();
        mPassEdit.setHint(ResUtils.getString(R.string.q1_pass_tip));
        findViewById(R.id.btn_commit_bc_sp02).setOnClickListener(this);
        mNextTv.setOnClickListener(this);

        mPassEdit.setMyOnFocusChangeListene(new PasswordEditText.MyOnFocusChangeListener() {
            @Override
            public void setMyOnFocusChangeListener(boolean isFocused) {
                // The check runs only when focus leaves the field and uses the LOGIN toast module.
                // Its result is not kept, and submit sends the text to the presenter regardless of
                // it.
                if (!isFocused) {
                    CacheFactory.obtainUseCase(PasswordUseCase.class).checkPwd(mPassEdit.getText(), ToastCode.CodeModule.LOGIN);
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_set_pwd;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Submit passes the raw password text to the presenter, with no check of its own in this
        // handler.
        if (id == R.id.btn_commit_bc_sp02) {
            Q1Logger.report(ReportConstants.SETTING_PW_CLICK_SUBMIT, null, getTag());
            ((SettingPassP) mPresenter).setPwd(mPassEdit.getText());
        } else if (id == R.id.tv_next_setpass_bc_sp03) {
            //我再想想点击
            Q1Logger.report(ReportConstants.SETTING_PW_NEXT_TIME, null, getTag());
            // A fresh UpgradeStrategySign is created on each skip tap, so no strategy state is
            // held on the dialog.
            new UpgradeStrategySign().doSetPwdNextTime();
        }
    }

    @Override
    public String getPageId() {
        // Page id SP, matching the sp suffixes of the view ids.
        return "SP";
    }
}
