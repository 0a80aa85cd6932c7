/*
 * Lets the user choose a new password and sends it to ResetPassP.changePassword together with the
 * account and captcha fixed at construction. When the password field loses focus,
 * PasswordUseCase.checkPwd validates it. The commit button triggers the change after a report
 * event.
 */
package com.q1.sdk.user.ui.pwd;

import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.presenter.ResetPassP;
import com.q1.sdk.user.ui.weight.PasswordEditText;
import com.q1.sdk.user.usecase.PasswordUseCase;

/**
 * 重置密码弹框
 */
public class ResetPassDialog extends BaseMvpDialog implements View.OnClickListener {

    /**
     * The account and captcha are kept exactly as given and are read only by changePassword in
     * onClick.
     */
    private final String mAccount;
    private final String mCaptcha;

    private PasswordEditText mPassEdit;

    public ResetPassDialog(String account, String captcha) {
        mAccount = account;
        mCaptcha = captcha;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_reset_pwd;
    }

    @Override
    public ResetPassP initInject() {
        return new ResetPassP();
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_reset_password);
        mTitleViewHelp.shouldShowBack(true);
        Q1Logger.report(ReportConstants.SHOW_RESTPWD_UI, null, getTag());

        mPassEdit = (PasswordEditText) findViewById(R.id.edit_pass);
        mPassEdit.setHint(ResUtils.getString(R.string.q1_pass_tip));
        mPassEdit.setToggleTransformationMethod();

        findViewById(R.id.btn_commit_bc_fs02).setOnClickListener(this);

        // The check runs on focus loss, with ToastCode.CodeModule.LOGIN as the module; onClick
        // itself does not call it before committing.
        mPassEdit.setMyOnFocusChangeListene(hasFocus -> {
            if (!hasFocus) {
                CacheFactory.obtainUseCase(PasswordUseCase.class).checkPwd(mPassEdit.getText(), ToastCode.CodeModule.LOGIN);
            }
        });
    }

    @Override
    public void initData() {
        //Nothing to do
    }

    @Override
    public String getPageId() {
        return "FS";
    }

    @Override
    public void onClick(View view) {
        // Only clicks from the commit button act; any other view passed here is ignored.
        int id = view.getId();
        if (id == R.id.btn_commit_bc_fs02) {
            Q1Logger.report(ReportConstants.RESTPWD_CLICK_CONFIRM, null, getTag());
            ((ResetPassP) mPresenter).changePassword(mAccount, mPassEdit.getText(), mCaptcha);
        }
    }
}
