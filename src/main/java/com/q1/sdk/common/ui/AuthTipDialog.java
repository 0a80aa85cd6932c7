/*
 * Shows one tip text in a small dialog. The text comes in through the constructor and is put into
 * the tv_tip view when init runs, and the dialog's single button closes it.
 */
package com.q1.sdk.common.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.core.R;

/**
 * A tip about real-name authentication (CommonUIWindow.AuthTipDialog) over the current window,
 * closed with its button.
 */
public class AuthTipDialog extends BaseSmallDialog {

    private final String mTip;

    public AuthTipDialog(String tip) {
        mTip = tip;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_auth_tip;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_tip)).setText(mTip);
        setOnClickListener(R.id.btn_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is the button's only effect; nothing is reported back to whoever opened
                // the tip.
                dismiss();
            }
        });
    }
}
