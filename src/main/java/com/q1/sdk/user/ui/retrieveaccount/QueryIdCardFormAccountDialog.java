/*
 * Looks up login accounts from an ID card number typed by the user. initView finds the field and
 * the tip, limits input to digits and X or x up to 18 characters, clears the tip on every edit,
 * and wires the query and help buttons. initData makes the tip follow strings posted on
 * BusConstant.QueryIdCardFormAccount.updateTipTv. A query click clears the tip and passes the
 * field text to the presenter's queryAccount, and the help click opens the contact dialog.
 */
package com.q1.sdk.user.ui.retrieveaccount;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.presenter.QueryIdCardFormAccountP;

/**
 * 通过身份证号查询登录账号.
 */
public class QueryIdCardFormAccountDialog extends BaseMvpDialog implements View.OnClickListener {
    private LineEditText mIdCardEt;
    private TextView mTipTv;

    @Override
    public String getPageId() {
        return "IS";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_query_all_account;
    }

    @Override
    public QueryIdCardFormAccountP initInject() {
        return new QueryIdCardFormAccountP();
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_query_login_account);
        mTitleViewHelp.shouldShowBack(true);
        Q1Logger.report(ReportConstants.SHOW_SEARCH_LOCAL_LOGIN_WITH_IDCAD_UI, null, getTag());
        mIdCardEt = (LineEditText) findViewById(R.id.et_id_card);
        mTipTv = (TextView) findViewById(R.id.tv_tip);
        findViewById(R.id.tv_query_account_bc_is02).setOnClickListener(this);
        findViewById(R.id.tv_need_help_bc_is03).setOnClickListener(this);
        //限制用户输入要查询账号的身份证号码
        mIdCardEt.getEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890Xx"));
        // Sets a length cap of 18; longer input is cut to its first 18 characters.
        InputFilter[] filters = new InputFilter[]{
                new InputFilter.LengthFilter(18)
        };
        mIdCardEt.getEditText().setFilters(filters);
        mIdCardEt.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Editing the number clears any earlier error tip.
                mTipTv.setText("");
            }
        });
    }

    @Override
    public void initData() {
        // Registered with the dialog as the lifecycle owner; each posted string replaces the tip,
        // and an empty string clears it.
        LiveDataBus.get().with(BusConstant.QueryIdCardFormAccount.updateTipTv, String.class)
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
        if (id == R.id.tv_query_account_bc_is02) {
            Q1Logger.report(ReportConstants.SEARCH_LOCAL_LOGIN_WITH_IDCAD_CLICK_SEARCH, null, getTag());
            // Cleared after the click report and before the query. No length or format check
            // happens here, so whatever the field holds, even an empty value, goes to queryAccount
            // untrimmed.
            mTipTv.setText("");
            ((QueryIdCardFormAccountP) mPresenter).queryAccount(mIdCardEt.getText());
        } else if (id == R.id.tv_need_help_bc_is03) {
            Q1Logger.report(ReportConstants.SEARCH_LOCAL_LOGIN_WITH_IDCAD_CLICK_NEED_HELP, null, getTag());
            // Opens the same contact dialog as the help link in the phone lookup.
            UIManager.getInstance().show(LoginUIWindow.AccountContactDialog);
        }
    }
}
