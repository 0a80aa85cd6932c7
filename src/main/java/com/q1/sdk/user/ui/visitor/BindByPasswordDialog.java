/*
 * Binds a visitor account by password. The view shows a tip naming the account, checks the
 * password whenever its field loses focus, and on the bind button passes the account and password
 * to BindByPasswordP. All setup happens in initView, because initData is empty.
 */
package com.q1.sdk.user.ui.visitor;

import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.R;
import com.q1.sdk.user.presenter.BindByPasswordP;
import com.q1.sdk.user.usecase.PasswordUseCase;

import java.util.HashMap;

public class BindByPasswordDialog extends BaseMvpDialog implements View.OnClickListener {

    private LineEditText mPassEdit;
    private final String mAccount;

    public BindByPasswordDialog(String account) {
        mAccount = account;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_guest_binding_verify_pwd;
    }

    @Override
    public String getPageId() {
        // This dialog supplies no page id, unlike the other binding steps.
        return null;
    }

    @Override
    public BindByPasswordP initInject() {
        return new BindByPasswordP();
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_bind_account);
        Q1Logger.report(ReportConstants.SHOW_BIND_ACCOUNT_PW_UI,null,getTag());
        TextView tvTip = findViewById(R.id.tv_tip);
        mPassEdit = findViewById(R.id.edit_pass);
        // The account fills the placeholder of the verification tip before the tip is coloured
        // through StringUtil.setTextColor.
        String sendMsg = String.format(ResUtils.getString(R.string.q1_send_account_verification_information), mAccount);
        tvTip.setText(StringUtil.setTextColor(CacheFactory.obtainRepository(ContextRepository.class)
                        .getApplicationContext(),
                sendMsg));
        findViewById(R.id.btn_bind).setOnClickListener(this);
        // Only losing focus triggers the check, which uses the LOGIN toast module. Typing alone
        // validates nothing, and the bind click does not rerun this check.
        mPassEdit.setMyOnFocusChangeListene(new LineEditText.MyOnFocusChangeListener() {
            @Override
            public void setMyOnFocusChangeListener(boolean isFocus) {
                if (!isFocus) {
                    CacheFactory.obtainUseCase(PasswordUseCase.class)
                            .checkPwd(mPassEdit.getText(), ToastCode.CodeModule.LOGIN);
                }
            }

        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bind) {
            // Only the account goes into the report; the password goes straight to the presenter
            // and never into the report parameters.
            HashMap<String, Object> params = new HashMap<>();
            params.put(ReportConstants.ACCOUNT, mAccount);
            Q1Logger.report(ReportConstants.BIND_ACCOUNT_PW_CLICK_BIND,params,getTag());
            ((BindByPasswordP) mPresenter).bindByPassword(mAccount, mPassEdit.getText());
        }
    }
}
