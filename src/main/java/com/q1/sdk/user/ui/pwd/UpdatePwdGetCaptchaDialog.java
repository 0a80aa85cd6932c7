/*
 * Shows the step of changing a password through the account's bound phone, where the user enters a
 * captcha sent to that phone. initView sets up the title, the captcha input and the confirm
 * button, and reports the page view. initData reads fields assigned in initView, so initView must
 * run first. initData subscribes to tip updates on the bus and asks the presenter for a captcha
 * when the field is empty. Both the get-code tap and the confirm tap read the user name from the
 * cached UserRepository and hand the real work to the presenter.
 */
package com.q1.sdk.user.ui.pwd;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.entity.CaptchaEngineBean;
import com.q1.sdk.user.presenter.UpdatePwdGetCaptchaP;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.weight.CaptchaEditText;

import java.util.HashMap;

public class UpdatePwdGetCaptchaDialog extends BaseMvpDialog<UpdatePwdGetCaptchaP> implements View.OnClickListener {

    private CaptchaEditText mCaptchaEditText;
    private TextView mTipTv;


    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_phone_captcha_pwd;
    }

    @Override
    public String getPageId() {
        return "PC";
    }

    @Override
    public void initData() {
        // The observer is bound to this dialog's lifecycle, so LiveData stops delivering tip
        // updates once the dialog is destroyed. Each update replaces both the tip text and its
        // colour.
        LiveDataBus.get().with(BusConstant.UpdatePwdGetCaptcha.updateTipTvSend, CaptchaEngineBean.class).observe(this, new Observer<CaptchaEngineBean>() {
            @Override
            public void onChanged(CaptchaEngineBean captchaEngineBean) {
                // getTipTextResColor holds a colour resource id, not a colour value, so it is
                // resolved through ContextCompat against the current context.
                mTipTv.setTextColor(ContextCompat.getColor(getContext(), captchaEngineBean.getTipTextResColor()));
                mTipTv.setText(captchaEngineBean.getTipText());
            }
        });
        // Request a captcha automatically when none has been entered yet
        if (TextUtils.isEmpty(mCaptchaEditText.getText())) {
            // The account comes from cached user info rather than from input, because the captcha
            // goes to the phone bound to the logged-in account.
            String userName = CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserName();
            mPresenter.getSendCaptcha(userName);
        }
    }

    @Override
    public UpdatePwdGetCaptchaP initInject() {
        return new UpdatePwdGetCaptchaP();
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_update_pass);
        mTitleViewHelp.shouldShowBack(true);
        mTitleViewHelp.shouldShowClose(false);

        //通过绑定手机号修改密码界面显示
        Q1Logger.report(ReportConstants.SHOW_CHANGE_PWD_WITH_BIND_PHONE_UI, null, getTag());

        mCaptchaEditText = findViewById(R.id.captcha_edit_text);
        mTipTv = findViewById(R.id.tv_tip);

        // Only the confirm button is routed to onClick; the get-code button is handled by the
        // watcher below.
        findViewById(R.id.btn_confirm_bc_pc03).setOnClickListener(this);


        mCaptchaEditText.addTextChangedListener(new CaptchaEditText.OnEditTextWatcher() {

            @Override
            public String clickGetCodeReportAction() {
                // The widget asks for this action string when its get-code button is tapped.
                return "pc02";
            }

            @Override
            public void onGetCodeClick(View obj) {
                // The super call keeps the watcher's default get-code behaviour before the click
                // is reported and a captcha is requested.
                super.onGetCodeClick(obj);
                String userName = CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserName();
                HashMap<String, Object> extra = new HashMap<>();
                extra.put(ReportConstants.ACCOUNT, userName);
                Q1Logger.report(ReportConstants.CHANGE_PWD_WITH_BIND_PHONE_CLICK_GET_CAPTCHA, extra, UpdatePwdGetCaptchaDialog.this.getTag());
                mPresenter.getSendCaptcha(userName);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Repeated taps inside the anti-shake window are dropped, so one tap sends only one check
        // request.
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        if (view.getId() == R.id.btn_confirm_bc_pc03) {
            //通过绑定手机号修改密码点击提交按钮
            String userName = CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserName();
            HashMap<String, Object> extra = new HashMap<>();
            extra.put(ReportConstants.ACCOUNT, userName);
            // The report records the captcha exactly as typed, next to the account.
            extra.put(ReportConstants.CAPTCHA, mCaptchaEditText.getText());
            Q1Logger.report(ReportConstants.CHANGE_PWD_WITH_BIND_PHONE_CLICK_CONFIRM, extra, getTag());
            // The text goes to the presenter unchecked, so an empty field is still sent for
            // verification.
            mPresenter.reqCheckCaptcha(userName, mCaptchaEditText.getText());
        }
    }
}
