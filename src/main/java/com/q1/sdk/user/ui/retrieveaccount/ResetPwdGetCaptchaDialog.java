/*
 * Shows the password-reset step where the user enters a captcha sent to the mobile held in the
 * given JumpBuilder. Construction marks the shared ManagerStateHelper retrieve type as
 * captcha-based. initData asks the presenter for that mobile's account list and subscribes to a
 * bus channel whose strings become the tip text. Tapping get-code repeats the account-list
 * request, and confirm passes the entered captcha and the builder to the presenter's
 * queryAccountList.
 */
package com.q1.sdk.user.ui.retrieveaccount;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.R;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.helper.ManagerStateHelper;
import com.q1.sdk.user.presenter.ResetPwdGetCaptchaP;
import com.q1.sdk.user.ui.weight.CaptchaEditText;

import java.util.HashMap;

public class ResetPwdGetCaptchaDialog extends BaseMvpDialog<ResetPwdGetCaptchaP> implements View.OnClickListener {
    private CaptchaEditText mCaptchaEditText;
    private TextView mTipTv;
    /**
     * Must be non-null, because the constructor, initData, the get-code handler and confirm all
     * read it.
     */
    private final JumpBuilder updatePwdBuilder;

    public ResetPwdGetCaptchaDialog(JumpBuilder updatePwdBuilder) {
        // Sets the shared singleton's retrieve type to captcha before any view or presenter call
        // runs.
        ManagerStateHelper.getInstance().setRetrieveTypeEnum(RetrieveTypeEnum.RETRIEVE_FROM_CAPTCHA);
        this.updatePwdBuilder = updatePwdBuilder;
        // Calling toString here throws if the builder is null, so a null builder fails at
        // construction.
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "ResetPwdCaptchaDialog " + updatePwdBuilder.toString());
    }

    private void setTipText(String tip) {
        // Resets the tip to the common text color on every update, then sets text styled by
        // StringUtil.setTextColor with the application context.
        mTipTv.setTextColor(ContextCompat.getColor(getContext(),R.color.color_text_common));
        mTipTv.setText(StringUtil.setTextColor(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext(), tip));
    }

    @Override
    public int getLayoutResId() {
        return com.q1.sdk.user.R.layout.q1_user_dialog_phone_captcha_reset_pwd;
    }

    @Override
    public String getPageId() {
        return "RG";
    }

    @Override
    public void initData() {
        mPresenter.getAccountList(updatePwdBuilder.getMobile());
        // The dialog is the lifecycle owner, so strings posted on this channel reach setTipText
        // only while the dialog is active, and the subscription ends when the dialog is destroyed.
        LiveDataBus.get().with(BusConstant.ResetPwdGetCaptcha.updateTipTvSend, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                setTipText(s);
            }
        });
    }

    @Override
    public ResetPwdGetCaptchaP initInject() {
        return new ResetPwdGetCaptchaP();
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(com.q1.sdk.user.R.string.q1_retrieve_password);
        mTitleViewHelp.shouldShowBack(true);
        mTitleViewHelp.shouldShowClose(false);
        Q1Logger.report(ReportConstants.SHOW_PASTDUE_CAPTCHA_PWD_UI, null, getTag());
        mCaptchaEditText = (CaptchaEditText) findViewById(com.q1.sdk.user.R.id.captcha_edit_text);
        mTipTv = (TextView) findViewById(com.q1.sdk.user.R.id.tv_tip);
        mCaptchaEditText.addTextChangedListener(new CaptchaEditText.OnEditTextWatcher() {
            @Override
            public String clickGetCodeReportAction() {
                return "rg02";
            }


            @Override
            public void onGetCodeClick(View v) {
                // Runs the base watcher's get-code handling first, then reports the click and
                // requests the account list again for the same mobile.
                super.onGetCodeClick(v);
                Q1Logger.report(ReportConstants.PASTDUE_CAPTCHA_PWD_CLICK_GET_CAPTCHA, null, ResetPwdGetCaptchaDialog.this.getTag());
                mPresenter.getAccountList(updatePwdBuilder.getMobile());
            }
        });
        findViewById(com.q1.sdk.user.R.id.btn_confirm_bc_rg03).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that AntiShakeUtils rejects, so a rapid double tap does not send two
        // reports and two queries.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        int id = v.getId();
        if(id == com.q1.sdk.user.R.id.btn_confirm_bc_rg03){
            HashMap<String,Object> map = new HashMap<>();
            map.put(ReportConstants.ACCOUNT, updatePwdBuilder.getAccount());
            map.put(ReportConstants.CAPTCHA, mCaptchaEditText.getText().trim());
            Q1Logger.report(ReportConstants.PASTDUE_CAPTCHA_PWD_CLICK_CONFIRM, map, getTag());
            // Hands the captcha text and the whole JumpBuilder to the presenter's account query.
            mPresenter.queryAccountList(mCaptchaEditText.getText(),updatePwdBuilder);
        }
    }
}
