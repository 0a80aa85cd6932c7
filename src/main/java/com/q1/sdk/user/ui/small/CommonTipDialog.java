/*
 * Shows a small tip dialog whose message and page id come from the constructor. Its confirm button
 * ends the whole app process with System.exit(0) instead of just closing the dialog.
 */
package com.q1.sdk.user.ui.small;

import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseMvpSmallDialog;
import com.q1.sdk.user.R;
import com.q1.sdk.user.presenter.CommonTipP;

public class CommonTipDialog extends BaseMvpSmallDialog {

    private final String tipContent;
    private TextView mTvTip;
    private final String tipPageId;

    public CommonTipDialog(String tipContent ,String tipPageId) {
        this.tipContent = tipContent;
        this.tipPageId = tipPageId;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_common_tip;
    }

    @Override
    public String getPageId() {
        return tipPageId;
    }

    @Override
    public CommonTipP initInject() {
        return new CommonTipP();
    }

    @Override
    public void initView() {
        mTvTip = findViewById(R.id.tv_tip);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> System.exit(0));
    }

    @Override
    public void initData() {
        // Relies on initView having run first; otherwise mTvTip is still null here.
        mTvTip.setText(tipContent);
    }

}
