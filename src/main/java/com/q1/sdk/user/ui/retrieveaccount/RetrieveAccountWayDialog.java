/*
 * Shows the menu for choosing how to recover an account: by phone captcha, by a previous local
 * login, or by contacting customer service. Each choice is first reported through Q1Logger. It
 * then either opens another window through UIManager or delegates to the presenter. The title
 * bar's back button returns to the previous window.
 */
package com.q1.sdk.user.ui.retrieveaccount;

import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.presenter.RetrieveAccountWayP;

public class RetrieveAccountWayDialog extends BaseMvpDialog<RetrieveAccountWayP> implements View.OnClickListener {

    /**
     * Set by the caller and read only by the back handler, where both branches do the same thing.
     */
    private int type;

    public RetrieveAccountWayDialog(int type){
        this.type = type;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_retrieve_account_way;
    }

    @Override
    public String getPageId() {
        return "SF";
    }

    @Override
    public void initData() {

    }

    @Override
    public RetrieveAccountWayP initInject() {
        return new RetrieveAccountWayP();
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_retrieve_account_way);
        Q1Logger.report(ReportConstants.SHOW_SELECT_FIND_ACCOUNT_TYPE_UI, null, getTag());
        mTitleViewHelp.shouldShowBack(true);
        // Replaces the title bar's default back handling with a call to UIManager.back, whatever
        // the value of type.
        mTitleViewHelp.getTitleView().setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(type == 0){
                    UIManager.getInstance().back();
                }else {
                    UIManager.getInstance().back();
                }
            }
        });
        findViewById(R.id.btn_retrieve_account_phone_bc_sf02).setOnClickListener(this);
        findViewById(R.id.btn_retrieve_account_local_login_bc_sf03).setOnClickListener(this);
        findViewById(R.id.btn_retrieve_account_no_bc_sf04).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ignores clicks that AntiShakeUtils treats as invalid, so a quick repeat tap cannot
        // report twice or open the same window twice.
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        int id = view.getId();
        if(id == R.id.btn_retrieve_account_phone_bc_sf02){
            Q1Logger.report(ReportConstants.FIND_ACCOUNT_CLICK_WITH_PHONE, null, getTag());
            UIManager.getInstance().show(LoginUIWindow.QueryAccountCaptchaDialog);
        }else if(id == R.id.btn_retrieve_account_local_login_bc_sf03){
            Q1Logger.report(ReportConstants.FIND_ACCOUNT_CLICK_WITH_lOCAL_LOGIN, null, getTag());
            // No window is opened here for local-login recovery; the presenter decides what comes
            // next.
            mPresenter.doRetrieveByLocalLogin();
        }else if(id == R.id.btn_retrieve_account_no_bc_sf04){
            Q1Logger.report(ReportConstants.FIND_ACCOUNT_CLICK_WITH_SERVICE, null, getTag());
            UIManager.getInstance().show(LoginUIWindow.AccountContactDialog);

        }
    }
}
