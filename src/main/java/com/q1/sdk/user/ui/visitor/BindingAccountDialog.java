/*
 * First screen of binding a visitor account. The user types an account and either continues
 * through BindingAccountP or postpones through VisitorStrategySign. The constructor records the
 * jump target in the ManagerStateHelper singleton, so that state is shared beyond this dialog and
 * is overwritten each time one is built. Hint or error text comes back over LiveDataBus and is
 * shown in the tip view.
 */
package com.q1.sdk.user.ui.visitor;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.helper.ManagerStateHelper;
import com.q1.sdk.user.presenter.BindingAccountP;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.visitor.strategy.VisitorStrategySign;

import java.util.HashMap;

public class BindingAccountDialog extends BaseMvpDialog implements View.OnClickListener {

    private LineEditText mEtAccount;
    private TextView mTipTv;
    private final VisitorStrategySign mVisitorStrategy;

    /**
     * Sets the shared jump target in the constructor, so it is already in place before initView or
     * any click runs.
     */
    public BindingAccountDialog(VisitorJumpEnum jumpEnum) {
        ManagerStateHelper.getInstance().setVisitorJumpEnum(jumpEnum);
        mVisitorStrategy = new VisitorStrategySign();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_guest_binding_hint;
    }

    @Override
    public String getPageId() {
        return "UA";
    }

    @Override
    public BindingAccountP initInject() {
        return new BindingAccountP();
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_bind_account);
        mTitleViewHelp.shouldShowBack(true);
        Q1Logger.report(ReportConstants.SHOW_BIND_ACCOUNT_UI, null, getTag());
        mEtAccount = findViewById(R.id.et_account);
        mTipTv = findViewById(R.id.tv_tip);
        TextView nextTv = findViewById(R.id.tv_next_bc_ua03);
        findViewById(R.id.btn_binding_bc_ua02).setOnClickListener(this);
        nextTv.setOnClickListener(this);
        // The strategy receives the "next time" view to set it up, but clicks on that view are
        // still handled by onClick here.
        mVisitorStrategy.initBindingView(nextTv);
    }

    @Override
    public void initData() {

        // Observes with this dialog as lifecycle owner, so updates follow the dialog's lifecycle.
        // Null or empty messages are ignored and leave the current tip unchanged.
        LiveDataBus.get().with(BusConstant.BindingAccount.updateTipTv, String.class).observe(this,
                new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            mTipTv.setText(s);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_binding_bc_ua02) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(ReportConstants.ACCOUNT, mEtAccount.getText());
            params.put(ReportConstants.USERID, CacheFactory.obtainRepository(UserRepository.class).getUserId());
            Q1Logger.report(ReportConstants.BIND_CLICK_NEXT_STEP, params, getTag());
            // Clears the old tip before the request, so any text shown afterwards comes from this
            // attempt. An empty bus message could not clear it, because such messages are ignored.
            mTipTv.setText("");
            ((BindingAccountP) mPresenter).onBindAccount(mEtAccount.getText());
        } else if (id == R.id.tv_next_bc_ua03) {
            Q1Logger.report(ReportConstants.BIND_CLICK_NEXT_TIME, null, getTag());
            mVisitorStrategy.doBindingNextTime();
        }
    }
}
