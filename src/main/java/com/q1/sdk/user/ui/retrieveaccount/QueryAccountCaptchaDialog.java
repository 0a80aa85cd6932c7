/*
 * Lets the user find the accounts bound to a phone number by entering the number and a captcha.
 * The constructor records RETRIEVE_FROM_CAPTCHA in the shared ManagerStateHelper. initView finds
 * the fields and caps the phone input, and initData attaches the text listeners and a LiveDataBus
 * observer. The get-code action calls the presenter's getAccountList with the phone text, and the
 * query button calls queryAccountList with both the phone and the captcha. The tip line is cleared
 * on every edit and on both clicks, and it is filled only by strings posted on
 * BusConstant.QueryAccountCaptcha.updateTipTv.
 */
package com.q1.sdk.user.ui.retrieveaccount;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewManager;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.helper.ManagerStateHelper;
import com.q1.sdk.user.presenter.QueryAccountCaptchaP;
import com.q1.sdk.user.ui.weight.CaptchaEditText;

import java.util.HashMap;

/**
 * 通过手机验证码找回账号.
 */
public class QueryAccountCaptchaDialog extends BaseMvpDialog implements View.OnClickListener {

    private LineEditText mPhoneEdit;
    private CaptchaEditText mCaptchaEditText;
    private TextView mTipTv;
    private ViewManager mViewManager;

    public QueryAccountCaptchaDialog() {
        // Runs at construction, before any view exists, so the retrieve type is set as soon as the
        // dialog object is created.
        ManagerStateHelper.getInstance().setRetrieveTypeEnum(RetrieveTypeEnum.RETRIEVE_FROM_CAPTCHA);
    }


    @Override
    public String getPageId() {
        return "FF";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_retrieve_captcha;
    }

    @Override
    public QueryAccountCaptchaP initInject() {
        return new QueryAccountCaptchaP();
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_retrieve_find_account);
        mTitleViewHelp.shouldShowBack(true);

        Q1Logger.report(ReportConstants.SHOW_FIND_ACCOUNT_WITH_PHONE_UI, null, getTag());

        mPhoneEdit = (LineEditText) findViewById(R.id.edit_phone);
        mCaptchaEditText = (CaptchaEditText) findViewById(R.id.captcha_edit_text);
        mTipTv = (TextView) findViewById(R.id.tv_tip);
        // Sets a number-only input type and an 11-character cap; typed or pasted text beyond 11
        // characters is cut off.
        mPhoneEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mPhoneEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        findViewById(R.id.btn_query_account_bc_ff03).setOnClickListener(this);
        findViewById(R.id.tv_problem_bc_ff04).setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPhoneEdit.getEditText().setHint(ResUtils.getString(R.string.q1_enter_bind_account_phone));
        // Puts the cursor after any text the field already holds; for an empty field that is
        // position 0.
        mPhoneEdit.getEditText().setSelection(mPhoneEdit.getText().length());
        mPhoneEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);//限制用户只能输入数字

        mPhoneEdit.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Any change to the phone text clears a stale error tip.
                mTipTv.setText("");
            }
        });
        mCaptchaEditText.addTextChangedListener(new CaptchaEditText.OnEditTextWatcher() {
            @Override
            public void afterTextChanged(Editable edt) {
                mTipTv.setText("");
            }

            @Override
            public void onGetCodeClick(View view) {
                // Calls the base handler first, then clears the tip, reports the masked phone and
                // asks the presenter for the account list.
                super.onGetCodeClick(view);
                mTipTv.setText("");
                HashMap<String, Object> map = new HashMap<>();
                map.put(ReportConstants.MOBILE, StringUtil.getStarMobile(mPhoneEdit.getText().trim()));
                // The report uses the trimmed phone text, while getAccountList receives the field
                // text untrimmed.
                Q1Logger.report(ReportConstants.FIND_ACCOUNT_WITH_PHONE_CLICK_GET_CAPTCHA, map,
                        QueryAccountCaptchaDialog.this.getTag());
                ((QueryAccountCaptchaP) mPresenter).getAccountList(mPhoneEdit.getText());
            }

            @Override
            public String clickGetCodeReportAction() {
                // Report action code that this watcher supplies for its get-code click.
                return "ff02";
            }
        });
        LiveDataBus.get().with(BusConstant.QueryAccountCaptcha.updateTipTv, String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String tip) {
                        mTipTv.setText(tip);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_query_account_bc_ff03) {
            // Clears the previous tip before the new query, so an old message does not stay on
            // screen.
            mTipTv.setText("");
            HashMap<String, Object> map = new HashMap<>();
            map.put(ReportConstants.MOBILE, StringUtil.getStarMobile(mPhoneEdit.getText().trim()));
            // The captcha is reported trimmed but not masked; queryAccountList gets both fields
            // untrimmed.
            map.put(ReportConstants.CAPTCHA, mCaptchaEditText.getText().trim());
            Q1Logger.report(ReportConstants.FIND_ACCOUNT_WITH_PHONE_CLICK_SEARCH_ACCOUNT, map, getTag());
            ((QueryAccountCaptchaP) mPresenter).queryAccountList(mPhoneEdit.getText(), mCaptchaEditText.getText());
        } else if (id == R.id.tv_problem_bc_ff04) {
            Q1Logger.report(ReportConstants.FIND_ACCOUNT_WITH_PHONE_CLICK_NEED_HELP, null, getTag());
            // The help link opens the contact dialog through UIManager without involving the
            // presenter.
            UIManager.getInstance().show(LoginUIWindow.AccountContactDialog);
        }
    }
}
