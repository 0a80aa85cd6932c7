/*
 * Visitor prompt whose source comes from the caller. The source is recorded in ManagerStateHelper
 * and kept in mJumpEnum, so the upgrade and bind windows it opens carry that same source. The
 * put-off text view is set up by VisitorStrategySign.initLoginView, and clicking it closes the
 * dialog and then runs doLoginNextTime.
 */
package com.q1.sdk.user.ui.visitor;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.helper.ManagerStateHelper;
import com.q1.sdk.user.ui.visitor.strategy.VisitorStrategySign;

/**
 * 游客登录提示:升级为正式账号、绑定已有账号,或按来源策略"以后再说"
 */
public class VisitorLoginHintDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Forwarded unchanged to both follow-up windows. It may be any VisitorJumpEnum value the
     * caller chose.
     */
    private final VisitorJumpEnum mJumpEnum;
    private final VisitorStrategySign mVisitorStrategy;

    public VisitorLoginHintDialog(VisitorJumpEnum jumpEnum) {
        mJumpEnum = jumpEnum;
        // 策略按 ManagerStateHelper 里的来源选定,先存来源再建策略
        ManagerStateHelper.getInstance().setVisitorJumpEnum(jumpEnum);
        mVisitorStrategy = new VisitorStrategySign();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_visitor_login_hint;
    }

    @Override
    public String getPageId() {
        return "TU";
    }

    @Override
    public void init() {
        title(R.string.q1_guest_upgrade);
        shouldShowBack(false);
        shouldShowClose(false);
        TextView nextTv = findViewById(R.id.tv_cancel_bc_tu04);
        findViewById(R.id.btn_binding_account_bc_tu02).setOnClickListener(this);
        findViewById(R.id.btn_visitor_upgrade_bc_tu03).setOnClickListener(this);
        nextTv.setOnClickListener(this);
        mVisitorStrategy.initLoginView(nextTv);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Upgrade and bind leave this dialog showing. Only the put-off text view dismisses it.
        if (id == R.id.btn_visitor_upgrade_bc_tu03) {
            UIManager.getInstance().show(LoginUIWindow.VisitorUpgradeDialog, mJumpEnum);
        } else if (id == R.id.btn_binding_account_bc_tu02) {
            UIManager.getInstance().show(LoginUIWindow.BindingAccountDialog, mJumpEnum);
        } else if (id == R.id.tv_cancel_bc_tu04) {
            // Dismiss comes first, so the strategy's follow-up runs with this dialog already gone.
            dismiss();
            mVisitorStrategy.doLoginNextTime();
        }
    }
}
