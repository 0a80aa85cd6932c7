package com.q1.sdk.common.ui;

import android.view.View;

import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.core.R;

/**
 * The anti-fraud QR code (LoginUIWindow.QrCodeDialog): the code to scan, its tip and a close
 * button.
 */
public class QrCodeDialog extends BaseSmallDialog {

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_qr_code;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void init() {
        setCanceledOnTouchOutside(true);
        setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
