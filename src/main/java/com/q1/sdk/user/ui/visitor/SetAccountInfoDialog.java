/*
 * Final step, where the user sets an account name and password, carrying along the captcha passed
 * in by the previous step. When the username field loses focus, the dialog asks the presenter
 * whether that name already exists. The confirm button reports the attempt and then submits the
 * name, password and captcha together to SetAccountInfoP.
 */
package com.q1.sdk.user.ui.visitor;

import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.R;
import com.q1.sdk.user.presenter.SetAccountInfoP;
import com.q1.sdk.user.ui.weight.PasswordEditText;
import com.q1.sdk.utils.MatcherUtils;

import java.util.HashMap;

public class SetAccountInfoDialog extends BaseMvpDialog implements View.OnClickListener {

    private LineEditText mEditUserName;
    private PasswordEditText mEditPassword;
    /**
     * Captcha from the earlier step, sent unchanged with both the report and the setAccount call.
     */
    private String captcha;

    public SetAccountInfoDialog(String captcha) {
        this.captcha = captcha;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_set_account;
    }

    @Override
    public String getPageId() {
        return "SI";
    }

    @Override
    public SetAccountInfoP initInject() {
        return new SetAccountInfoP();
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_set_account_info);
        Q1Logger.report(ReportConstants.SHOW_SET_ACCOUNT_UI, null, getTag());
        mEditUserName = findViewById(R.id.edit_username);
        mEditPassword = findViewById(R.id.edit_password);
        mEditPassword.setHint(ResUtils.getString(R.string.q1_password_hint));
        mEditPassword.setToggleTransformationMethod();
        findViewById(R.id.btn_confirm_bc_si02).setOnClickListener(this);
    }

    @Override
    public void initData() {
        mEditUserName.setMyOnFocusChangeListene(new LineEditText.MyOnFocusChangeListener() {
            @Override
            public void setMyOnFocusChangeListener(boolean isFocus) {
                // Runs only on focus loss, and even an empty name is passed to the presenter.
                if (!isFocus)
                    ((SetAccountInfoP) mPresenter).checkUserNameExist(mEditUserName.getText());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm_bc_si02) {
            String mobile = mEditUserName.getText();
            // A name accepted by MatcherUtils.isNumber11 is masked with StringUtil.getStarMobile
            // for the report only. The presenter still receives the unmasked text, read again from
            // the field.
            if (MatcherUtils.isNumber11(mobile)) {
                mobile = StringUtil.getStarMobile(mobile);
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put(ReportConstants.ACCOUNT, mobile);
            params.put(ReportConstants.CAPTCHA, captcha);
            Q1Logger.report(ReportConstants.SET_ACCOUNT_CLICK_CONFIRM, params, getTag());
            ((SetAccountInfoP) mPresenter).setAccount(mEditUserName.getText(), mEditPassword.getText(), captcha);
        }
    }
}
