/*
 * Dialog that offers a visitor account three actions: upgrade the visitor account, bind an
 * existing account, or put it off until later. Its source is always PAGE_FROM_SDK_FREE. The
 * constructor records that source in ManagerStateHelper, and both the upgrade and bind windows are
 * opened with it. The put-off action belongs to a VisitorStrategySign, which sets up that text
 * view in init and handles its click.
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
 * 游客支付提示:游客不能直接支付时弹出,可升级或绑定账号;"以后再说"按配置直接支付或取消支付
 */
public class VisitorFreeHintDialog extends BaseDialog implements View.OnClickListener {

    private final VisitorStrategySign mVisitorStrategy;

    public VisitorFreeHintDialog() {
        ManagerStateHelper.getInstance().setVisitorJumpEnum(VisitorJumpEnum.PAGE_FROM_SDK_FREE);
        mVisitorStrategy = new VisitorStrategySign();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_visitor_free_hint;
    }

    @Override
    public String getPageId() {
        return "TF";
    }

    @Override
    public void init() {
        title(R.string.q1_guest_upgrade);
        shouldShowBack(false);
        shouldShowClose(false);
        TextView contentTv = findViewById(R.id.tv_content);
        contentTv.setText(R.string.q1_visitor_pay_tip);
        TextView nextTv = findViewById(R.id.tv_cancel_bc_tu04);
        findViewById(R.id.btn_binding_account_bc_tu02).setOnClickListener(this);
        findViewById(R.id.btn_visitor_upgrade_bc_tu03).setOnClickListener(this);
        nextTv.setOnClickListener(this);
        // Hands the put-off text view to the strategy for the upgrade-flow setup, after this
        // dialog has attached its own click listener.
        mVisitorStrategy.initUpgradeView(nextTv);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The upgrade and bind branches leave this dialog showing and ask UIManager for the next
        // window. Only the put-off branch dismisses it.
        if (id == R.id.btn_visitor_upgrade_bc_tu03) {
            UIManager.getInstance().show(LoginUIWindow.VisitorUpgradeDialog, VisitorJumpEnum.PAGE_FROM_SDK_FREE);
        } else if (id == R.id.btn_binding_account_bc_tu02) {
            UIManager.getInstance().show(LoginUIWindow.BindingAccountDialog, VisitorJumpEnum.PAGE_FROM_SDK_FREE);
        } else if (id == R.id.tv_cancel_bc_tu04) {
            // Dismissed before the strategy runs, so whatever doUpgradeNextTime does happens after
            // this dialog is gone.
            dismiss();
            mVisitorStrategy.doUpgradeNextTime();
        }
    }
}
