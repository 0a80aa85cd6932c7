/*
 * Shows a closable tip dialog with an empty title, a fixed authentication-tip text from resources,
 * and a confirm button relabelled as start game whose only action is to dismiss the dialog.
 */
package com.q1.sdk.user.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;

/**
 * 防沉迷提示框：点击确认后关闭该弹框
 */
public class AddictionTipDialog extends BaseDialog {
    @Override
    public int getLayoutResId() {
        return R.layout.dialog_login_addiction_tip;
    }

    @Override
    public String getPageId() {
        return "AT";
    }

    private BcButtonView mConfirmBtn;

    @Override
    public void init() {
        title("");
        shouldShowBack(false);
        // Unlike the other dialogs here, close is shown, so the user can leave through it or
        // through the confirm button.
        shouldShowClose(true);

        TextView contentTV = (TextView) findViewById(ResUtils.getId("tv_content"));
        mConfirmBtn = (BcButtonView) findViewById(ResUtils.getId("btn_confirm"));
        mConfirmBtn.setText(ResUtils.getString(R.string.q1_start_game));
        contentTV.setText(ResUtils.getString(R.string.q1_login_authentication_tip_edition));

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭防沉迷提示框
                dismiss();
            }
        });
    }
}
