/*
 * Shows a retrieve-password dialog where the user enters a phone number or account, requests a
 * captcha and confirms. Each action is reported to Q1Logger and handed to a RetrievePassP
 * presenter. The constructor stores the account, and initView looks up the views, prefills the
 * phone field with that account and wires the confirm and help buttons. initData then attaches the
 * get-code watcher to the captcha field, so initView must run before initData. The dialog only
 * gathers the two inputs; captcha sending and the password lookup are left to the presenter.
 */
package com.q1.sdk.user.ui.pwd;

import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.presenter.RetrievePassP;
import com.q1.sdk.user.ui.weight.CaptchaEditText;
import com.q1.sdk.utils.MatcherUtils;

import java.util.HashMap;

public class RetrievePassDialog extends BaseMvpDialog implements View.OnClickListener {
    /**
     * Account given at construction; it is used only to prefill the phone field in initView.
     */
    private final String mAccount;
    private CaptchaEditText mCaptchaEditText;
    private LineEditText mPhoneEdit;

    public RetrievePassDialog(String account) {
        this.mAccount = account;
        Q1LogUtils.d(Q1Tag.Q1_LOGIN,"mAccount:"+ account);
    }

    @Override
    public void initData() {
        // Relies on initView having already looked up mCaptchaEditText and mPhoneEdit, or this
        // call and the watcher would hit null fields.
        mCaptchaEditText.addTextChangedListener(new CaptchaEditText.OnEditTextWatcher() {
            @Override
            public void onGetCodeClick(View view) {
                super.onGetCodeClick(view);
                String mobile = mPhoneEdit.getText();
                // Only text that MatcherUtils.isNumber11 accepts is masked before reporting, so a
                // full phone number is reported starred while other account text is reported as
                // typed; the presenter still receives the unmasked text.
                if(MatcherUtils.isNumber11(mobile)){
                    mobile = StringUtil.getStarMobile(mobile);
                }
                HashMap<String, Object> args = new HashMap<>();
                args.put(ReportConstants.ACCOUNT,mobile);
                //请求验证码按钮点击
                Q1Logger.report(ReportConstants.FINDPW_CLICK_GETCAPTCHA, args, RetrievePassDialog.this.getTag());
               ((RetrievePassP)mPresenter).getSendCaptcha(mPhoneEdit.getText());

            }

            @Override
            public String clickGetCodeReportAction() {
                // Action code for the get-code click report, the same fv03 suffix as the confirm
                // button's id.
                return "fv03";
            }
        });
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_retrieve_password);
        mTitleViewHelp.shouldShowBack(true);

        //忘记密码界面的显示
        Q1Logger.report(ReportConstants.SHOW_FORGOT_PASSWORD_UI,null, getTag());

        mPhoneEdit = findViewById(R.id.edit_phone);
        mCaptchaEditText = findViewById(R.id.captcha_edit_text);

        //预填写账号数据
        mPhoneEdit.setText(mAccount);
        //将光标移至文字末尾
        mPhoneEdit.getEditText().setSelection(mPhoneEdit.getText().length());

        findViewById(R.id.btn_phone_login_bc_fv03).setOnClickListener(this);

        findViewById(R.id.tv_problem_bc_fv04).setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_retrieve_pwd;
    }

    @Override
    public RetrievePassP initInject() {
        return new RetrievePassP();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The debounce check comes first, so a repeated tap that AntiShakeUtils rejects sends no
        // report and reaches neither branch.
        if (AntiShakeUtils.isInvalidClick(v)) return;
        // Confirm passes the raw phone text and captcha text straight to the presenter, with no
        // local validation in this dialog.
        if (id == R.id.btn_phone_login_bc_fv03) {
            Q1Logger.report(ReportConstants.FINDPW_CLICK_CONFIRM,null, getTag());
            ((RetrievePassP) mPresenter).findPassword(mPhoneEdit.getText(),mCaptchaEditText.getText());

        }else if (id == R.id.tv_problem_bc_fv04) {
            //遇到问题按钮点击
            Q1Logger.report(ReportConstants.FINDPW_CLICK_NEED_HELP,null, getTag());
            // Help opens the EncounterProblemsDialog window through the shared UIManager.
            UIManager.getInstance().show(LoginUIWindow.EncounterProblemsDialog);
        }
    }

    @Override
    public String getPageId() {
        // Page id FV, the prefix seen in the fv03 and fv04 view ids.
        return "FV";
    }
}
