/*
 * Shows a form where the user enters a phone number and a captcha, then hands both to the
 * OldPassBindPhoneP presenter created by initInject. initView wires the flow. The captcha widget's
 * get-code callback sends the typed number to the presenter's getCaptcha. Leaving the number field
 * runs PhoneUseCase.checkPhone on it. The bind button goes through onClick to bingMobile with the
 * number and the captcha. Each of these user actions first sends a report event carrying the
 * number as returned by StringUtil.getStarMobile.
 */
package com.q1.sdk.user.ui.pwd;

import android.text.InputType;
import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.R;
import com.q1.sdk.user.presenter.OldPassBindPhoneP;
import com.q1.sdk.user.ui.weight.CaptchaEditText;
import com.q1.sdk.user.usecase.PhoneUseCase;

import java.util.HashMap;

public class OldPassBindPhoneDialog extends BaseMvpDialog implements View.OnClickListener {

    /**
     * 输入手机号文本
     */
    private LineEditText mPhoneEdit;

    /**
     * Captcha input with its own get-code control; its text is read only in onClick, when the bind
     * button is pressed.
     */
    private CaptchaEditText mCaptchaEditText;

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_pwd_bind_phone;
    }

    @Override
    public OldPassBindPhoneP initInject() {
        return new OldPassBindPhoneP();
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_security_upgrade);
        mTitleViewHelp.shouldShowBack(true);
        Q1Logger.report(ReportConstants.SHOW_BIND_PHONE_UI, null, getTag());

        mPhoneEdit = (LineEditText) findViewById(R.id.edit_phone);
        // Sets the phone field's input type to TYPE_CLASS_NUMBER, so a numeric keyboard is used.
        mPhoneEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        mCaptchaEditText = (CaptchaEditText) findViewById(R.id.captcha_edit_text);
        mCaptchaEditText.addTextChangedListener(new CaptchaEditText.OnEditTextWatcher() {
            @Override
            public void onGetCodeClick(View view) {
                HashMap<String, Object> map = new HashMap<>();
                // The report gets the number after StringUtil.getStarMobile, while the presenter
                // call below receives the raw field text.
                map.put(ReportConstants.MOBILE, StringUtil.getStarMobile(mPhoneEdit.getText()));
                Q1Logger.report(ReportConstants.BIND_PHONE_CLICK_GET_CAPTCHA, map, getTag());
                ((OldPassBindPhoneP) mPresenter).getCaptcha(mPhoneEdit.getText());
            }

            @Override
            public String clickGetCodeReportAction() {
                // Returns no action name; the get-code click is reported in onGetCodeClick above.
                return null;
            }
        });

        findViewById(R.id.btn_bind).setOnClickListener(this);

        // Validation runs once when focus leaves the field, not on each keystroke, and passes
        // ToastCode.CodeModule.LOGIN as the module.
        mPhoneEdit.setMyOnFocusChangeListene(hasFocus -> {
            if (!hasFocus) {
                CacheFactory.obtainUseCase(PhoneUseCase.class).checkPhone(mPhoneEdit.getText(), ToastCode.CodeModule.LOGIN);
            }
        });
    }

    @Override
    public void initData() {
        //Nothing to do
    }

    @Override
    public String getPageId() {
        // Gives no page id, while the other dialogs here return a short code.
        return null;
    }

    @Override
    public void onClick(View view) {
        // Taps that AntiShakeUtils treats as invalid return early, before any report or presenter
        // call.
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        if (view.getId() == R.id.btn_bind) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(ReportConstants.MOBILE, StringUtil.getStarMobile(mPhoneEdit.getText()));
            map.put(ReportConstants.CAPTCHA, mCaptchaEditText.getText());
            Q1Logger.report(ReportConstants.BIND_PHONE_CLICK_CONFIRM, map, getTag());
            ((OldPassBindPhoneP) mPresenter).bingMobile(mPhoneEdit.getText(), mCaptchaEditText.getText());
        }
    }
}
