/*
 * Second step of binding a visitor account by SMS code. It shows a tip naming the mobile number
 * and starts the code countdown as soon as the view is built. The user can ask for a new code and
 * then submit the typed code. Both the resend request and the bind request go through
 * BindByCaptchaP with the account, while the mobile appears only in the tip and in the bind
 * report.
 */
package com.q1.sdk.user.ui.visitor;

import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.R;
import com.q1.sdk.user.presenter.BindByCaptchaP;
import com.q1.sdk.user.ui.weight.CaptchaEditText;

import java.util.HashMap;

public class BindByCaptchaDialog extends BaseMvpDialog implements View.OnClickListener {
    private CaptchaEditText mCaptchaEditText;
    private final String mMobile;
    private final String mAccount;
    //本页面点击获取验证码按键操作汇报
    private static final String getCodeBtnReportkey = "uc02";

    public BindByCaptchaDialog(String mobile, String account) {
        this.mMobile = mobile;
        this.mAccount = account;

    }


    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_guest_binding_verify_captcha;
    }

    @Override
    public String getPageId() {
        return "UC";
    }

    @Override
    public BindByCaptchaP initInject() {
        return new BindByCaptchaP();
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_bind_account);
        Q1Logger.report(ReportConstants.SHOW_BIND_ACCOUNT_CAPTCHA_UI, null, getTag());
        mCaptchaEditText = findViewById(R.id.captcha_edit_text);
        TextView tvTip = findViewById(R.id.tv_tip);
        // The mobile fills the placeholder of the resource string, then the text is passed through
        // StringUtil.setTextColor with the application context taken from ContextRepository.
        String sendMsg = String.format(ResUtils.getString(R.string.q1_send_phone_verification_information), mMobile);
        tvTip.setText(StringUtil.setTextColor(CacheFactory.obtainRepository(ContextRepository.class)
                        .getApplicationContext(),
                sendMsg));
        // The countdown begins when the dialog opens, before any get-code click.
        mCaptchaEditText.startCountDown();
        findViewById(R.id.btn_phone_binder_bc_uc03).setOnClickListener(this);
    }

    @Override
    public void initData() {
        mCaptchaEditText.addTextChangedListener(new CaptchaEditText.OnEditTextWatcher() {
            @Override
            public String clickGetCodeReportAction() {
                return getCodeBtnReportkey;
            }

            @Override
            public void onGetCodeClick(View v) {
                // Runs the watcher's default handling first, then reports the click and asks the
                // presenter for a new code for the account, not for the mobile.
                super.onGetCodeClick(v);
                Q1Logger.report(ReportConstants.BIND_ACCOUNT_CAPTCHA_CLICK_CAPTCHA, null, BindByCaptchaDialog.this.getTag());
                ((BindByCaptchaP) mPresenter).getSendCaptcha(mAccount, 3);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The report puts the mobile under ACCOUNT along with the raw typed code, while the bind
        // call sends the account and the same code.
        if (v.getId() == R.id.btn_phone_binder_bc_uc03) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(ReportConstants.ACCOUNT, mMobile);
            params.put(ReportConstants.CAPTCHA, mCaptchaEditText.getText());
            Q1Logger.report(ReportConstants.BIND_ACCOUNT_CAPTCHA_CLICK_IND, params, getTag());
            ((BindByCaptchaP) mPresenter).bindAccount(mAccount, mCaptchaEditText.getText());
        }
    }

}
